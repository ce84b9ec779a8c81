/*
 * Extends Gallery so it can advance by itself on a timer and so a fling moves exactly one item.
 * Moves are made by dispatching synthetic D-pad right or left key presses to the view. While
 * auto-scroll is on, a D-pad press stops the timer and its release restarts a full interval. The
 * press also tells an LVGalleryAdapter the scroll direction. The timer is a single self-reposting
 * handler message, started by setAutoStart or attachment and removed on detachment.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class GalleryExt extends Gallery
{
	/**
	 * Delay in milliseconds, 8000 by default; a new value takes effect from the next scheduled
	 * message.
	 */
	private long mInterval = 8000;
	private static final int MSG_GALLERY_MOVE = 0;
	private boolean mAutoStart = false;
	private boolean mDelayScroll = false;
	private  Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_GALLERY_MOVE:
				moveNext();
				// Reposts itself, so one message keeps the carousel moving until it is removed.
				this.sendEmptyMessageDelayed(MSG_GALLERY_MOVE, mInterval);
				break;
			}
		}
	};

	public GalleryExt(Context context)
	{
		super(context);
	}

	public GalleryExt(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GalleryExt(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setInterval(long interval)
	{
		this.mInterval = interval;
	}
	
	public void setAutoStart(boolean autoStart)
	{
		mAutoStart = autoStart;
		if (mAutoStart)
		{
			// Removing first keeps repeated calls from stacking several timers.
			mHandler.removeMessages(MSG_GALLERY_MOVE);
			mHandler.sendEmptyMessageDelayed(MSG_GALLERY_MOVE, mInterval);
		}
		else
		{
			mHandler.removeMessages(MSG_GALLERY_MOVE);
		}
	}

	public void moveNext()
	{
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
	}
	
	public void movePrev()
	{
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Uses net displacement: the larger axis wins and a rightward swipe goes back, e.g. dx =
		// -120, dy = 30 calls moveNext. Vertical flings do nothing, and returning true always
		// consumes the fling.
		float xxx = e2.getX() - e1.getX();
		float yyy = e2.getY() - e1.getY();
		
		if (Math.abs(xxx) > Math.abs(yyy))
		{
			if (xxx > 0)
			{
				movePrev();
	
			}
			else
			{
				moveNext();
			}
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
		{
			// Pauses auto-advance while the key is held.
			if (mAutoStart)
			{
				mDelayScroll = true;
				mHandler.removeMessages(MSG_GALLERY_MOVE);
			}
			
			SpinnerAdapter adapter = this.getAdapter();
			if (adapter instanceof LVGalleryAdapter)
			{
				((LVGalleryAdapter) adapter).setDirection(-1);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			if (mAutoStart)
			{
				mDelayScroll = true;
				mHandler.removeMessages(MSG_GALLERY_MOVE);
			}
			
			SpinnerAdapter adapter = this.getAdapter();
			if (adapter instanceof LVGalleryAdapter)
			{
				((LVGalleryAdapter) adapter).setDirection(1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			// mDelayScroll restricts the restart to pauses made by onKeyDown, and the full
			// interval starts counting at release.
			if (mAutoStart && mDelayScroll)
			{
				mDelayScroll = false;
				mHandler.removeMessages(MSG_GALLERY_MOVE);
				mHandler.sendEmptyMessageDelayed(MSG_GALLERY_MOVE, mInterval);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Detachment removed the timer, so it is resumed here when auto-scroll is on.
		if (mAutoStart)
		{
			mHandler.removeMessages(MSG_GALLERY_MOVE);
			mHandler.sendEmptyMessageDelayed(MSG_GALLERY_MOVE, mInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mHandler.removeMessages(MSG_GALLERY_MOVE);
		super.onDetachedFromWindow();
	}
}
