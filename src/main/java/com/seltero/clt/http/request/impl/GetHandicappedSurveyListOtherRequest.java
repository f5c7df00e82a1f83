/*
 * Describes one GET call to pageOtherInfo.action on the default server base for a disability
 * survey id and a questionnaire id, decoded as a single HandicappedQuestionnaireOtherEntity. Two
 * constructors share the URL and core fields, and only the six-argument one stores isHistory.
 * getParamsMap builds the query from the stored fields on each call and adds isHistory
 * conditionally. Response handling is left to the parent, as parseResultMyself is false and
 * parseResult only forwards.
 */
package com.seltero.clt.http.request.impl;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedQuestionnaireOtherEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetHandicappedSurveyListOtherRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	public String mDisSurveyId;
	public String mActiveId;
	private int type;
	private String isHistory;

	public GetHandicappedSurveyListOtherRequest(String token, String disSurveyId, String activeId, int type)
	{
		this.token = token;
		mDisSurveyId = disSurveyId;
		mActiveId = activeId;
		this.type = type;
		// Leaves isHistory null, so requests built this way never carry the isHistory key.
		mURL = Constants.mDefaultPreServerAddress + "pageOtherInfo.action?";
	}

	/**
	 * The age argument is accepted but never stored; this overload also targets pageOtherInfo.action.
	 */
	public GetHandicappedSurveyListOtherRequest(String token, String disSurveyId, String activeId, int type, String age, String isHistory)
	{
		this.token = token;
		mDisSurveyId = disSurveyId;
		mActiveId = activeId;
		this.type = type;
		this.isHistory = isHistory;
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

		// Rebuilt on every call, so edits to the public mDisSurveyId or mActiveId after
		// construction are sent; type is passed as decimal text, e.g. 3 becomes "3".
		params.put("t", token);
		params.put("inquId", mActiveId);
		params.put("disSurveyId", mDisSurveyId);
		params.put("Ttype", String.valueOf(type));
		// isHistory is added only when Utils.isValidString accepts it, so a null value from the
		// four-argument constructor drops the key rather than sending null.
		if (Utils.isValidString(isHistory))
		{
			params.put("isHistory", isHistory);
		}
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
		// A single class, not a list type, so the body is expected to be one object.
		return HandicappedQuestionnaireOtherEntity.class;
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
