/*
 * Requests a list of LookEntity records by GET from disabledInfo.action on the 2017 server base
 * for a questionnaire id, survey status and oucode. getParamsMap reads the stored fields,
 * including the public surveyStatus, each time it runs. The public parseResultMyself field decides
 * whether the parent or this class parses the reply. parseResult passes the raw body to the
 * callback before returning the parent's result.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetLookListRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	private long oucode;
	/**
	 * Returned by parseResultMyself(), so callers can change it after construction; defaults to
	 * false.
	 */
	public boolean parseResultMyself = false;
	private String mInQuId;
	private int page;
	/**
	 * Public, and read when the parameters are built, so it can be changed before the request is
	 * sent.
	 */
	public String surveyStatus;

	public GetLookListRequest(int page, String token, long oucode, String inQuId, String surveyStatus)
	{
		this.token = token;
		this.oucode = oucode;
		mInQuId = inQuId;
		this.page = page;
		this.surveyStatus = surveyStatus;
		mURL = Constants.mDefaultPreServerAddress2017 + "disabledInfo.action?";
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
		// A null status is stored as a null map value, since HashMap accepts null values.
		params.put("surveyStatus", surveyStatus);
		// The long code is sent as decimal text, so 4401L becomes "4401".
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
		return new TypeToken<ArrayList<LookEntity>>()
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
		return parseResultMyself;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> callback)
	{
		// The callback gets the unparsed body with null as the second argument, then the parent's
		// parse result is returned.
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
