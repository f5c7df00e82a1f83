/*
 * Requests organization contact data for an org code and a user name from orgContact.action. No
 * result type is declared and parseResultMyself returns true, so no entity type is named here.
 * Instead, parseResult hands the raw reply string to the callback's onSuccess before the
 * superclass's parseResult runs.
 */
package com.seltero.clt.http.request.impl;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetOrganizationRequest extends AbstractRequest {
    public String mURL;
    private String mOrg_code;
    private String mUserName;

    /**
     * Both values are kept as given and later sent as orgCode and user_name. The token is not
     * captured here; it is read when the parameters are built.
     */
    public GetOrganizationRequest(String org_code, String userName) {
        this.mOrg_code = org_code;
        mURL = Constants.mDefaultPreServerAddress + "orgContact.action?";
        this.mUserName = userName;
    }

    @Override
    public String getUrl() {
        return mURL;
    }

    @Override
    public HashMap<String, String> getParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgCode", mOrg_code);
        params.put("user_name", mUserName);
        params.put("t", UserUtil.getToken());
        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {

        // Null because no typed mapping is declared for this reply; the callback receives it as
        // raw text.
        return null;
    }

    @Override
    public RequestParams getRequestParams() {
        return getAddedParams();
    }

    @Override
    public boolean parseResultMyself() {
        // Returns true, matching the null result type above.
        return true;
    }

    @Override
    public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> myCallBack) {
        // Delivers the raw string and null to onSuccess first, then lets the superclass process
        // the same response.
        myCallBack.onSuccess(responseInfo.result, null);
        return super.parseResult(responseInfo, myCallBack);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
