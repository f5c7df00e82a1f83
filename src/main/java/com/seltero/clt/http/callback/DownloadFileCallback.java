/*
 * Extends MyCallback for file transfers with an abstract progress hook that takes total and
 * current amounts and an upload flag.
 */
package com.seltero.clt.http.callback;

public abstract class DownloadFileCallback<T> extends MyCallback<T> {

    @Override
    public abstract void onSuccess(T result, String url);

    @Override
    public abstract void onError(String code, String message);

    public abstract void onLoading(long total, long current, boolean isUploading);
}
