// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: sends HTTP requests and downloads files
// on worker threads; see HttpHandler for how each request runs. No response cache is kept, so the cache
// expiry settings have nothing to act on.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    /**
     * Threads here are unbounded; xUtils runs requests on a pool of three by default.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private int timeout;

    /** @param timeout connect and read timeout in milliseconds */
    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                    RequestCallBack<String> callBack) {
        HttpHandler<String> handler = new HttpHandler<String>(method, url, params, timeout, null, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    /** Downloads url into the file target (replacing it); the success result is that file. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, timeout,
                new File(target), callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
