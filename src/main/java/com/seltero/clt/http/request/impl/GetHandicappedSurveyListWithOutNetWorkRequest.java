/*
 * Fetches, by GET from offlinePageInfo.action on the 2017 server base, a list of
 * HandicappedQuestionnaireEntity for one questionnaire id and type. The constructor stores the
 * token, id and type and fixes the URL; getParamsMap turns those three into query pairs on each
 * call. getRequestParams defers to the inherited getAddedParams, and response decoding is left to
 * the parent using the list type from getResultType.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/*获取残疾人所有问卷，供离线使用*/
public class GetHandicappedSurveyListWithOutNetWorkRequest extends AbstractRequest
{
	public String mURL;
	private String token;
	public String mDisSurveyId;
	public String mActiveId;
	private int type;
	private String age;
	private String isHistory;

	public GetHandicappedSurveyListWithOutNetWorkRequest(String token, String activeId, int type)
	{
		this.token = token;
		mActiveId = activeId;
		this.type = type;
		// Unlike the other survey requests, no disability survey id is taken, so the server is
		// asked by questionnaire id and type alone.
		mURL = Constants.mDefaultPreServerAddress2017 + "offlinePageInfo.action?";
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

		// Only three keys are sent: the token, the questionnaire id under inquId, and type as
		// decimal text, e.g. 1 becomes "1".
		params.put("t", token);
		params.put("inquId", mActiveId);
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
		// An anonymous TypeToken keeps the generic list element type at runtime.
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
		// Forwards unchanged, so the parent's parsing result is returned as is.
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
