/*
 * Title bar that is itself an IViewInterface: it shows and hides itself with the up_in and up_out
 * animations and puts text into a TextView handed in from outside. setMTitle must supply that
 * TextView before setTitle is called.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.video.widget.interfaces.IViewInterface;
import com.galtedex.ott.phone.R;

public class TitlePanel extends RelativeLayout implements IViewInterface {
	
	private TextView mTitle;
	Context context;
	
	private Animation mAnimIn;
	private Animation mAnimOut;
	
	public TitlePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Animations are loaded once, at construction, from the view's own context.
		init();
	}
	
	private void init() {
		// 加载动画
		mAnimIn = AnimationUtils.loadAnimation(getContext(), R.anim.up_in);
		
		mAnimOut = AnimationUtils.loadAnimation(getContext(), R.anim.up_out);
	}
	
	/**
	 * Supplies the TextView that setTitle writes to.
	 */
	public void setMTitle(TextView mTitle) {
		this.mTitle = mTitle;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	/**
	 * Also makes the text view visible, in case it had been hidden.
	 */
	public void setTitle(String title ) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void animateShow() {
		if(!isVisible()) {
			// The animation starts before the view becomes visible; it still plays, since the view
			// is shown in the same pass.
			startAnimation(mAnimIn);
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void animateHide() {
		if(isVisible()) {
			startAnimation(mAnimOut);
			// GONE frees the layout space. The running exit animation is still drawn because the
			// parent draws animating children.
			setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		if(!isVisible()) {
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hide() {
		if(isVisible()) {
			setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isVisible() {
		// INVISIBLE and GONE both count as hidden.
		return getVisibility() == View.VISIBLE;
	}
}
