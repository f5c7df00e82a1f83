/*
 * Signs a user in with a GET to signin.action. It uses the mDefaultPreServerAddress2017 prefix
 * instead of the mDefaultPreServerAddress prefix used by the other requests here. Login name,
 * password, phone number, device IMEI and type are captured in the constructor and placed in the
 * parameter map with a fixed mac_addr value. The reply maps to LoginResultEntity, and the
 * superclass does all the parsing.
 */
package com.seltero.clt.http.request.impl;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.LoginResultEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class LoginRequest extends AbstractRequest {
    public String mURL;

    private String mUsername;
    private String mPassword;

    private String mPhoneNUM;
    private String mDeviceIMEI;

    private String mtype;

    /**
     * All five strings are stored as given; the type arrives as a String and is forwarded without
     * conversion.
     */
    public LoginRequest(String username, String pwd,String phoneNUM,String deviceIMEI,String type) {
        this.mUsername = username;
        this.mPassword = pwd;

        this.mPhoneNUM=phoneNUM;
        this.mDeviceIMEI=deviceIMEI;

        this.mtype=type;

        mURL = Constants.mDefaultPreServerAddress2017 + "signin.action?";

    }


    @Override
    public String getUrl() {
        return mURL;

    }

    @Override
    public HashMap<String, String> getParamsMap() {

        HashMap<String, String> params = new HashMap<>();
        // The mac_addr value is a constant literal for every login; it is not read from the
        // device.
        params.put("mac_addr","123");
        params.put("phone",mPhoneNUM);
        params.put("imeiNo",mDeviceIMEI);
        params.put("type",mtype);
        params.put("login_name", mUsername);
        params.put("password", mPassword);
        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        // A plain class literal is enough here because LoginResultEntity is not generic.
        return LoginResultEntity.class;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public RequestParams getRequestParams() {
        return getAddedParams();
    }

    @Override
    public boolean parseResultMyself() {
        return false;
    }

    @Override
    public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> myCallBack) {
        return super.parseResult(responseInfo, myCallBack);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public Object getTestData() {
        // Builds a LoginResultEntity with only the user name set from the constructor and every
        // other field left at its default. It applies only in test mode, which isTestMode turns
        // off here.
        LoginResultEntity lr = new LoginResultEntity();
        lr.setUSER_NAME(mUsername);
        return lr;
    }
}
