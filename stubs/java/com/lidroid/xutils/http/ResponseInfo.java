// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the answer handed to
// RequestCallBack.onSuccess (the body text for HttpUtils.send, the written file for HttpUtils.download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
