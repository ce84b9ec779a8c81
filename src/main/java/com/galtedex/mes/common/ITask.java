package com.galtedex.mes.common;

/**
 * 任务接口
 * 
 */
public interface ITask<E> extends Runnable{
	/**
	 * 任务执行完毕，资源释放
	 */
	public void release();
}
