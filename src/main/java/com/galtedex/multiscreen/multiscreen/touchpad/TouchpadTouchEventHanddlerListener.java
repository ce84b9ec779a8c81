/*
 * Turns raw touches on a pad view into remote key presses for one MdnsDevice, and can move an
 * indicator view under the finger. onTouch reads the indicator's size, and handleTouch moves the
 * indicator and picks a key code when the finger lifts. sendKeyValueMsg then passes that key code
 * to the device's adapter.
 */
package com.galtedex.multiscreen.multiscreen.touchpad;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.util.log.IDFLog;

public class TouchpadTouchEventHanddlerListener implements View.OnTouchListener{

	
	
	private static final String TAG = TouchpadTouchEventHanddlerListener.class.getName();
	private android.view.View mView;
	private MdnsDevice mDevice;
	
	private float downPointX = 0;
	private float downPointY = 0;
	private float upPointX = 0;
	private float upPointY = 0;
	/**
	 * Indicator size, read lazily in onTouch because a view reports 0 before it is laid out.
	 */
	private int viewWidth;
	private int viewHight;
	
	public TouchpadTouchEventHanddlerListener(View view,MdnsDevice device){
		mView = view;
		mDevice = device;
		
	}

	public TouchpadTouchEventHanddlerListener(MdnsDevice mdnsDevice) {
		mDevice = mdnsDevice;
	}

	/**
	 * 此函数运行在主线程
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The size is read only while a dimension is still 0, so it is fetched on the first touch
		// after layout and then kept.
		if (mView != null ) {
			if (viewHight == 0 || viewWidth == 0) {
				viewHight = mView.getHeight();
				viewWidth = mView.getWidth();
			}
			
		} 
		handleTouch(event);
		return true;
	}
	
	protected void handleTouch(MotionEvent event) {
		// Masking removes the pointer-index bits from the action code before the switch.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
		// 手指按下
		case MotionEvent.ACTION_DOWN:
			IDFLog.i(TAG, "ACTION_DOWN");
			downPointX = event.getX();
			downPointY = event.getY();
			
			if (mView != null) {
				// Subtracting half the size centers the indicator on the touch point; getX and
				// getY are relative to the view this listener is attached to.
				mView.setX(event.getX()-viewWidth/2);
				mView.setY(event.getY()-viewHight/2);
				mView.setVisibility(View.VISIBLE);
			}

			break;
			
		case MotionEvent.ACTION_MOVE:
			if (mView != null) {
				mView.setX(event.getX()-viewWidth/2);
				mView.setY(event.getY()-viewHight/2);
			}	
			
			break; 
		// 手指离开
		case MotionEvent.ACTION_UP:
			IDFLog.d(TAG, "ACTION_UP");
			//Tap deal here
			upPointX = event.getX();
			upPointY = event.getY();
			if (mView != null) {
				mView.setX(event.getX()-viewWidth/2);
				mView.setY(event.getY()-viewHight/2);
				mView.setVisibility(View.INVISIBLE);
			}
			
			// use x,y distance to make decisions
			if(Math.abs(upPointX - downPointX) < 10
					&& Math.abs(upPointY - downPointY) < 10)//tap threshold value
			{
				// A finger that moved less than 10 pixels on both axes counts as a tap and sends
				// DPAD_CENTER.
				sendKeyValueMsg(KeyEvent.KEYCODE_DPAD_CENTER);// ok
				break;
			}
			
			// Otherwise the axis that moved more decides the direction, and that move must be over
			// 20 pixels. For example, a down at (100,100) and an up at (160,115) give dx 60 > dy
			// 15 and 60 > 20, so DPAD_RIGHT is sent. A 15-pixel swipe sends nothing.
			if(Math.abs(upPointX - downPointX) > Math.abs(upPointY - downPointY))
			{// horizontal swipe
				if(upPointX - downPointX > 20){//swipe to the right
					// 向右滑动
					sendKeyValueMsg(KeyEvent.KEYCODE_DPAD_RIGHT);// 向右搜索
				}else if((downPointX - upPointX) > 20){//swipe to the left
					//向左滑动
					sendKeyValueMsg(KeyEvent.KEYCODE_DPAD_LEFT);// 向左搜索
				}
			
			}else//vertical swipe
			{
				if(( upPointY - downPointY ) > 20 ){//swipe downward
					// 向下滑动
					sendKeyValueMsg(KeyEvent.KEYCODE_DPAD_DOWN);// 向下搜索
				}else if( ( downPointY - upPointY ) > 20 )//向上滑动
				{//swipe upward
					sendKeyValueMsg(KeyEvent.KEYCODE_DPAD_UP);// 向上搜索
				}
			}
			
			break;
		}
	}
	
	public void sendKeyValueMsg(int keyNumber) {
		// Keys are dropped without notice when there is no device or it has no adapter.
		if (mDevice != null) {
			if (mDevice.adapter() != null) {
				mDevice.adapter().key(mDevice, keyNumber);
			}
		}
	}

}
