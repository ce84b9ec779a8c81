package com.galtedex.dvbott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView with pull to refresh: pulling the content down from its top by more than the
 * threshold and letting go asks the listener to refresh, once, until onRefreshComplete.
 */
public class ElasticScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** How far (dp) the content must be pulled down from its top. */
	private static final int PULL_THRESHOLD_DP = 60;

	private OnRefreshListener refreshListener;
	private float startY = -1;
	private boolean refreshing = false;

	public ElasticScrollView(Context context) {
		super(context);
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	/** Sees the whole gesture, also where a poster or row inside takes the touch. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getScrollY() == 0) {
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			float pulled = startY < 0 ? 0 : ev.getY() - startY;
			startY = -1;
			if (!refreshing && refreshListener != null && getScrollY() == 0
					&& pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
