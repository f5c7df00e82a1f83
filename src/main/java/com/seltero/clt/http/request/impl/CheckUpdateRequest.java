/*
 * Describes a GET request to version.action that sends the given token and a fixed type of 1, with
 * the response typed as VersionUpdateEntity. Its parsing hooks keep the base results: no
 * self-parsing, a null parseResult, test mode off and no test data.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.VersionUpdateEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class CheckUpdateRequest extends AbstractRequest {
	private String mToken;

	public String mURL;

	public CheckUpdateRequest(String token) {
		super();
		mToken = token;
		// The URL is fixed at construction from Constants.mDefaultPreServerAddress.
		mURL = Constants.mDefaultPreServerAddress + "version.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("t", mToken);
		// type is always sent as the string "1", whatever the token.
		requestParams.put("type", String.valueOf(1));
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<VersionUpdateEntity>() {
		}.getType();
	}
	
	@Override
	public HttpRequest.HttpMethod getRequestMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public RequestParams getRequestParams() {
		// The body is built from addParam values, not from the map above, so it is {} unless a
		// caller adds entries.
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
