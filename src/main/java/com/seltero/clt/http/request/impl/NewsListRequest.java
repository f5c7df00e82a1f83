/*
 * Fetches one page of a document list from doclist.action with a GET, for a column type, page
 * number and page size chosen by the caller. The same type value fills the columType query
 * parameter and selects the entity type the reply is read into, so the result typing depends on
 * the constructor argument. Parsing is otherwise left to the superclass.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.DPFAnnEntity;
import com.seltero.clt.entity.DPFTrendEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class NewsListRequest extends AbstractRequest {

    public String mURL;
    private String token;
    private int type;

    private int pageNum;

    private int pageSize;

    /**
     * curPage is stored in pageNum and countPages in pageSize, so countPages is the number of
     * items per page, not a count of pages.
     */
    public NewsListRequest(String token,int type,int curPage,int countPages) {
        this.token=token;
        this.type=type;
        this.pageNum=curPage;
        this.pageSize=countPages;
        mURL = Constants.mDefaultPreServerAddress+"doclist.action?";
    }

    @Override
    public String getUrl() {
        return mURL;
    }

    @Override
    public HashMap<String, String> getParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t",token);
        // The ints are turned into text, so page 3 with 20 per page sends curPage "3" and
        // countPerPageStr "20".
        params.put("countPerPageStr",String.valueOf(pageSize));
        params.put("columType",String.valueOf(type));
        params.put("curPage",String.valueOf(pageNum));

        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        // Only type 1 yields a list of DPFTrendEntity; any other value, for example 0 or 2, yields
        // a list of DPFAnnEntity. Adding a column type with its own entity therefore means
        // changing this choice.
        return type==1? new TypeToken<ArrayList<DPFTrendEntity>>() {}.getType(): new TypeToken<ArrayList<DPFAnnEntity>>() {}.getType();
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
        return null;
    }
}
