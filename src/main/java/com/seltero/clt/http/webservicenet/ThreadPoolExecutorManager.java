/*
 * Eagerly created singleton wrapping the one ThreadPoolExecutor that Request.sendRequest submits
 * tasks to.
 */
package com.seltero.clt.http.webservicenet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用线程池来管理线程
 * 
 */
public class ThreadPoolExecutorManager {

	// 核心线程数
	private static final int corePoolSize = 10; 
	// 线程池中活动线程的数量上限
	private static final int maximumPoolSize = 20;
	// 非核心线程的闲置超时时间
	private static final int keepAliveTime = 300;
	// 等待队列上限
	private static final int workQueueSize = 30;
	
	private static ThreadPoolExecutorManager mThreadPoolExecutorManager = new ThreadPoolExecutorManager();
	private ThreadPoolExecutor mThreadPoolExecutor;
    public static ThreadPoolExecutorManager getInstanceOfThreadPoolExecutorManager() {
        return mThreadPoolExecutorManager;
    }

    private ThreadPoolExecutorManager() {
    	// Tasks fill the 10 core threads, then the queue of 30, then up to 10 extra threads. With
    	// none finishing, tasks 1 to 10 start at once, 11 to 40 wait, 41 to 50 get new threads,
    	// and the 51st goes to ThreadPoolExceptionHandler and is dropped. Extra threads end after
    	// 300 ms idle, because the unit is milliseconds.
    	mThreadPoolExecutor = new ThreadPoolExecutor(
    			corePoolSize, 
    			maximumPoolSize, 
    			keepAliveTime, 
    			TimeUnit.MILLISECONDS, 
    			new LinkedBlockingQueue<Runnable>(workQueueSize),
    			new ThreadPoolExceptionHandler());
    }

    public void addTask(Runnable task) {
        mThreadPoolExecutor.execute(task);
    }
	
}
