/*
 * Base class for HTTP request descriptions. Each subclass supplies its URL, parameter map,
 * headers, result Type and RequestParams, while this class builds a JSON body from values passed
 * to addParam or addParamByObj and logs request and response details. The JSON object is created
 * lazily by whichever of addParam, addParamByObj or getAddedParams runs first, and all three share
 * it, so values must be added before getAddedParams serializes them. The hooks getRequestMethod,
 * parseResultMyself, parseResult, isTestMode and getTestData default to GET, false or null until a
 * subclass overrides them.
 */
package com.seltero.clt.http.request;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;
import com.seltero.clt.utils.des3.Des3;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRequest {

	/**
	 * Written by setUrl and logged by printRequestInfo, so the log shows null here until setUrl
	 * receives a string that Utils.isValidString accepts.
	 */
	protected String mUrl;

	/**
	 * Shared body object; putting a key a second time replaces the earlier value, as
	 * JSONObject.put does.
	 */
	private JSONObject defaultParams;

	/**
	 * Builds a new list on each call, holding one token_id header with the value
	 * UserUtil.getToken() returns at that moment. It is final, so subclasses cannot change it.
	 */
	public final List<Header> getCommonHeaders() {
		List<Header> list = new ArrayList<Header>();
		list.add(new BasicHeader("token_id", UserUtil.getToken()));
		return list;
	}

	public void addParam(String key, String value) {
		if (defaultParams == null) {
			defaultParams = new JSONObject();
		}
		// A JSONException from put is only printed, so a rejected key (such as null) is dropped
		// and the call still returns normally.
		try {
			defaultParams.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void addParamByObj(String key, Object obj) {
		if (defaultParams == null) {
			defaultParams = new JSONObject();
		}
		// JSONObject.put also rejects a NaN or infinite Double value; that entry is then skipped
		// after the trace is printed.
		try {
			defaultParams.put(key, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Serializes the accumulated values into a UTF-8 string entity with content type
	 * application/json. If nothing was added, the body is {}. Each call builds a fresh
	 * RequestParams, so values added later appear only in later calls.
	 */
	public RequestParams getAddedParams() {
		if (defaultParams == null) {
			defaultParams = new JSONObject();
		}
		RequestParams params = new RequestParams();
		try {
			params.setContentType("application/json");
			params.setBodyEntity(new StringEntity(defaultParams.toString(),
					"UTF-8"));
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return params;
	}

	public abstract String getUrl();

	public abstract HashMap<String, String> getParamsMap();

	public abstract List<Header> getHeaders();

	public abstract Type getResultType();

	public abstract RequestParams getRequestParams();

	public HttpRequest.HttpMethod getRequestMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	public boolean parseResultMyself() {
		return false;
	}

	/**
	 * Default leaves the callback untouched and returns null; some overrides report to the
	 * callback first and then return this null.
	 */
	@SuppressWarnings("unchecked")
	public <DataType> Object parseResult(ResponseInfo<String> resultString,
			MyCallback<DataType> callback) {
		return null;
	}

	public List<Object> parserResultList(JSONObject jsonObject,
			MyCallback<Object> callback) {
		return null;
	}

	public boolean isTestMode() {
		return false;
	}

	public Object getTestData() {
		return null;
	}

	/**
	 * Strings rejected by Utils.isValidString are ignored, and the previous mUrl stays in place.
	 */
	public void setUrl(String url) {
		if (Utils.isValidString(url)) {
			mUrl = url;
		}
	}

	/**
	 * Logs the simple class name, the method, mUrl, each non-null query-string pair and the body
	 * text under the **HTTP-Request** tag. For subclasses that return getAddedParams,
	 * getRequestParams builds a new body here, so the log shows the values added up to this point.
	 */
	public void printRequestInfo() {
		StringBuilder sb = new StringBuilder();
		String request_name = getClass().getSimpleName();
		sb.append("RequestName:").append(request_name).append("\n");
		String requestMethod = getRequestMethod().toString();
		sb.append("RequestMethod:").append(requestMethod).append("\n");
		sb.append("RequestUrl:").append(mUrl).append("\n");
		RequestParams params = getRequestParams();
		if (params != null) {
			List<NameValuePair> queryStringParamList = params
					.getQueryStringParams();

			if (queryStringParamList != null && !queryStringParamList.isEmpty()) {
				for (NameValuePair para : queryStringParamList) {
					if (para != null) {
						String key = para.getName();
						String value = para.getValue();
						sb.append(String.format("Params: %s=%s", key, value))
								.append("\n");
					}
				}
			}
			HttpEntity httpEntity = params.getEntity();
			if (httpEntity != null) {
				try {
					// An IOException while reading the body is printed, and the Body Params line
					// is left out.
					String entityStr = EntityUtils.toString(httpEntity);
					sb.append("Body Params:").append(entityStr).append("\n");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		LogUtil.d("**HTTP-Request**", sb.toString());
	}

	/**
	 * A null responseInfo logs nothing. Otherwise the logged text also records the results of
	 * isTestMode and parseResultMyself.
	 */
	public void printResponseInfo(ResponseInfo<String> responseInfo) {
		if (responseInfo != null) {
			StringBuilder sb = new StringBuilder();
			//解密
			String responseResult = responseInfo.result;
			if(Constants.isDecode){//需要解密
				// If Des3.decode throws, responseResult keeps the raw server text, which is then
				// logged unchanged.
				try {
					responseResult = Des3.decode(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			sb.append("ResponseResult:").append(responseResult)
					.append("\n");
			boolean isTestMode = isTestMode();
			sb.append("isTestMode:").append(isTestMode).append("\n");
			boolean isParseMyself = parseResultMyself();
			sb.append("isParseMyself:").append(isParseMyself).append("\n");
			LogUtil.d("**Http-Response**", sb.toString());
		}
	}
}
