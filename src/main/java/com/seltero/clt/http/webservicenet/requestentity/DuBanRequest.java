/*
 * Builds the parameter map for one web-service call from the values given to the setters, and
 * turns the JSON reply into a message for the caller's Handler. createRequestPara reads the
 * fields, so each setter has to run before it is called. A reply whose code equals the success
 * constant is passed on whole as what 1. Any other code, or text that does not parse as JSON,
 * arrives as what 0. A token-error code also opens either the login screen or the gesture check
 * before the failure message goes out.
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

public class DuBanRequest extends BaseWebServiceRequest {
    private static final String TAG = DuBanRequest.class.getSimpleName();
    private String mActiveId;
    private String token;
    private String mFormData;
    private String mDisSurveyId;
    private String mMetaId;
    /**
     * Sent as the Ttype parameter; if setType is never called it stays 0 and is sent as "0".
     */
    private int type;
    private String mUserId;
    private String mJsonLst;
    private String mDeviceIMEI;
    private String mSignPhotoStr;
    private String mTakePhotoStr;

    public DuBanRequest(Context context, Handler handler, String method) {
        super(context, handler, method);
    }

    @Override
    protected void parseJSONResponse(String response) {
        LogUtil.i(TAG, "response=" + response);
        Message msg = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is missing or not numeric, so such a reply takes the
            // plain failure branch unless one of the constants is 0.
            int code = jsonObject.optInt("code");
            if (code == Constants.SUCCESS_CODE) {
                // The whole JSONObject goes out as obj, so the handler reads the payload fields
                // itself.
                msg = handler.obtainMessage(1, jsonObject);
            } else if (code == Constants.TOKEN_ERROR_CODE) { //token过期
                // The screen switch is started before the failure message is sent, so both the new
                // screen and the handler's error path follow a token error.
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
            // Text that is not valid JSON yields an empty what 0 message with no obj, so handlers
            // cannot count on a string being there.
            handler.sendEmptyMessage(0);
            e.printStackTrace();
        }
    }

    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage = context.getString(R.string.login_token_invalidate);
        String userName = ConfigManager.getStringSharedPreferences(
                "user_name", context);
        // The stored user name is itself the key for a second preference. An empty result picks
        // the full login screen and any other value picks the gesture check.
        String psw = ConfigManager.getStringSharedPreferences(userName, context);
        if (psw.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(context, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context.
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
        // LinkedHashMap keeps the insertion order below, so code that iterates the map sees the
        // keys in this sequence. Fields that were never set go in as null values.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("token", token);
        map.put("inquId", mActiveId);
        map.put("form_data", mFormData);
        map.put("keyId", mDisSurveyId);
        map.put("jsonStr", mJsonLst);
        map.put("metaId", mMetaId);
        map.put("Ttype", String.valueOf(type));
        map.put("userId", mUserId);
        map.put("imeiNo", mDeviceIMEI);
        map.put("sign_photo", mSignPhotoStr);
        map.put("photo", mTakePhotoStr);
        return map;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setmActiveId(String mActiveId) {
        this.mActiveId = mActiveId;
    }

    public void setmFormData(String mFormData) {
        this.mFormData = mFormData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmDisSurveyId(String mDisSurveyId) {
        this.mDisSurveyId = mDisSurveyId;
    }

    public void setmMetaId(String mMetaId) {
        this.mMetaId = mMetaId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setmJsonLst(String mJsonLst) {
        this.mJsonLst = mJsonLst;
    }

    public void setmDeviceIMEI(String mDeviceIMEI) {
        this.mDeviceIMEI = mDeviceIMEI;
    }

    public void setmSignPhotoStr(String mSignPhotoStr) {
        this.mSignPhotoStr = mSignPhotoStr;
    }

    public void setmTakePhotoStr(String mTakePhotoStr) {
        this.mTakePhotoStr = mTakePhotoStr;
    }
}
