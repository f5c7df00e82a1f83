/*
 * Describes a request to zoneList.action that uses the inherited GET method and sends a zone code
 * and the current token, with the reply typed as ArrayList of AreaEntity. parseResultMyself
 * returns false, yet parseResult still passes the raw response text to the callback before
 * returning null.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetAreasRequest extends AbstractRequest {
	private String mZcode;

	public String mURL;

	public GetAreasRequest(String zcode) {
		super();
		mZcode = zcode;
		mURL = Constants.mDefaultPreServerAddress + "zoneList.action?";
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("zcode", mZcode);
		// The token is read from UserUtil when the map is built, so it reflects the current login
		// state.
		requestParams.put("t", UserUtil.getToken());
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<ArrayList<AreaEntity>>() {
		}.getType();
	}

	@Override
	public RequestParams getRequestParams() {
		return getAddedParams();
	}

	@Override
	public boolean parseResultMyself() {
		return false;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> resultString,
			MyCallback<DataType> callback) {
		// onSuccess is called on callback directly, so callback must be non-null. The second
		// argument is null.
		callback.onSuccess(resultString.result, null);
		return super.parseResult(resultString, callback);
	}

	@Override
	public boolean isTestMode() {
		return false;
	}

	@Override
	public Object getTestData() {
		return null;
	}

}
