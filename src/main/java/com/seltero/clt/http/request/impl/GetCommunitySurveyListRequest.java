/*
 * Describes one GET call to pageInfo.action on the default server base for a community code and a
 * questionnaire id, decoded as a list of CommunityQuestionnaireEntity. The constructor stores the
 * inputs and URL, getParamsMap builds the query pairs on demand, and getRequestParams defers to
 * the inherited getAddedParams. With parseResultMyself false and parseResult only forwarding, all
 * response handling stays with the parent.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.CommunityQuestionnaireEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetCommunitySurveyListRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	public String mCommunityId;
	public String mActiveId;
	private int type;

	public GetCommunitySurveyListRequest(String token, String communityId, String activeId, int type)
	{
		this.token = token;
		mCommunityId = communityId;
		mActiveId = activeId;
		this.type = type;
		mURL = Constants.mDefaultPreServerAddress + "pageInfo.action?";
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

		// The map is rebuilt on each call, so changes to the public mCommunityId or mActiveId
		// after construction are sent. The type int travels as text, so 1 becomes "1".
		params.put("t", token);
		params.put("inquId", mActiveId);
		params.put("oucode", mCommunityId);
		params.put("Ttype", String.valueOf(type));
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
		// The empty anonymous TypeToken subclass keeps the generic argument at runtime;
		// ArrayList.class alone would lose CommunityQuestionnaireEntity through erasure.
		return new TypeToken<ArrayList<CommunityQuestionnaireEntity>>()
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
		return false;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> responseInfo, MyCallback<DataType> callback)
	{
		// Forwards unchanged, so the parent decodes the body using getResultType.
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
