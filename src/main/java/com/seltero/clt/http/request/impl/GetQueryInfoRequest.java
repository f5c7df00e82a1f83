/*
 * Runs a paged search on queryDisabled.action, filtered by an organization code and a key, with
 * the reply typed as a list of QueryEntity. mPageNum and mKey are public and are read only when
 * getParamsMap runs, so assigning them on an existing instance changes the parameters built
 * afterwards. The raw reply reaches the callback before the superclass's parsing.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.QueryEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetQueryInfoRequest extends AbstractRequest {
    public String mURL;
    public int mPageNum;
    public String mKey;
    private String mOuCode;

    /**
     * The page-number argument shares the field's name, hence the explicit this.
     */
    public GetQueryInfoRequest(String key, int mPageNum, String ouCode) {
        this.mKey = key;
        this.mPageNum = mPageNum;
        this.mOuCode = ouCode;
        mURL = Constants.mDefaultPreServerAddress + "queryDisabled.action?";
    }

    @Override
    public String getUrl() {
        return mURL;
    }


    @Override
    public HashMap<String, String> getParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("oucode", mOuCode);
        // Converted with String.valueOf, so page 2 is sent as "2". No range check is made, so 0 or
        // a negative number passes through unchanged.
        params.put("page", String.valueOf(mPageNum));
        params.put("key", mKey);
        // The token is looked up at call time, not at construction.
        params.put("t", UserUtil.getToken());
        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        return new TypeToken<ArrayList<QueryEntity>>() {
        }.getType();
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
        // The raw reply goes to onSuccess with null before the superclass parses it.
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
