/*
 * Describes one GET call to pageOtherInfo.action on the default server base, keyed by a community
 * code and a questionnaire id. The constructor fixes the URL and the query inputs, getParamsMap
 * turns them into string pairs, and getRequestParams hands off to the inherited getAddedParams.
 * getResultType tells the parent class to decode the body as one CommunityQuestionnaireOtherEntity
 * object. Parsing is left to the parent, since parseResultMyself returns false and parseResult
 * only forwards.
 */
package com.seltero.clt.http.request.impl;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.CommunityQuestionnaireOtherEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetCommunitySurveyListOtherRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	public String mCommunityId;
	public String mActiveId;
	private int type;

	public GetCommunitySurveyListOtherRequest(String token, String communityId, String activeId, int type)
	{
		this.token = token;
		mCommunityId = communityId;
		mActiveId = activeId;
		this.type = type;
		// The URL is built once, here; assigning the public mURL later changes what getUrl
		// returns.
		mURL = Constants.mDefaultPreServerAddress + "pageOtherInfo.action?";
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

		// A new map is built on every call from the current field values, so edits to the public
		// mCommunityId or mActiveId after construction are picked up. The int type is sent as
		// decimal text, so 2 becomes "2".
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
		// A plain class rather than a list type, so the response body is expected to be a single
		// object, not a JSON array.
		return CommunityQuestionnaireOtherEntity.class;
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
		// Adds nothing of its own; the parent's result is returned unchanged.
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
