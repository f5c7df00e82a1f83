/*
 * Fetches the contact list for an organisation code from orgContact2.action on the default server
 * base, decoding it as a list of ContactEntity. getParamsMap pairs the code with the login token,
 * which is read from UserUtil only when the map is built. parseResult first passes the raw
 * response text to the callback and then returns whatever the parent parsing yields. No
 * getRequestMethod override is present here, so the HTTP method comes from the parent.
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

public class GetContactsRequest extends AbstractRequest
{
	public String mURL;

	private String mOrg_code;

	public GetContactsRequest(String org_code)
	{
		mOrg_code = org_code;
		mURL = Constants.mDefaultPreServerAddress + "orgContact2.action?";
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

		params.put("orgCode", mOrg_code);
		// The token is read at the moment the parameters are built, not at construction, so a
		// token refreshed in between is the one sent.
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
		// The TypeToken subclass preserves ArrayList<ContactEntity> at runtime for the parent's
		// decoding.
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
		// The callback receives the unparsed body text, with null as the second argument, before
		// the parent parsing runs.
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
