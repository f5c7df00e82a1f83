/*
 * Abstract entry point for a web service call. A subclass supplies the ConnectionTask, and
 * sendRequest tags it with requestType and queues it on the shared thread pool. The task reports
 * back through the IHttpCallback methods this class implements, and the error callbacks post empty
 * messages to the caller's Handler, so the handler must be non-null and receives them on its own
 * thread.
 */
package com.seltero.clt.http.webservicenet;

import android.content.Context;
import android.os.Handler;

public abstract class Request implements IHttpCallback{
	/**
	 * 发送到的Http地址
	 */
	protected String httpUrl = null;
	/**
	 * Web Service的method
	 */
	protected String method;
	protected int requestType = 0;
	protected int connectionType = 0;
	protected Context context;
	protected Handler handler;
	/**
	 * 构造
	 * @param context 
	 * @param requestURL 发送的Http地址
	 */
	public Request(Context context, Handler handler, String requestURL, String method) {
		this.context = context;
		this.handler = handler;
		this.httpUrl = requestURL;
		this.method = method;
	}
	
	/**
	 * 发送请求
	 */
	public final void sendRequest(){
		ConnectionTask task = createConnectionTask();
		task.setRequestType(requestType);
		// 添加到线程池
		ThreadPoolExecutorManager.getInstanceOfThreadPoolExecutorManager().addTask(task);
	}
	
	/**
	 * 创建请求体
	 */
	protected abstract ConnectionTask createConnectionTask();
	
	@Override
	public void onError(int code, String message) {
		// onError posts what 0 and onConnError posts what 404; the handler can tell them apart
		// only by these values, because code and message are not forwarded.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onConnError(int code, String message) {
		handler.sendEmptyMessage(404);
	}


	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	
	
	public void setConnetionType(int connetionType){
		this.connectionType = connetionType;
	}
}
