// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: runs one HttpUtils request with
// java.net.HttpURLConnection on a worker thread and posts every callback to the main thread. An HTTP
// status >= 300 or a transport error gives onFailure; cancel() stops all further callbacks and posts
// onCancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final File target;
    private final RequestCallBack<T> callBack;

    private volatile HttpURLConnection connection;
    private boolean cancelled;
    private boolean finished;

    /**
     * @param target the file the answer is written to, or null to hand the answer over as a String
     */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, int timeout,
                       File target, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.timeout = timeout;
        this.target = target;
        this.callBack = callBack;
        deliver(new Runnable() {
            @Override
            public void run() {
                HttpHandler.this.callBack.onStart();
            }
        }, false);
    }

    public void cancel() {
        synchronized (this) {
            if (cancelled || finished) {
                return;
            }
            cancelled = true;
        }
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    private synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            if (isCancelled()) {
                return;
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (params != null) {
                for (Header header : params.getHeaders()) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            HttpEntity entity = params != null && method == HttpRequest.HttpMethod.POST ? params.getEntity() : null;
            if (entity != null) {
                String contentType = params.getContentType() != null ? params.getContentType()
                        : entity.getContentType() != null ? entity.getContentType().getValue() : null;
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                conn.setDoOutput(true);
                if (entity.getContentLength() >= 0) {
                    conn.setFixedLengthStreamingMode((int) entity.getContentLength());
                }
                OutputStream out = conn.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }

            int statusCode = conn.getResponseCode();
            if (statusCode >= 300) {
                String message = conn.getResponseMessage();
                fail(new HttpException(statusCode, message), message);
                return;
            }
            Object result = readAnswer(conn);
            if (result == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> responseInfo = new ResponseInfo<T>((T) result);
            deliver(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(responseInfo);
                }
            }, true);
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } catch (RuntimeException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Reads the answer into the target file or a String; null when cancelled meanwhile. */
    private Object readAnswer(HttpURLConnection conn) throws IOException {
        final long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = null;
        try {
            if (target != null) {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(target);
            } else {
                out = new ByteArrayOutputStream();
            }
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastProgress = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastProgress >= PROGRESS_INTERVAL_MS || current == total) {
                    lastProgress = now;
                    postLoading(total, current);
                }
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        if (target != null) {
            return target;
        }
        return new String(((ByteArrayOutputStream) out).toByteArray(), charsetOf(conn.getContentType()));
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private void postLoading(final long total, final long current) {
        deliver(new Runnable() {
            @Override
            public void run() {
                // Only download progress is reported, so isUploading is always false; xUtils also
                // reports upload progress with true.
                callBack.onLoading(total, current, false);
            }
        }, false);
    }

    private void fail(final HttpException error, final String message) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, message);
            }
        }, true);
    }

    /** Runs the callback on the main thread unless the request was cancelled or has already ended. */
    private void deliver(final Runnable callback, final boolean last) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (HttpHandler.this) {
                    if (cancelled || finished) {
                        return;
                    }
                    if (last) {
                        finished = true;
                    }
                }
                callback.run();
            }
        });
    }
}
