package com.seltero.clt.http.webservicenet;

/**
 * Web Service调取的回调接口
 * 
 */
public interface IHttpCallback {

    /**
     * 调用错误时回调
     * 该方法可重写
     * @param code
     * @param message
     */
    public void onError(int code, String message);

    /**
     * 连接错误时回调
     * 该方法可重写
     * @param code
     * @param message
     */
    public void onConnError(int code, String message);

    /**
     * 收到web service返回的数据时回调
     * @param string 返回的json
     */
    public void onReceiveData(String string);

}
