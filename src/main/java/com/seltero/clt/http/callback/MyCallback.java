/*
 * Abstract listener for one HTTP request. The start and cancel hooks do nothing by default.
 * Subclasses must handle success as a typed value or as raw text, errors as a code and message,
 * and a final completion call.
 */
package com.seltero.clt.http.callback;

import com.lidroid.xutils.http.ResponseInfo;

public abstract class MyCallback<DataType> {

    public void onStart(){};

    public void onCancel(){};

    /**
     * 请求成功回调
     * @param result
     */
    public abstract void onSuccess(DataType result, String url);

    public abstract void onSuccess(String result, String url);

    /**
     * 请求成功回调
     * @param responseInfo
     */
    public void onGetOrgResponse(ResponseInfo<String> responseInfo){};

    /**
     * 请求失败回调
     * @param errorCode
     * @param message
     */
    public abstract void onError(String errorCode, String message);

    /**
     * 无论成功还是失败，都会最终回调
     */
    public abstract void onFinished();
}
