/*
 * Builds a GET request to synDownStatus.action that reports a status payload to the server,
 * carrying the token, a caller-supplied JSON string and an integer type as query parameters.
 * Unlike NewsTopRequest it asks to parse the result itself and declares a plain String as its
 * result type, while parseResult still hands the response to the superclass. The URL and parameter
 * values are fixed at construction, but mJsonStr and mURL are public and can be reassigned before
 * getParamsMap or getUrl is called.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class SyncStatusRequest extends AbstractRequest {

	private String token;
	public String mJsonStr;
	public String mURL;
	private int type;

	public SyncStatusRequest(String token, String jsonStr, int type) {

		this.token = token;
		mJsonStr = jsonStr;
		this.type = type;

		mURL = Constants.mDefaultPreServerAddress
				+ "synDownStatus.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("t", token);
		paras.put("jsonStr", mJsonStr);
		// The int is sent as its decimal string under the key "Ttype", so a type of 2 becomes "2".
		paras.put("Ttype", String.valueOf(type));
		return paras;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<String>(){}.getType();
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
	public boolean isTestMode() {
		return false;
	}

	@Override
	public Object getTestData() {
		return null;
	}

	@Override
	public boolean parseResultMyself() {
		return true;
	}

	@Override
	public <DataType> Object parseResult(
			ResponseInfo<String> responseInfo, MyCallback<DataType> myCallback) {
		return super.parseResult(responseInfo, myCallback);
	}
}
