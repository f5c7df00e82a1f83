/*
 * Sends a token, an integer type and a JSON string to a web-service method, and reports the JSON
 * reply to the caller's Handler. The three setters fill the fields that createRequestPara later
 * reads. A success code passes the parsed object as what 1. Any other code, or a reply that cannot
 * be parsed, sends what 0. A token-error code first opens the login or gesture screen.
 */
package com.seltero.clt.http.webservicenet.requestentity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.seltero.clt.constant.Constants;
import com.seltero.clt.R;
import com.seltero.clt.http.webservicenet.BaseWebServiceRequest;
import com.seltero.clt.ui.activity.GestureVerifyActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SynDownStatusRequest extends BaseWebServiceRequest {
    private static final String TAG = SynDownStatusRequest.class.getSimpleName();
    private String token;
    /**
     * Sent as "Ttype" through String.valueOf; if setTtype is never called it defaults to 0 and
     * goes out as "0".
     */
    private int Ttype;
    private String jsonStr;

    public SynDownStatusRequest(Context context, Handler handler, String method) {
        super(context, handler, method);
    }

    @Override
    protected void parseJSONResponse(String response) {
        LogUtil.i(TAG, "response=" + response);
        Message msg = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-numeric code reads as 0 and falls through to the generic failure
            // branch.
            int code = jsonObject.optInt("code");
            if (code == Constants.SUCCESS_CODE) {
                msg = handler.obtainMessage(1, jsonObject);
            } else if (code == Constants.TOKEN_ERROR_CODE) { //token过期
                // The replacement screen is launched before the handler gets the failure text,
                // which comes from the reply's "msg" field or is "" when that field is absent.
                jumpToLoginActivity();
                msg = handler.obtainMessage(0,
                        jsonObject.optString("msg"));
            } else {
                msg = handler.obtainMessage(0,
                        jsonObject.optString("msg"));
            }
            if (msg != null) {
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Parse failure sends what 0 without an obj, unlike the other failure paths, which
            // carry a String.
            handler.sendEmptyMessage(0);
            e.printStackTrace();
        }
    }

    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage = context.getString(R.string.login_token_invalidate);
        String userName = ConfigManager.getStringSharedPreferences(
                "user_name", context);
        // The value stored under the user's own name decides the route: empty opens LoginActivity,
        // anything else opens GestureVerifyActivity, and both receive isFromCheckLogin set to
        // true.
        String psw = ConfigManager.getStringSharedPreferences(userName, context);
        if (psw.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(context, GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return errorMessage;
    }

    @Override
    protected Map<String, String> createRequestPara() {
        // The keys keep this order because LinkedHashMap iterates in insertion order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("token", token);
        map.put("Ttype", String.valueOf(Ttype));
        map.put("jsonStr", jsonStr);
        return map;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTtype(int Ttype) {
        this.Ttype = Ttype;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
