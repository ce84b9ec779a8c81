/*
 * Abstract fragment that stores its host activity in onCreate and then runs the subclass hooks
 * findView, initView and setListener in that order. An exception from any hook is logged by its
 * message, and the hooks after it are skipped.
 */
package com.galtedex.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtedex.util.log.IDFLog;

public abstract class BaseFragment extends Fragment {
	public Activity mActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		IDFLog.i("-- onCreate --");
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		try {
			this.findView();
			this.initView();
			this.setListener();
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
		}
	}

	/**
	 * 查找组件
	 * 
	 * @throws Exception
	 */
	protected abstract void findView() throws Exception;

	/**
	 * 组件初始化
	 * 
	 * @throws Exception
	 */
	protected abstract void initView() throws Exception;

	/**
	 * 添加组件事件
	 * 
	 * @throws Exception
	 */
	protected abstract void setListener() throws Exception;
}
