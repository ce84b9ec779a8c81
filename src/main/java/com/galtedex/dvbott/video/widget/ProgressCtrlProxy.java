/*
 * Wraps a ProgressCtrlPanel to show and hide it through IViewInterface, with down_in and down_out
 * animations. Each method first checks the panel's current visibility, so asking for the state it
 * is already in does nothing.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtedex.dvbott.video.widget.interfaces.IViewInterface;
import com.galtedex.ott.phone.R;

public class ProgressCtrlProxy implements IViewInterface {
	private ProgressCtrlPanel mProgressCtrlPanel;
	
	private Context mContext;
	
	private Animation mAnimIn;
	private Animation mAnimOut;
	
	private static final String TAG = "ProgressCtrlProxy";
	
	public ProgressCtrlProxy(ProgressCtrlPanel object) {
		// The panel is required because every method dereferences it.
		if(object == null) 
			throw new IllegalArgumentException("object can't be null !");
		
		mProgressCtrlPanel = object;
		// Takes the context from the panel to load the animations.
		mContext = object.getContext();
		
		init();
	}

	private void init() {
		// 加载动画
		mAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.down_in);
		mAnimOut = AnimationUtils.loadAnimation(mContext, R.anim.down_out);
	}
	
	public void animateShow() {
		// Makes the panel visible before the entry animation starts, so the animation plays on a
		// shown view.
		if (!isVisible()) {
			show();
			mProgressCtrlPanel.startAnimation(mAnimIn);
		}
	}

	public void animateHide() {
		if (isVisible()) {
			mProgressCtrlPanel.startAnimation(mAnimOut);
			// INVISIBLE keeps the panel's space in the layout, unlike hide's GONE. The parent
			// still draws a child with a running animation, so the exit animation plays.
			mProgressCtrlPanel.setVisibility(View.INVISIBLE);
		}
	}
	
	public void show() {
		if(!isVisible()) {
			mProgressCtrlPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide() {
		if(isVisible()) {
			mProgressCtrlPanel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only VISIBLE counts, so after either animateHide or hide, show brings the panel back.
	 */
	public boolean isVisible() {
		return mProgressCtrlPanel.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * This is the panel's last laid-out height, which is 0 before the first layout.
	 */
	public int getHeight() {
		return mProgressCtrlPanel.getHeight();
	}
}
