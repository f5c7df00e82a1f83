/*
 * Describes a GET request to commuInfo.action that sends a token, an id under inquId, a numeric
 * organisation code and, when positive, a page number. The reply is typed as ArrayList of
 * CommunityEntity. parseResultMyself returns the public flag field, and parseResult passes the raw
 * response string to the callback before returning null.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetCommunityListRequest extends AbstractRequest {
	/**
	 * parseResultMyself() returns this field unchanged, so setting it on an instance changes that
	 * method's answer for that instance.
	 */
	public boolean parseResultMyself = false;// 是否需要自己解析
	private String token;
	/**
	 * Held as a long and sent as its decimal text under oucode.
	 */
	private long oucode;
	private String mInQuId;
	private int page;

	public String mURL;

	public GetCommunityListRequest(int page,String token, long oucode, String inQuId) {
		super();
		this.token = token;
		this.oucode = oucode;
		mInQuId = inQuId;
		this.page = page;
		mURL = Constants.mDefaultPreServerAddress + "commuInfo.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("t", token);
		requestParams.put("inquId", mInQuId);
		requestParams.put("oucode", String.valueOf(oucode));
		// A page of 0 or below leaves the page key out entirely; page 3 sends page=3.
		if(page > 0){
			requestParams.put("page", String.valueOf(page));
		}

		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {

		return new TypeToken<ArrayList<CommunityEntity>>() {
		}.getType();
	}
	
	@Override
	public HttpRequest.HttpMethod getRequestMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public RequestParams getRequestParams() {
		// The body comes from addParam values, not from this map, so it is {} unless a caller adds
		// entries.
		return getAddedParams();
	}

	@Override
	public boolean parseResultMyself() {
		return parseResultMyself;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> resultString,
			MyCallback<DataType> callback) {
		// onSuccess is called on callback directly, so callback must be non-null; the second
		// argument is null.
		callback.onSuccess(resultString.result, null);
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
