/*
 * Describes a paged request to queryDisabled.action that sends an organisation code, a page
 * number, a search key and the current token. The reply is typed as ArrayList of BaseInfoEntity.
 * parseResult hands the raw response text to the callback and then returns null.
 */
package com.seltero.clt.http.request.impl;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.BaseInfoEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class GetBaseInfoRequest extends AbstractRequest {
	public String mKey;
	public int mPageNum;
	public String mOuCode;// 机构号

	/**
	 * This initializer runs before the constructor body, so the URL comes from Constants when the
	 * object is created.
	 */
	public String mURL =Constants.mDefaultPreServerAddress + "queryDisabled.action?";

	public GetBaseInfoRequest(String key, int pn, String oucode) {
		super();
		mKey = key;
		mPageNum = pn;
		mOuCode = oucode;
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("oucode", mOuCode);
		// The page number is sent as decimal text; for example, pn 3 becomes "3".
		requestParams.put("page", String.valueOf(mPageNum));
		requestParams.put("key", mKey);
		// The token is read from UserUtil when the map is built rather than taken from the
		// constructor.
		requestParams.put("t", UserUtil.getToken());
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<ArrayList<BaseInfoEntity>>() {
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
		// onSuccess is called on callback directly, so callback must be non-null; the second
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
