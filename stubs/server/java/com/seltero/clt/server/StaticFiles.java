// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// plain GET files (pictures, the update APK, uploaded sign/photo images) under any path outside the API.
package com.seltero.clt.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * GET /images/a.jpg is the data file static/images/a.jpg (stubs/server/data/static/…), unless a file was put
 * at that path while running (uploads), which wins. No token, no Des3.
 */
public final class StaticFiles {

    private final ServerData data;
    private final Map<String, byte[]> added = new HashMap<String, byte[]>();

    StaticFiles(ServerData data) {
        this.data = data;
    }

    /** Serves bytes at a path such as "/files/upload/sign_1.png" from now on. */
    public synchronized void put(String path, byte[] bytes) {
        added.put(path, bytes);
    }

    /** The bytes served at a path, or null. */
    public byte[] get(String path) {
        if (path.contains("..") || path.contains("\\") || !path.startsWith("/")) {
            return null;
        }
        synchronized (this) {
            if (added.containsKey(path)) {
                return added.get(path);
            }
        }
        InputStream in = data.open("static" + path);
        if (in == null) {
            return null;
        }
        try {
            try {
                return Wire.readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    void serve(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        byte[] bytes = get(path);
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(path));
        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String contentType(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (name.endsWith(".html") || name.endsWith(".htm")) return "text/html; charset=UTF-8";
        if (name.endsWith(".json")) return "application/json; charset=UTF-8";
        if (name.endsWith(".txt")) return "text/plain; charset=UTF-8";
        return "application/octet-stream";
    }
}
