/*
 * Requests a list of HandicappedEntity records by GET from disabledInfo.action, with the server
 * base chosen by the type argument. The query sends the token, questionnaire id and oucode;
 * getRequestParams defers to the inherited getAddedParams. Whether the parent or this class parses
 * the reply is controlled by the public parseResultMyself field. In parseResult the raw body goes
 * to the callback before the parent's result is returned.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetHandicappedListRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	private long oucode;
	/**
	 * Read by the parseResultMyself() method, so a caller can flip it after construction; it
	 * starts as false.
	 */
	public boolean parseResultMyself = false;
	private String mInQuId;
	private int page;
	private String surveyStatus;

	public GetHandicappedListRequest(int page, String token, long oucode, String inQuId, String surveyStatus,int type)
	{
		this.token = token;
		this.oucode = oucode;
		mInQuId = inQuId;
		this.page = page;
		this.surveyStatus = surveyStatus;
		// type 1 selects the default server base and type 2 the 2017 base; any other value leaves
		// mURL null, so getUrl returns null.
		if(type ==1){
			mURL = Constants.mDefaultPreServerAddress + "disabledInfo.action?";
		}else if(type ==2){
			mURL = Constants.mDefaultPreServerAddress2017 + "disabledInfo.action?";
		}
	}

	@Override
	public String getUrl()
	{
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap()
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("t", token);
		params.put("inquId", mInQuId);
		// The long code is sent as decimal text, so 1024L becomes "1024".
		params.put("oucode", String.valueOf(oucode));
		return params;
	}

	@Override
	public List<Header> getHeaders()
	{
		return null;
	}

	@Override
	public Type getResultType()
	{
		return new TypeToken<ArrayList<HandicappedEntity>>()
		{
		}.getType();
	}

	@Override
	public HttpRequest.HttpMethod getRequestMethod()
	{
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public RequestParams getRequestParams()
	{
		return getAddedParams();
	}

	@Override
	public boolean parseResultMyself()
	{
		// Returns the field's current value rather than a constant, so any change a caller made is
		// honoured.
		return parseResultMyself;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> callback)
	{
		// Raw response text reaches the callback, with null as the second argument, before the
		// parent parsing step.
		callback.onSuccess(responseInfo.result, null);
		return super.parseResult(responseInfo, callback);
	}

	@Override
	public boolean isTestMode()
	{
		return false;
	}

	@Override
	public Object getTestData()
	{
		return null;
	}
}
