/*
 * Fetches one document's detail by content id with a GET to docDetail.action, with the reply typed
 * as a list of NewsDetailEntity. Requests that read the token from UserUtil do so at send time,
 * but here the caller supplies the token in the constructor. Both values stay fixed for the
 * instance's lifetime, and parsing is left entirely to the superclass.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.NewsDetailEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetNewsDetailRequest extends AbstractRequest {

    public String mURL;
    private String mToken;
    private String mContentId;

    /**
     * The token and content id are stored as given and not checked, so a null argument becomes a
     * null value in the map built later.
     */
    public GetNewsDetailRequest(String token,String mContentId) {
        this.mToken=token;
        this.mContentId=mContentId;
        mURL = Constants.mDefaultPreServerAddress+"docDetail.action?";
    }

    @Override
    public String getUrl() {
        return mURL;
    }

    @Override
    public HashMap<String, String> getParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t",mToken);
        // The content id goes out under the key CONT_ID.
        params.put("CONT_ID",mContentId);
        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        // The generic ArrayList of NewsDetailEntity survives erasure through the anonymous
        // TypeToken subclass.
        return new TypeToken<ArrayList<NewsDetailEntity>>() {}.getType();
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
        // Adds nothing of its own and delegates straight to the superclass.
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
