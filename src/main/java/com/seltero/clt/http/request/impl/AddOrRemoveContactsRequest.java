/*
 * Describes a request whose URL is Constants.mDefaultPreServerAddress followed by a path from the
 * caller. It sends the target user id, the logged-in user id and the current token.
 * parseResultMyself returns true, and parseResult hands the raw response string straight to the
 * callback.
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

public class AddOrRemoveContactsRequest extends AbstractRequest {
	private String mUser_id;
	private String mLoginUserId;

	public String mURL;

	public AddOrRemoveContactsRequest(String user_id,String loginUserId,String url) {
		mUser_id = user_id;
		mLoginUserId = loginUserId;
		// Plain concatenation, so url must carry any separator it needs; a null url appends the
		// text "null".
		mURL = Constants.mDefaultPreServerAddress + url;
	}

	@Override
	public String getUrl() {
		return mURL;
	}

	@Override
	public HashMap<String, String> getParamsMap() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// The first constructor argument is sent under coll_user_id, and the second under
		// login_user_id.
		requestParams.put("coll_user_id", mUser_id);
		requestParams.put("login_user_id", mLoginUserId);
		// The token is read from UserUtil each time the map is built, not stored at construction.
		requestParams.put("t", UserUtil.getToken());
		return requestParams;
	}

	@Override
	public List<Header> getHeaders() {
		return null;
	}

	@Override
	public Type getResultType() {
		return new TypeToken<ArrayList<ContactEntity>>() {
		}.getType();
	}

	@Override
	public RequestParams getRequestParams() {
		return getAddedParams();
	}

	@Override
	public boolean parseResultMyself() {
		return true;
	}

	@Override
	public <DataType> Object parseResult(ResponseInfo<String> resultString,
			MyCallback<DataType> callback) {
		// Passes the unparsed response text with null as the second argument, then returns the
		// base method's null.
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
