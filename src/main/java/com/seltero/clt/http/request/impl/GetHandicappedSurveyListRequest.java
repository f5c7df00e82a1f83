/*
 * Describes one GET call to pageInfo.action for a disability survey id and a questionnaire id,
 * decoded as a list of HandicappedQuestionnaireEntity. The two constructors choose different
 * server bases: the five-argument one uses the 2017 base and the six-argument one uses the default
 * base and also stores isHistory. getParamsMap always sends the token, ids and type, then adds age
 * and isHistory only when their checks pass. Parsing stays with the parent through the forwarding
 * parseResult.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedQuestionnaireEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetHandicappedSurveyListRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	public String mDisSurveyId;
	public String mActiveId;
	private int type;
	private String age;
	private String isHistory;

	public GetHandicappedSurveyListRequest(String token, String disSurveyId, String activeId, int type, String age)
	{
		this.token = token;
		mDisSurveyId = disSurveyId;
		mActiveId = activeId;
		this.type = type;
		this.age = age;
		// This overload targets the 2017 server base and leaves isHistory null.
		mURL = Constants.mDefaultPreServerAddress2017 + "pageInfo.action?";
	}

	public GetHandicappedSurveyListRequest(String token, String disSurveyId, String activeId, int type, String age, String isHistory)
	{
		this.token = token;
		mDisSurveyId = disSurveyId;
		mActiveId = activeId;
		this.type = type;
		this.age = age;
		this.isHistory = isHistory;
		// This overload targets the default server base, not the 2017 one, so choosing a
		// constructor also chooses the server.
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

		params.put("t", token);
		params.put("inquId", mActiveId);
		params.put("disSurveyId", mDisSurveyId);
		params.put("Ttype", String.valueOf(type));
		// Both checks must hold, the global Constants.isSupportAddAge switch and
		// Utils.isValidString(age); otherwise age is left out even when one was passed.
		if (Constants.isSupportAddAge && Utils.isValidString(age))
		{
			params.put("age", age);
		}
		// Only the six-argument constructor sets isHistory, so the five-argument form never sends
		// the key.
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
		// TypeToken keeps ArrayList<HandicappedQuestionnaireEntity> available at runtime for the
		// parent's decoding.
		return new TypeToken<ArrayList<HandicappedQuestionnaireEntity>>()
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
