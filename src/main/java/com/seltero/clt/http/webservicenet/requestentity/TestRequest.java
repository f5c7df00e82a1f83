/*
 * Sends a mobile code and a user id to a web-service method and hands any reply that parses as
 * JSON to the caller's Handler. Unlike the sibling requests, it never looks at a result code and
 * never redirects to login.
 */
package com.seltero.clt.http.webservicenet.requestentity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.seltero.clt.http.webservicenet.BaseWebServiceRequest;
import com.seltero.clt.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TestRequest extends BaseWebServiceRequest {
    private static final String TAG = "TestRequest";
    private String mobileCode;
    private String userId;

    public TestRequest(Context context, Handler handler, String method) {
        super(context, handler, method);
    }

    @Override
    protected void parseJSONResponse(String response) {
        LogUtil.i(TAG, "response=" + response);
        Message msg = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Every parseable reply counts as success (what 1 with the JSONObject), even one that
            // reports an error in its own fields.
            msg = handler.obtainMessage(1, jsonObject);
            if (msg != null) {
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Only unparseable text reaches this branch, and it sends an empty what 0.
            handler.sendEmptyMessage(0);
            e.printStackTrace();
        }
    }

    @Override
    protected Map<String, String> createRequestPara() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A setter that was not called leaves its value null in the map.
        map.put("mobileCode", mobileCode);
        map.put("userId", userId);
        return map;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
