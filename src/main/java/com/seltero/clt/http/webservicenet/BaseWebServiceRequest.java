/*
 * Base for SOAP web service calls whose endpoint comes from UserUtil.getWebserviceURL rather than
 * from the caller. It builds a ConnectionTask with the subclass's parameter map as the body. When
 * the task delivers the raw response, it optionally decodes the response with Des3 and then hands
 * it to the subclass's parseJSONResponse.
 */
package com.seltero.clt.http.webservicenet;

import android.content.Context;
import android.os.Handler;

import com.seltero.clt.constant.Constants;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.des3.Des3;

import java.util.Map;

/**
 * 基础的web service请求（子类有默认的地址，不需要自己传递）
 * 
 */
public abstract class BaseWebServiceRequest extends Request {

    public BaseWebServiceRequest(Context context, Handler handler, String method) {
        super(context, handler, UserUtil.getWebserviceURL(), method);
    }

    @Override
    protected ConnectionTask createConnectionTask() {
        ConnectionTask task = new ConnectionTask(context, this, httpUrl, method);
        Map<String, String> map = createRequestPara();
        if (map != null) {
            task.setBody(map);
        }
        return task;
    }

    /**
     * 封装请求的参数
     * @return
     */
    protected abstract Map<String, String> createRequestPara();

    @Override
    public void onReceiveData(String json) {
        if (Constants.isDecode) {
            try {
                // If decoding throws, the exception is only printed, and the original undecoded
                // string is parsed instead.
                json = Des3.decode(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        parseJSONResponse(json);
    }

    /**
     * 解析返回来的数据
     * @param json
     */
    protected abstract void parseJSONResponse(String json);
}
