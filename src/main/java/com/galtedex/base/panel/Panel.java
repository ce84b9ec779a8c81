/*
 * LinearLayout that inflates the feikan_topbar layout into itself as soon as it is built. It then
 * calls its findView and setListener hooks, and both of those have empty bodies here.
 */
package com.galtedex.base.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galtedex.ott.phone.R;

/**
 * 上面的top布局
 */

public class Panel extends LinearLayout implements View.OnClickListener {

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			}
		};

	};

	// activity
	private Activity mActivity;

	public Panel(Context context) {
		super(context);
		// The context is cast to Activity, so building the panel with any other kind of Context
		// throws ClassCastException.
		mActivity = (Activity) context;
		setupViews();
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mActivity = (Activity) context;
		setupViews();
	}

	private void setupViews() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
		// The layout is inflated with no parent and then added with addView, which gives the child
		// default layout parameters.
		View v = mLayoutInflater.inflate(
				R.layout.feikan_topbar, null);
		addView(v);
		findView();
		setListener();
	}

	/**
	 * findView - 查找组件
	 */
	private void findView() {

	}

	/**
	 * 组件事件
	 */
	private void setListener() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();


	}

}
