/*
 * Mutable holder for an xUtils HttpHandler, which can be passed in or assigned later.
 */
package com.seltero.clt.http.request;

import com.lidroid.xutils.http.HttpHandler;

public class RequestHandlerHolder {

	public HttpHandler mHttpHandler;
	
	public RequestHandlerHolder(){}

	public RequestHandlerHolder(HttpHandler httpHandler){
		mHttpHandler = httpHandler;
	}
}
