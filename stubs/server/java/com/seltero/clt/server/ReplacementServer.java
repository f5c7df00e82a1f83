// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the server itself. It answers the app's HTTP API, its SOAP calls and plain file GETs on 127.0.0.1.
package com.seltero.clt.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Start with {@code ReplacementServer server = ReplacementServer.start();} (a free port on 127.0.0.1), point the
 * app at 127.0.0.1 and {@link #port()}, and {@link #stop()} it at the end. Its state is in {@link #data()},
 * {@link #sessions()}, {@link #files()}; {@link #history()} lists the requests answered.
 * <ul>
 * <li>GET|POST /cltServices/cltServices!&lt;action&gt;.action?… and /cltServices/cltServices2017!&lt;action&gt;.action?…:
 * the HTTP API; always HTTP 200 with the Des3-encoded wrapper as body.</li>
 * <li>POST /cltServices/services/clt: SOAP operations.</li>
 * <li>GET under a prefix registered with {@link Registry#pages} (the report pages under /clt/): computed pages.</li>
 * <li>GET anything else: files of the data folder static/ (and files put while running).</li>
 * </ul>
 */
public final class ReplacementServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final String API_PREFIX = "/cltServices/";
    private static final String SOAP_PATH = "/cltServices/services/clt";

    /** One answered API or SOAP request, for assertions. */
    public static final class Handled {
        public final String channel;
        public final String action;
        public final Map<String, String> params;
        public final int code;
        public final String answer;

        Handled(String channel, String action, Map<String, String> params, int code, String answer) {
            this.channel = channel;
            this.action = action;
            this.params = params;
            this.code = code;
            this.answer = answer;
        }

        @Override
        public String toString() {
            return channel + "!" + action + " " + params + " -> " + code;
        }
    }

    private final ServerData data;
    private final StaticFiles files;
    private final Sessions sessions = new Sessions();
    private final Registry registry = new Registry();
    private final List<Handled> history = Collections.synchronizedList(new ArrayList<Handled>());
    private final HttpServer http;
    private final ExecutorService pool;

    /** A server on a free port of 127.0.0.1, data from the class path (/server/…). */
    public static ReplacementServer start() {
        return start(0, null);
    }

    /**
     * @param port    0 for a free port
     * @param dataDir the data folder (stubs/server/data), or null for the class path
     */
    public static ReplacementServer start(int port, File dataDir) {
        try {
            return new ReplacementServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ReplacementServer(int port, File dataDir) throws IOException {
        data = new ServerData(dataDir);
        files = new StaticFiles(data);
        for (Endpoints endpoints : EndpointList.all()) {
            endpoints.register(registry);
        }
        for (String file : registry.dataFiles()) {
            data.get(file);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange(exchange);
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt; followed by path. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public ServerData data() {
        return data;
    }

    public Sessions sessions() {
        return sessions;
    }

    public StaticFiles files() {
        return files;
    }

    /** The action table; tests may register more actions while running. */
    public Registry registry() {
        return registry;
    }

    /** The API and SOAP requests answered so far, oldest first. */
    public List<Handled> history() {
        synchronized (history) {
            return new ArrayList<Handled>(history);
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            byte[] body = Wire.readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + port();
            }
            String headerToken = exchange.getRequestHeaders().getFirst("token_id");
            if (path.equals(SOAP_PATH) || path.equals(SOAP_PATH + "/")) {
                soap(exchange, body, host);
            } else if (path.startsWith(API_PREFIX) && path.indexOf('!') > 0) {
                int bang = path.indexOf('!');
                String channel = path.substring(API_PREFIX.length(), bang);
                String action = path.substring(bang + 1);
                if (action.endsWith(".action")) {
                    action = action.substring(0, action.length() - ".action".length());
                }
                Map<String, String> params = Wire.decodeQuery(exchange.getRequestURI().getRawQuery());
                Reply reply = answer(channel, action, params, new String(body, "UTF-8"), headerToken, host);
                send(exchange, "text/plain; charset=UTF-8", Wire.encode(reply.toJson()));
            } else if (registry.pagePrefix(exchange.getRequestURI().getPath()) != null) {
                page(exchange, exchange.getRequestURI().getPath());
            } else {
                files.serve(exchange, exchange.getRequestURI().getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            exchange.close();
        }
    }

    /** A web page of a {@link Registry#pages} handler, computed while holding the data lock; null → 404. */
    private void page(HttpExchange exchange, String path) throws Exception {
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        String prefix = registry.pagePrefix(path);
        String html;
        synchronized (data) {
            html = registry.pageHandler(prefix).page(data, path.substring(prefix.length()));
        }
        if (html == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        send(exchange, "text/html; charset=UTF-8", html);
    }

    private void soap(HttpExchange exchange, byte[] body, String host) throws IOException {
        Soap.Request request = "POST".equals(exchange.getRequestMethod()) ? Soap.parse(body) : null;
        Reply reply;
        String operation = "unknown";
        String namespace = null;
        if (request == null) {
            reply = Reply.badRequest("无法识别的请求");
        } else {
            operation = request.operation;
            namespace = request.namespace;
            reply = answer(Registry.SOAP, operation, request.params, "", null, host);
        }
        send(exchange, "text/xml; charset=utf-8", Soap.response(operation, namespace, Wire.encode(reply.toJson())));
    }

    /** Finds the action, checks the token, runs the handler; never throws. */
    private Reply answer(String channel, String action, Map<String, String> params, String body, String headerToken,
            String host) {
        Call call = new Call(this, params, body, headerToken, host);
        Registry.Entry entry = registry.find(channel, action);
        Reply reply;
        synchronized (data) {
            if (entry == null) {
                reply = Reply.error(Reply.UNKNOWN_ACTION, "服务器不支持该请求：" + action);
            } else if (entry.needsToken && call.user() == null) {
                reply = Reply.tokenInvalid();
            } else {
                try {
                    reply = entry.handler.handle(call);
                    if (reply == null) {
                        reply = Reply.ok();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.error(Reply.SERVER_ERROR, "服务器处理出错：" + e.getMessage());
                }
            }
            if (reply.code() == Reply.OK && reply.token() == null && call.token() != null) {
                reply.token(call.token());
            }
        }
        history.add(new Handled(channel, action, new LinkedHashMap<String, String>(params), reply.code(),
                reply.toJson()));
        return reply;
    }

    private static void send(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs the server alone: {@code ReplacementServer [port [dataDir]]}; port 0 (default) picks a free one. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = args.length > 1 ? new File(args[1]) : null;
        ReplacementServer server = start(port, dir);
        System.out.println("cltServices stand-in listening on " + server.url("/cltServices/"));
        System.out.println("set the app's server IP to 127.0.0.1 and its port to " + server.port());
        System.out.println("actions: " + server.registry().actions());
    }
}
