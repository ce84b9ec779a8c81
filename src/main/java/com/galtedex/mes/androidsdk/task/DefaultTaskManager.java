/*
 * Abstract base that holds thread-pool sizing fields and a charset for task managers. Subclasses
 * set the four size fields and then call initThreadPool to build the shared pool. Both executeTask
 * overloads do nothing here, so subclasses override the one they use.
 */
package com.galtedex.mes.androidsdk.task;

import com.galtedex.mes.common.ITaskManager;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class DefaultTaskManager<E> implements ITaskManager<E>  {
	protected int corePoolSize;
	protected int maximumPoolSize;
	protected int keepAliveTime;
	protected int workQueueNums;
	protected String charset = "UTF-8";
	protected DefaultTaskManager() {
		
	}
	/**
	 * The size fields must be set before this call. When the bounded queue is full and every
	 * thread is busy, a rejected task runs on the submitting thread.
	 */
	protected void initThreadPool() {
		threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, 
				  new ArrayBlockingQueue<Runnable>(workQueueNums), 
				  new ThreadPoolExecutor.CallerRunsPolicy()); 
	}
	
	protected ThreadPoolExecutor threadPool;
	
	{
		   if (null == charset || charset.trim().length() == 0) {
			   charset = "UTF-8";
		   }
	   }

	@Override
	public void executeTask(E message) {
		
	}
	@Override
	public void executeTask(E message, InetSocketAddress inetSocketAddress) {
		
	}

}
