package com.galtedex.mes.common;

import java.net.InetSocketAddress;

/**
 * 任务管理
 */
public interface ITaskManager<E> {
	/**
	 * @param task
	 */
	public void executeTask(E task);
	/**
	 * @param task
	 * @param address
	 */
	public void executeTask(E task, InetSocketAddress address);
}
