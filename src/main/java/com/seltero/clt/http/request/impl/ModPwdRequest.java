/*
 * Changes a user's password with a POST to /user/changePassword.action. getParamsMap returns null
 * here; instead, the login name, new password and old password are added through addParam each
 * time getRequestParams runs. The reply is typed as ModPwdResult and parsed by the superclass.
 */
package com.seltero.clt.http.request.impl;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.LoginResultEntity;
import com.seltero.clt.entity.ModPwdResult;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class ModPwdRequest extends AbstractRequest {
    private String mUsername;
    private String mPassword;
    private String mOldPasseord;
    private String mURL;

    public ModPwdRequest(String username, String pwd,String oldpw) {
        this.mUsername = username;
        this.mPassword = pwd;
        this.mOldPasseord=oldpw;
        // The path starts with "/" and has no trailing "?", so the full URL is the prefix followed
        // directly by this path.
        mURL = Constants.mDefaultPreServerAddress + "/user/changePassword.action";
    }



    @Override
    public String getUrl() {
        return mURL;
    }

    @Override
    public RequestParams getRequestParams() {
        // The keys are loginName, newPassword and oldPassword; each call to this method adds all
        // three again.
        addParam("loginName", mUsername);
        addParam("newPassword",mPassword);
        addParam("oldPassword",mOldPasseord);
        return getAddedParams();
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        return ModPwdResult.class;
    }

    @Override
    public HashMap<String, String> getParamsMap() {
        // Returns null because this request's parameters come only from getRequestParams.
        return null;
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        // The only request in this group that uses POST.
        return HttpRequest.HttpMethod.POST;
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
        LoginResultEntity lr = new LoginResultEntity();
        lr.setUSER_NAME(mUsername);
        return lr;
    }
}
