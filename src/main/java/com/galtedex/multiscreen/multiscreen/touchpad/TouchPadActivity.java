/*
 * Turns the phone screen into a remote-control pad for the device chosen in DeviceManager.
 * setupViews wires the on-screen buttons and hands touches on the pad image to a
 * TouchpadTouchEventHanddlerListener, which turns taps and swipes into key codes sent to that
 * device. The Back, Menu, Home and volume buttons send their keys through the same listener's
 * sendKeyValueMsg. Vertical drags on the back area show or hide the operation area. The momokan
 * button starts a handshake through HandshakeManager; this activity is attached as its listener,
 * opens the reflection screen on success and shows a toast on each failure code.
 */
package com.galtedex.multiscreen.multiscreen.touchpad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.momokan.HandshakeListener;
import com.galtedex.multiscreen.multiscreen.momokan.HandshakeManager;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class TouchPadActivity extends BaseActivity implements
		View.OnClickListener, HandshakeListener {
	private static final String TAG = TouchPadActivity.class.getName();

	private Activity mContext;
	private LinearLayout back_area;
	private LinearLayout opertion_area;
	/**
	 * Raw screen coordinates of the last down (x1, y1) and last move (x2, y2) on the back area;
	 * only the y values decide whether the menu swipe fired.
	 */
	float x1; // X坐标
	float y1; // Y坐标
	float x2;
	float y2;
	/**
	 * Records whether the operation area is showing, so a long drag calls show_menu or hide_menu
	 * once instead of on every move event.
	 */
	private boolean is_menu_show = false;
	
	private MdnsDevice mMdnsDevice;
	private TextView device_name;
	private ImageButton btn_back;
	private ImageButton btn_menu;
	private ImageButton btn_home;
	private ImageButton btn_volume;
	private ImageButton btn_momokan;
	private LinearLayout common_title_back;
	private HandshakeManager mHandshakeManager;
	private TouchpadTouchEventHanddlerListener touchHanddler;

	private ImageView mTouchpadBodyImageView;

	private ImageView touch_point;
	private boolean touchOn = false;
	public static int menuTitleHeight;
	public static int menuTitleWidth;
	/**
	 * Screen size in pixels, read in setupViews; createVolumeDialog sizes and places the volume
	 * dialog from width.
	 */
	public int width;
	public int height;

	private boolean volume_show = false;
	private Animation bAnimDown;
	private Animation bAnimIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.touchpad_page);
		super.onCreate(savedInstanceState);

		mContext = TouchPadActivity.this;

		// With no device chosen, the device list is opened but setup still runs with mMdnsDevice
		// null. The key senders and the momokan button then do nothing, because both check for a
		// null device.
		if (DeviceManager.newInstance().getChoiceDevice() == null) {
			Intent intent = new Intent();
			intent.setAction(getString(R.string.activity_devicelist));
			startActivity(intent);
		} else {
			mMdnsDevice = DeviceManager.newInstance().getMdnsDevice();
		}

		// Attaching registers this activity for onHandshakeStateChanged; onDestroy makes the
		// matching detach call.
		mHandshakeManager = new HandshakeManager();
		mHandshakeManager.attach(this);
		setupViews();
	}

	@SuppressWarnings("deprecation")
	private void setupViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		common_title_back = (LinearLayout) findViewById(R.id.common_title_back);
		common_title_back.setOnClickListener(this);
		device_name = (TextView) findViewById(R.id.device_name);
		if (mMdnsDevice != null) {
			device_name.setText(mMdnsDevice.getName());
		}
		opertion_area = (LinearLayout) findViewById(R.id.opertion_area);
		back_area = (LinearLayout) findViewById(R.id.back_area);
		// The listener always returns true so the back area keeps getting the move events of the
		// same gesture. Each move is compared with the down point, not with the previous move. For
		// example, a down at y=800 and a move to y=740 gives 60 > 50 and shows the menu. A later
		// move below y=850 hides it again.
		back_area.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getRawX();
					y1 = event.getRawY();
					touchOn = true;
					IDFLog.d(TAG, "touchon = true");
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					x2 = event.getRawX();
					y2 = event.getRawY();
					if (y1 - y2 > 50) {
						IDFLog.d(TAG, "向上滑");
						if( !is_menu_show ){
							is_menu_show = true;
							show_menu();
						}
					} else if (y2 - y1 > 50) {
						IDFLog.d(TAG, "向下滑");
						if( is_menu_show ){
							is_menu_show = false;
							hide_menu();
						}
					}
				}
				return true;
			}
		});

		touch_point = (ImageView) findViewById(R.id.touch_point);
		mTouchpadBodyImageView = (ImageView) findViewById(R.id.touchpad_body_image);
		
		btn_back = (ImageButton) findViewById(R.id.back_btn);
		btn_back.setOnClickListener(this);

		btn_menu = (ImageButton) findViewById(R.id.menu);
		btn_menu.setOnClickListener(this);

		btn_home = (ImageButton) findViewById(R.id.home);
		btn_home.setOnClickListener(this);

		btn_volume = (ImageButton) findViewById(R.id.volume);
		btn_volume.setOnClickListener(this);

		btn_momokan = (ImageButton) findViewById(R.id.momokan);
		btn_momokan.setOnClickListener(this);

		// The touch_point image is the indicator that follows the finger. The same listener object
		// also sends the button keys in onClick and in the volume dialog.
		touchHanddler = new TouchpadTouchEventHanddlerListener(touch_point,
				mMdnsDevice);
		mTouchpadBodyImageView.setOnTouchListener(touchHanddler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IDFLog.d(TAG, "onDestroy");
		if (mHandshakeManager != null) {
			mHandshakeManager.detach(this);
			mHandshakeManager = null;
		}
	}

	@Override
	protected void findView() throws Exception {
	}

	@Override
	protected void initView() throws Exception {
	}

	@Override
	protected void setListener() throws Exception {
	}

	@Override
	public void onClick(View v) {
		// Back, Menu and Home become the matching Android key codes sent to the device. Volume
		// opens a dialog with up and down keys, and the title back area closes this screen.
		int id = v.getId();
		if (id == R.id.back_btn) {
			touchHanddler.sendKeyValueMsg(KeyEvent.KEYCODE_BACK);// back
		} else if (id == R.id.menu) {
			touchHanddler.sendKeyValueMsg(KeyEvent.KEYCODE_MENU);// menu

		} else if (id == R.id.home) {
			touchHanddler.sendKeyValueMsg(KeyEvent.KEYCODE_HOME);// home
		} else if (id == R.id.volume) {
			createVolumeDialog(mContext);
		} else if (id == R.id.momokan) {
			// The handshake result arrives later through onHandshakeStateChanged, not as a return
			// value.
			if (mMdnsDevice != null) {
				mHandshakeManager.connectRemoteDevice(mMdnsDevice);
			}
		}
		else if(id == R.id.common_title_back){
			onBackPressed();
		}
	}
	
	private void hide_menu(){
		// Setting the flag here as well as in the caller keeps it matched to the visibility
		// whoever calls these helpers.
		is_menu_show = false;
		opertion_area.setVisibility(View.GONE);
	}
	
	private void show_menu(){
		is_menu_show = true;
		opertion_area.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHandshakeStateChanged(Message msg) {
		IDFLog.d(TAG, "===> onHandshakeStateChanged : " + msg.what);

		switch (msg.what) {
		case HandshakeManager.HANDSHAKE_SUCCESS:
			startReflection((String) msg.obj);
			break;
		case HandshakeManager.NO_RESPONSE:
			IDFToast.makeTextShort(this, R.string.mmk_remote_no_reponse);
			break;
		case HandshakeManager.HANDSHAKE_FAILED:
			IDFToast.makeTextShort(this, R.string.mmk_remote_not_work);
			break;
		case HandshakeManager.REFLECTION_FAILED:
			IDFToast.makeTextShort(this, R.string.mmk_remote_reflection_failed);
			break;

		default:
			break;
		}
	}

	/** 开启反射遥控 */
	private void startReflection(String protocolVersion) {
		IDFLog.d(TAG, "[startReflection] protocol = " + protocolVersion);
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_reflection));
		// The version travels under the key "protocol", so the receiving activity has to read that
		// same key.
		intent.putExtra("protocol", protocolVersion);
		startActivity(intent);
	}
	
	private void createVolumeDialog(Context mContext){
		// A new dialog is built on every tap of the Volume button; setCanceledOnTouchOutside lets
		// a touch outside close it.
		final Dialog volumeDialog = new Dialog(mContext, R.style.transparentDialog);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View dialogView = inflater.inflate(R.layout.alert_volume_dialog, null);
		ImageButton volume_add = (ImageButton)dialogView.findViewById(R.id.volume_add);
		volume_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				touchHanddler.sendKeyValueMsg(KeyEvent.KEYCODE_VOLUME_UP);
				
			}
		});
		
		ImageButton volume_minus = (ImageButton)dialogView.findViewById(R.id.volume_minus);
		volume_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    touchHanddler.sendKeyValueMsg(KeyEvent.KEYCODE_VOLUME_DOWN);
				
			}
		});
		
		// With Gravity.BOTTOM, y is measured up from the bottom edge, so the dialog is lifted by
		// the volume button's measured height.
		int margin_bottom = btn_volume.getMeasuredHeight();
		
		volumeDialog.setContentView(dialogView);
		volumeDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = volumeDialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		// On a 1080-pixel-wide screen the dialog is 1080/4 = 270 pixels wide and x is 1080/8 + 2 =
		// 137.
		params.width = width/4;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = width/8 + 2;
		params.y = margin_bottom;
		volumeDialog.getWindow().setAttributes(params);
		volumeDialog.show();
	}

}
