// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: loads a picture from a local path,
// a file:// uri or an http(s) URL on a worker thread, decodes it with BitmapFactory and reports it on the
// main thread. Nothing is cached (the app turns both caches off), so every bitmap comes from the URI.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The arguments are not needed: this stand-in keeps no cache. */
    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize) {
    }

    /**
     * Ignored: this stub never caches, whatever is passed.
     */
    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        return this;
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // Always reports BitmapLoadFrom.URI with a fresh default config,
                            // because nothing is ever cached here.
                            callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                        } else {
                            // The failed drawable is always null here; xUtils passes the config's
                            // load-failed drawable.
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        });
    }

    /** The decoded picture, or null when it cannot be read or decoded. */
    private static Bitmap load(String uri) {
        if (uri == null) {
            return null;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                if (conn.getResponseCode() >= 300) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        return path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }
}
