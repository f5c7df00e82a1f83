/*
 * Describes a GET call that fetches the lost-visit-reason dictionary. The constructor fixes the
 * URL, and getParamsMap sends the token as "t" together with a dict_type code. getResultType tells
 * Gson to read the reply as a list of LostVisitReasonEntity. Test mode is off, and parsing is
 * passed to the base class.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.LostVisitReasonEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 获取失访原因字典
 *
 */
public class GetLostVisitReasonRequest extends AbstractRequest {
	private String token;
	public String mURL;

	public GetLostVisitReasonRequest(String token) {
		this.token = token;
		// The server prefix is read once, here. A later change to
		// Constants.mDefaultPreServerAddress does not reach an instance that already exists,
		// although callers can overwrite the public mURL.
		mURL = Constants.mDefaultPreServerAddress + "queryDictInfo.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("t", token);
		// The dict_type value picks which dictionary the server returns. It is sent exactly as
		// written.
		requestParams.put("dict_type", "SFYY");
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		// The anonymous TypeToken subclass keeps the generic argument, so Gson can build
		// ArrayList<LostVisitReasonEntity> instead of a raw list of maps.
		Type type = new TypeToken<ArrayList<LostVisitReasonEntity>>() {
		}.getType();
		return type;
	}

	@Override
	public HttpRequest.HttpMethod getRequestMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public boolean isTestMode() {
		return false;
	}

	@Override
	public Object getTestData() {
		return null;
	}

	@Override
	public RequestParams getRequestParams() {
		// Request parameters come from the base class's getAddedParams, not straight from
		// getParamsMap.
		return getAddedParams();
	}

	@Override
	public boolean parseResultMyself() {
		return false;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> callback) {
		return super.parseResult(responseInfo, callback);
	}
}
