// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the headers and body of one HttpUtils
// request. A body entity, when set, is the body; otherwise the body parameters are sent form-encoded.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<Header> headers = new ArrayList<Header>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private HttpEntity bodyEntity;
    private String contentType;

    public void addHeaders(List<Header> headers) {
        this.headers.addAll(headers);
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** Sent as the Content-Type header of the body, in place of the entity's own type. */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /** Always empty: query-string parameters are not kept here, callers put them in the URL. */
    public List<NameValuePair> getQueryStringParams() {
        return new ArrayList<NameValuePair>();
    }

    /** The body entity, or the body parameters as a form, or null when there is no body. */
    public HttpEntity getEntity() {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        if (!bodyParams.isEmpty()) {
            try {
                return new UrlEncodedFormEntity(bodyParams, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
