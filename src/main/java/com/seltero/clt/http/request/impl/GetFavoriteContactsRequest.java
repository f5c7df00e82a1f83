/*
 * Fetches the favourite contacts of a logged-in user id from getBookFavList.action on the default
 * server base, decoded as a list of ContactEntity. getParamsMap sends the user id, a user_name key
 * and the token pulled from UserUtil at build time. parseResult gives the callback the raw body
 * first, then returns the parent's parsed result. The HTTP method is whatever the parent defines,
 * as no override appears here.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetFavoriteContactsRequest extends AbstractRequest
{
	public String mURL;

	private String mLoginUserId;

	public GetFavoriteContactsRequest(String loginUserId)
	{
		mLoginUserId = loginUserId;
		mURL = Constants.mDefaultPreServerAddress + "getBookFavList.action?";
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

		// user_name is always included, with an empty value, alongside the stored user id.
		params.put("login_user_id", mLoginUserId);
		params.put("user_name", "");
		// Looked up per call, so the token current at send time is the one used.
		params.put("t", UserUtil.getToken());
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
		return new TypeToken<ArrayList<ContactEntity>>()
		{
		}.getType();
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
		// The callback gets the unparsed text and a null second argument before parent parsing
		// runs.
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
