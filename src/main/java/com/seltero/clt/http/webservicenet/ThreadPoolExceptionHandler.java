/*
 * Rejection policy for the request pool that discards any task the executor refuses, with no log,
 * no callback and no exception, so a rejected request never reports back.
 */
package com.seltero.clt.http.webservicenet;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 当线程池的任务缓存队列已满，并且线程池中的线程数目达到maximumPoolSize以后的处理方式
 * 
 * 可自定义拒绝执行策略。
 */
public class ThreadPoolExceptionHandler implements RejectedExecutionHandler{
	private static final String TAG = "ThreadPoolExceptionHandler";

	// 被拒绝的任务直接丢弃
	@Override
	public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
	}

}
