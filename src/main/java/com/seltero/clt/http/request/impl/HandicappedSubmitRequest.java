/*
 * Submits filled-in survey form data to doCommitSurvey.action with a GET, with the reply typed as
 * a single SubmitResultEntity. Nine values are taken in the constructor and exposed in two ways:
 * as a HashMap from getParamsMap, and through addParam calls in getRequestParams. Both use the
 * same keys, so the two lists must be edited together. The integer type is turned into text in
 * both.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.SubmitResultEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class HandicappedSubmitRequest extends AbstractRequest {
    public String mURL;

    public String mActiveId;
    private String token;
    public String mFormData;

    private int type;

    public String mDisSurveyId;

    public String mMetaId;

    private String mUserId;


    private String mDeviceIMEI;

    private String mJsonLst;


    /**
     * The arguments are positional, and jsonLst comes before disSurveyId and metaId, which differs
     * from the key order below. Callers must follow this signature, not the parameter order.
     */
    public HandicappedSubmitRequest(String token, String activeId,String formData,int type,String jsonLst,String disSurveyId,
                                    String metaId,String userId,String deviceIMEI) {

        this.token=token;

        this.mActiveId=activeId;
        this.mFormData=formData;
        this.type=type;

        this.mDisSurveyId=disSurveyId;

        this.mMetaId=metaId;
        this.mUserId=userId;
        this.mDeviceIMEI=deviceIMEI;

        this.mJsonLst=jsonLst;
        mURL = Constants.mDefaultPreServerAddress+"doCommitSurvey.action?";
    }

    @Override
    public String getUrl() {
        return mURL;
    }

    @Override
    public HashMap<String, String> getParamsMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t",token);
        params.put("inquId",mActiveId);
        params.put("form_data",mFormData);
        // The int type is sent as decimal text under Ttype, so 2 becomes "2".
        params.put("Ttype",String.valueOf(type));

        // The survey id is sent under keyId rather than disSurveyId.
        params.put("keyId",mDisSurveyId);
        params.put("metaId",mMetaId);
        params.put("userId",mUserId);
        params.put("jsonLst",mJsonLst);
        params.put("imeiNo",mDeviceIMEI);

        return params;
    }

    @Override
    public List<Header> getHeaders() {
        return null;
    }

    @Override
    public Type getResultType() {
        // A single result object, not a list.
        return new TypeToken<SubmitResultEntity>() {}.getType();
    }

    @Override
    public HttpRequest.HttpMethod getRequestMethod() {
        return HttpRequest.HttpMethod.GET;
    }

    @Override
    public RequestParams getRequestParams() {
        // Every call to this method runs addParam again for all nine keys and then returns the
        // collected params. Keep these keys and values in step with getParamsMap.
        addParam("t",token);
        addParam("inquId",mActiveId);
        addParam("form_data",mFormData);
        addParam("Ttype",String.valueOf(type));
        addParam("keyId",mDisSurveyId);

        addParam("metaId",mMetaId);
        addParam("userId",mUserId);
        addParam("jsonLst",mJsonLst);
        addParam("imeiNo",mDeviceIMEI);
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
