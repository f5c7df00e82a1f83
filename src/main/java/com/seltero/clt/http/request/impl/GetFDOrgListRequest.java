/*
 * Requests an organisation list for a given oucode from fdOrgList.action on the default server
 * base and decodes it as a list of FDOrgInfoEntity. The oucode is fixed at construction, while the
 * token comes from UserUtil each time getParamsMap runs. In parseResult the raw body goes to the
 * callback first, then the parent's parsed result is returned. The HTTP method is inherited, since
 * this class does not override getRequestMethod.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.FDOrgInfoEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetFDOrgListRequest extends AbstractRequest
{
	public String mURL;

	private String mOucode;

	public GetFDOrgListRequest(String oucode)
	{
		mOucode = oucode;
		mURL = Constants.mDefaultPreServerAddress + "fdOrgList.action?";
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

		params.put("oucode", mOucode);
		// Read at parameter-building time, so the current token is used even if it changed after
		// the request object was created.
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
		// An anonymous TypeToken keeps the element type FDOrgInfoEntity visible at runtime.
		return new TypeToken<ArrayList<FDOrgInfoEntity>>()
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
		// The raw response text is handed to the callback with null as the second argument, before
		// the parent parses it.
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
