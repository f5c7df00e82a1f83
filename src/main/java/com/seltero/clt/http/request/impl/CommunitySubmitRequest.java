/*
 * Describes a GET request to doCommitSurvey.action. Its getParamsMap maps eight constructor values
 * to query keys, including a form_data string and the device IMEI, and the reply is typed as
 * SubmitResultEntity. The parsing and test hooks keep the base results.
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

public class CommunitySubmitRequest extends AbstractRequest {
	
	private String token;
	/**
	 * mActiveId, mFormData, mCommunitySurveyId and mMetaId are public. getParamsMap reads the
	 * fields on every call, so a change made to one of them after construction is sent with the
	 * next map.
	 */
	public String mActiveId;
	public String mFormData;
	private int type;
	public String mCommunitySurveyId;
	public String mMetaId;
	private String mUserId;
	private String mDeviceIMEI;

	public String mURL;

	public CommunitySubmitRequest(String token, String activeId, String formData, int type, String communitySurveyId, String metaId, String userId, String deviceIMEI) {
		super();
		this.token = token;
		mActiveId = activeId;
		mFormData = formData;
		this.type = type;
		mCommunitySurveyId = communitySurveyId;
		mMetaId = metaId;
		mUserId = userId;
		mDeviceIMEI = deviceIMEI;
		mURL = Constants.mDefaultPreServerAddress + "doCommitSurvey.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("t", token);
		// Keys differ from field names: mActiveId goes out as inquId, mCommunitySurveyId as keyId,
		// and the device IMEI as imeiNo.
		requestParams.put("inquId", mActiveId);
		requestParams.put("form_data", mFormData);
		// The int is sent as decimal text under the key Ttype; for example, type 2 becomes "2".
		requestParams.put("Ttype", String.valueOf(type));
		requestParams.put("keyId", mCommunitySurveyId);
		requestParams.put("metaId", mMetaId);
		requestParams.put("userId", mUserId);
		requestParams.put("imeiNo", mDeviceIMEI);
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<SubmitResultEntity>() {
		}.getType();
	}
	
	@Override
	public HttpRequest.HttpMethod getRequestMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public RequestParams getRequestParams() {
		// The body comes from addParam values rather than this map, and this class adds none.
		return getAddedParams();
	}

	@Override
	public boolean parseResultMyself() {
		return  false;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> resultString,
			MyCallback<DataType> callback) {
		
		return super.parseResult(resultString, callback);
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
