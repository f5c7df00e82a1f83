/*
 * Describes a GET request to checkIdcard.action on the address in
 * Constants.mDefaultPreServerAddress2017. It sends a token, a name and a card number, and the
 * response is typed as cardcheckbody. parseResultMyself returns false, and parseResult only defers
 * to the base, which returns null.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.eventmsg.cardcheckbody;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class CheckCardRequest extends AbstractRequest {
	private String token;
	private String name;
	private String cardno;

	public String mURL;

	/**
	 * The token comes from the caller and is kept as given, unlike the requests that read
	 * UserUtil.getToken() when their map is built.
	 */
	public CheckCardRequest(String token,String name,String cardno) {
		super();
		this.token = token;
		this.name = name;
		this.cardno = cardno;
		
		mURL = Constants.mDefaultPreServerAddress2017 + "checkIdcard.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token",token);
		requestParams.put("name",name);
		// The card number is sent under the key idCard.
		requestParams.put("idCard",cardno);
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<cardcheckbody>() {
		}.getType();
	}
	
	@Override
	public HttpRequest.HttpMethod getRequestMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	/**
	 * The body comes from values added through addParam, not from getParamsMap. This class adds
	 * none, so unless a caller does, the body is {}.
	 */
	@Override
	public RequestParams getRequestParams() {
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
