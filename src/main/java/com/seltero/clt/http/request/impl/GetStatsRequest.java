/*
 * Asks queryStats.action for statistics for an organization code in a given mode, with the reply
 * typed as a list of AreaEntity. The token comes from UserUtil when the parameters are built.
 * parseResultMyself returns true, and parseResult passes the raw reply string to the callback's
 * onSuccess before delegating to the superclass.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetStatsRequest extends AbstractRequest {
    public String mURL;
    private String mOucode;
    private String mMode;

    /**
     * The mode is stored as given; nothing restricts it to particular values.
     */
    public GetStatsRequest(String ouCode, String mMode) {
        this.mOucode = ouCode;
        this.mMode = mMode;
        mURL = Constants.mDefaultPreServerAddress + "queryStats.action?";
    }

    @Override
    public String getUrl() {
        return mURL;
    }


    @Override
    public HashMap<String, String> getParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        // The mode travels under the key "model", not "mode".
        params.put("model", mMode);
        params.put("oucode", mOucode);
        params.put("t", UserUtil.getToken());
        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        // The same AreaEntity list type that the zone-code request declares.
        return new TypeToken<ArrayList<AreaEntity>>() {
        }.getType();
    }

    @Override
    public RequestParams getRequestParams() {
        return getAddedParams();
    }

    @Override
    public boolean parseResultMyself() {
        // Returns true, so this request reports that it parses its own result, while still
        // declaring a result type.
        return true;
    }

    @Override
    public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> myCallBack) {
        // Raw text and null are passed to onSuccess before the superclass runs.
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
