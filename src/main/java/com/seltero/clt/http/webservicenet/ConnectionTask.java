/*
 * Runs one SOAP web service call on a pool thread and reports the outcome through an
 * IHttpCallback. run calls doTask, which only calls webServiceConnetionProcess. That method turns
 * the body map into SOAP properties, optionally encoding each value, posts the envelope with a
 * 10000 ms timeout, reads the first property of the reply as a JSON string, optionally decodes it
 * and passes it to onReceiveData. The body must be set through setBody before run, because the
 * process iterates it. Exceptions and Errors escaping doTask are routed to onConnError together
 * with the current responseCode.
 */
package com.seltero.clt.http.webservicenet;

import android.content.Context;
import android.util.Log;

import com.seltero.clt.constant.Constants;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.des3.Des3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ConnectionTask implements Runnable {

    private static final String TAG = "ConnectionTask";

    /**
     * Chunk size readData uses per read, so responses longer than 512 bytes are gathered over
     * several reads.
     */
    protected static final int DATA_BUFFER_LEN = 512;

    protected Context context;
    /**
     * 网络连接地址
     */
    protected String httpUrl;
    /**
     * web service方法
     */
    protected String method;

    /**
     * requestType is overwritten by Request.sendRequest with the request's own value, which starts
     * at 0.
     */
    protected int requestType = 1;
    protected int connectionType = 1;

    /**
     * 连接的http
     */
    protected HttpURLConnection conn;
    /**
     * Reported to onConnError from run; webServiceConnetionProcess never assigns it, so failures
     * on that path report its default of 0.
     */
    protected int responseCode;

    /**
     *  WebService请求的参数
     */
    private Map<String, String> body = null;
    /**
     * 处理返回数据的回调
     */
    protected IHttpCallback httpCallback;


    protected byte[] dataBuf = null;
    protected HashMap<String, byte[]> picHashMap = null;

    /**
     * 初始化一些参数
     * @param context
     * @param httpCallback
     * @param requestURL
     * @param method
     */
    public ConnectionTask(Context context, IHttpCallback httpCallback, String requestURL, String method) {
        this.context = context;
        this.httpCallback = httpCallback;
        this.httpUrl = requestURL;
        this.method = method;
    }

    public Map<String, String> getBody() {
        return body;
    }

    /**
     * 设置Webservice请求的参数
     * @param body
     */
    public void setBody(Map<String, String> body) {
        this.body = body;
    }

    @Override
    public void run() {
        LogUtil.i(TAG, "run");
        try {
            // Catching Error as well as Exception means failures such as OutOfMemoryError also
            // reach the callback instead of silently ending the pool thread's work.
            doTask();
        } catch (Exception e) {
            handlerException(e);
            if (httpCallback != null) {
                httpCallback.onConnError(responseCode, e.toString());
            }
        } catch (Error e) {
            handlerError(e);
            if (httpCallback != null) {
                httpCallback.onConnError(responseCode, e.toString());
            }
        }
    }

    protected void doTask() throws Exception, Error, InterruptedException {
        // 这里只使用WebService的方式
        webServiceConnetionProcess();

    }

    protected void handlerException(Exception e) {
        setConnError(responseCode, e.toString());
    }

    protected void handlerError(Error e) {
        setConnError(responseCode, e.toString());
    }


    /**
     * 使用webservice
     * @throws Exception
     * @throws Error
     * @throws InterruptedException
     */
    protected void webServiceConnetionProcess() throws Exception, Error,
            InterruptedException {
        LogUtil.i(TAG, "webServiceConnetionProcess");
        String jsonString = null;
        String namespace = "http://203.0.113.20:8080/cltServices/services/clt";
        // The web service method names the SOAP operation, and the namespace joined with "/" and
        // the method forms the SOAPAction passed to call below.
        SoapObject rpc = new SoapObject(namespace, method);
        Iterator iterator = body.keySet().iterator();
        String key;
        String value;
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            value = body.get(key);
            // Only keys are logged, never values, both before and after the optional encoding.
            Log.i(TAG, "**Http WebService Post Data not encode " + key);
            if (Constants.isEncode) {
                // Each value is encoded on its own when Constants.isEncode is set; keys are always
                // sent unchanged.
                value = Des3.encode(body.get(key));
            }
            rpc.addProperty(key, value);
            Log.i(TAG, "**Http WebService Post Data " + key);
        }
        LogUtil.i(TAG, "tiem out =10000");
        // The second argument is the transport timeout in milliseconds, here 10000 ms.
        HttpTransportSE httpTransportSE = new HttpTransportSE(httpUrl, 10000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = rpc; //设置请求参数
        envelope.dotNet = true;
        try {
            httpTransportSE.call(namespace + "/" + method, envelope); // 调用Webservice
            SoapObject result = (SoapObject) envelope.bodyIn; // 获取服务器响应返回的SoapObject
            // The service returns its payload as the first property of the response body, a string
            // holding JSON.
            jsonString = result.getProperty(0).toString(); // 获取返回的结果
            if (Constants.isDecode) {
                jsonString = Des3.decode(result.getProperty(0).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCallback.onConnError(0, e.toString());
        }
        if (httpCallback != null) {
            httpCallback.onReceiveData(jsonString);
        }
        return;
    }

    protected void readData() throws Exception, IOException,
            InterruptedException, UnsupportedEncodingException, JSONException {
        LogUtil.i(TAG, "readData() ~~~~~");
        // Reads the whole response from conn into memory and passes it to onReceiveData decoded as
        // UTF-8, so conn must already be open. Exceptions inside the read loop are logged rather
        // than thrown.
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] d = new byte[DATA_BUFFER_LEN];
            int ch = -1;
            // read returns how many bytes it filled, so only ch bytes of d are copied; for
            // example, a 700-byte body might arrive as 512 and then 188.
            while ((ch = is.read(d)) != -1) {
                bos.write(d, 0, ch);
            }
            byte[] data = bos.toByteArray();
            if (httpCallback != null) {
                // Decoding the collected bytes once at the end keeps multi-byte UTF-8 characters
                // that were split across chunks intact.
                httpCallback.onReceiveData(new String(data, "utf-8"));
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "readData e" + e.toString());
        } finally {
            if (bos != null) {
                bos.close();
                is.close();
            }
        }
    }


    /** 连接错误时的处理，默认不做任何事 */
    private void setConnError(int responseCode, String message) {
    }

    /** 请求错误时的处理，默认不做任何事，子类可重写 */
    protected void setError(int responseCode, String message) {
    }

    /**
     * Disconnect errors are ignored, and conn is nulled in finally, so the field is cleared even
     * if disconnect throws.
     */
    protected void clearNet() {
        try {
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e) {

        } finally {
            conn = null;
        }
    }

    public void setDataBuf(byte[] dataBuf) {
        this.dataBuf = dataBuf;
    }

    public String getHttpUrl() {
        return httpUrl;
    }


    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }


    public void setConnetionType(int connetionType) {
        this.connectionType = connetionType;
    }

    /**
     * Builds an Apache HttpClient with HTTP/1.1, a UTF-8 content charset and a thread-safe
     * connection manager registered only for plain http on port 80. If any step throws, a default
     * client is returned instead.
     */
    public HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));

            // ThreadSafeClientConnManager lets a single client be shared by several pool threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    public void setPicHashMap(HashMap<String, byte[]> picHashMap) {
        this.picHashMap = picHashMap;
    }

}
