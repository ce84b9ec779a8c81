/*
 * Drives the multiscreen home screen. It picks one of two bottom layouts depending on whether the
 * "wfdap" property exists, and routes taps to local media, the device list, toutoukan or momokan.
 * Momokan needs Wi-Fi and a chosen device; without them it opens the device list and retries when
 * that list returns. With an mDNS device it shows a spinning loader and asks HandshakeManager to
 * connect; handshake callbacks then either start the reflection screen or hide the loader and show
 * a message. Device-state changes arrive as event-bus strings and repaint the state button through
 * a Handler.
 */
package com.galtedex.multiscreen.multiscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.devicelist.DeviceConstants;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.log.DeviceLog;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.momokan.HandshakeListener;
import com.galtedex.multiscreen.multiscreen.momokan.HandshakeManager;
import com.galtedex.multiscreen.multiscreen.util.PropertyUtil;
import com.galtedex.multiscreen.util.WifiUtil;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class ScreenMainActivity extends BaseActivity implements View.OnClickListener, HandshakeListener {
	
	protected static final String TAG = "ScreenMainActivity";
	/**
	 * startMMKbg1, startMMKbg2 and startMMKLoading are made visible by hideStartMMKView(true) and
	 * invisible by hideStartMMKView(false).
	 */
	private Button startMMKbButton, startMMKLoading, startMMKbg1, startMMKbg2, bt_device_state;
	/**
	 * Looked up only in the "wfdap" branch of setup, so it stays null under the common layout.
	 */
	private LinearLayout startTTK;
	private LinearLayout startDLNA;
	private LinearLayout fphoneLinearLayout;
	private LinearLayout comm_phoneLinearLayout;
	
	private Context mContext = null;
	
	// start mmk loading animation.
	private Animation startMMKanim;

	// startMMK loading anim time out.
	private static final int STOP_ANIM = 500;

	// hand shake manager
	private HandshakeManager mHandshakeManager;
	private static final int UPDATE_DEVICE_STATE = 1;
	/**
	 * Overriding dispatchMessage rather than handleMessage means this Handler processes each
	 * message itself and never reaches handleMessage or a posted callback.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch(msg.what) {
				case STOP_ANIM:
					hideStartMMKView(false);
					break;
			}
		}
	};
	
	/**
	 * Both Handlers use the no-argument constructor during field setup, so they run on the Looper
	 * of the thread that builds the Activity.
	 */
	private Handler  handler = new Handler(){
		public void handleMessage(Message msg) {
			String functionName = "handleMessage";
			switch(msg.what) {
			case UPDATE_DEVICE_STATE:
				DeviceLog.showLog(TAG, functionName, "UPDATE_DEVICE_STATE");
				// No chosen device gives the disconnected selector; any chosen device gives the
				// connected one.
				if(DeviceManager.newInstance().getChoiceDevice() == null){
					bt_device_state.setBackgroundResource(R.drawable.btn_device_disconnect_state_selector);
				}else{
					bt_device_state.setBackgroundResource(R.drawable.btn_device_connect_state_selector);
				}
				break;
			}
		};
	};


	/**
	 * The event-bus registration and handshake attach made here are undone in onDestroy.
	 * super.onCreate runs last, after the layout and listeners are in place.
	 */
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_screen_main);
		setup();
		// Setting mContext after setup works because setup never reads it, and the message it
		// posts is handled only after onCreate returns.
		mContext = this;
		if(MyApplication.eventBus != null){
            MyApplication.eventBus.register(this);
         }
		// register to hand shake manager.
		mHandshakeManager = new HandshakeManager();
		// From here on, this Activity receives handshake results in onHandshakeStateChanged.
		mHandshakeManager.attach(this);

		super.onCreate(savedInstanceState);

	}



	private void setup(){
		startMMKbButton = (Button) findViewById(R.id.multiscreen_bt_start_mmk);
		fphoneLinearLayout = (LinearLayout) findViewById(R.id.multiscreen_fphone_bottom);
		comm_phoneLinearLayout=(LinearLayout) findViewById(R.id.multiscreen_com_phone_bottom);		
		// With "wfdap", the fphone layout offers both a toutoukan and a DLNA entry; otherwise the
		// common layout offers DLNA only, under a different view id.
		if (PropertyUtil
				.isExistProp("wfdap")) {
			if (!fphoneLinearLayout.isShown()) {
				fphoneLinearLayout.setVisibility(View.VISIBLE);
			}
			if (comm_phoneLinearLayout.isShown()) {
				comm_phoneLinearLayout.setVisibility(View.GONE);
			}

			startTTK = (LinearLayout) findViewById(R.id.multiscreen_ll_start_ttk);
			startTTK.setOnClickListener(this);

			startDLNA = (LinearLayout) findViewById(R.id.multiscreen_fphone_start_dlna);
			startDLNA.setOnClickListener(this);

		} else {
			if (!comm_phoneLinearLayout.isShown()) {
				comm_phoneLinearLayout.setVisibility(View.VISIBLE);
			}
			if (fphoneLinearLayout.isShown()) {
				fphoneLinearLayout.setVisibility(View.GONE);
			}

			 startDLNA =(LinearLayout) findViewById(R.id.multiscreen_commphone_start_dlna);
			 startDLNA.setOnClickListener(this);
		}

		startMMKbButton.setOnClickListener(this);

		// icons for start mmk.
		startMMKLoading = (Button) findViewById(R.id.multiscreen_bt_mmk_loading);
		startMMKbg1 = (Button) findViewById(R.id.multiscreen_bt_mmk_icon1);
		startMMKbg2 = (Button) findViewById(R.id.multiscreen_bt_mmk_icon2);
		
		
		bt_device_state = (Button) findViewById(R.id.multiscrean_device_state_btn);
		bt_device_state.setOnClickListener(this);
		// The first state is posted to handler rather than drawn directly, so it goes through the
		// same path as later event-bus updates.
		handler.sendEmptyMessage(UPDATE_DEVICE_STATE);

	}



	protected void findView() throws Exception {

	}

	protected void initView() throws Exception {

	}

	protected void setListener() throws Exception {

	}
	public void onResume(){
		super.onResume();
		IDFLog.d(TAG, "---> onResume");
	}
	public void onPause(){
		super.onPause();
		IDFLog.d(TAG, "---> onPause");
	}
	
	public void onDestroy() {
		super.onDestroy();
		IDFLog.d(TAG, "---> onDestroy");

		// Detaching stops handshake callbacks from reaching this Activity after it is destroyed.
		mHandshakeManager.detach(this);
		
		if(MyApplication.eventBus != null){
            MyApplication.eventBus.unregister(this);
         }

	}
	
	public void onClick(View v) {
		final int id = v.getId();
		// Momokan is refused while the "ttk_start" flag in the "ttk_status" preferences is true.
		if (id == R.id.multiscreen_bt_start_mmk) {
			if (!isTTKStarted(mContext)) {
				clickmomokan();
			} else {
				IDFToast.makeTextShort(mContext, "请先关闭投投看，再开启摸摸看。");
			}
		} else if (id == R.id.multiscreen_ll_start_ttk) {
			clickToutoukan();
		} else if (id == R.id.multiscreen_commphone_start_dlna
				|| id == R.id.multiscreen_fphone_start_dlna) {
			// Both DLNA ids open the local media screen, so either layout's entry behaves the
			// same.
			Intent mIntent = new Intent();
			mIntent.setAction(getString(R.string.activity_localmedia));
			startActivity(mIntent);
		}else if(id == R.id.multiscrean_device_state_btn){
			Intent intent = new Intent();
			intent.setAction(getString(R.string.activity_devicelist));
			mContext.startActivity(intent);
		}
	}

	/**
	 * click mmk.
	 */
	private void clickmomokan() {
		// With no Wi-Fi or no chosen device, this opens the device list with type and request
		// code START_DEVICELIST_MOMOKAN. onActivityResult calls back here when that list returns
		// result code START_DEVICELIST_MOMOKAN.
		if (!WifiUtil.isWifiConnected(mContext)
				|| DeviceManager.newInstance().getChoiceDevice() == null) {
			Intent intent = new Intent();
			intent.setAction(getString(R.string.activity_devicelist));
			intent.putExtra(DeviceConstants.INTENT_DEVICELIST_TYPE, DeviceConstants.START_DEVICELIST_MOMOKAN);
			startActivityForResult(intent, DeviceConstants.START_DEVICELIST_MOMOKAN);
			return;
		}
		
		// A chosen device can still have no mDNS device; that case is reported as a device that
		// does not support momokan.
		MdnsDevice mdnsDevice= DeviceManager.newInstance().getMdnsDevice();
		if(mdnsDevice != null){
			// The loader is shown before connecting. It is hidden again by a failure callback, or
			// by STOP_ANIM after reflection starts.
			hideStartMMKView(true);
			if(mdnsDevice !=null){
				mHandshakeManager.connectRemoteDevice(mdnsDevice);
			}
		}else{
			IDFToast.makeTextShort(mContext,R.string.mmk_nosupport_device);
		}
	}
	/**
	 * click toutoukan.
	 */
	private void clickToutoukan() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_toutoukan));
		startActivity(intent);
	}
	/**
	 * hand shake state changed
	 */
	@Override
	public void onHandshakeStateChanged(Message msg) {
		// Every failure code hides the loader and shows a message. Success leaves the loader
		// spinning until startReflection's delayed STOP_ANIM. Any other code is ignored.
		IDFLog.d(TAG, "===> onHandshakeStateChanged : " + msg.what);
		switch (msg.what) {
		case HandshakeManager.HANDSHAKE_FAILED:
			// failed to negotiate with remote device.
			IDFToast.makeTextShort(mContext, R.string.mmk_remote_not_work);
			hideStartMMKView(false);
			break;
		case HandshakeManager.HANDSHAKE_SUCCESS:
			// succeed to negotiate, starting reflection.
			startReflection((String) msg.obj);
			break;
		case HandshakeManager.NO_RESPONSE:
			// device no response.
			IDFToast.makeTextShort(mContext, R.string.mmk_remote_no_reponse);
			hideStartMMKView(false);
			break;
		case HandshakeManager.REFLECTION_FAILED:
			IDFToast.makeTextShort(mContext, R.string.mmk_remote_reflection_failed);
			hideStartMMKView(false);
			break;
		default:
			break;
		}
	}
	/**
	 * start reflection.
	 * @param protocol
	 */
	private void startReflection(String protocol) {
		IDFLog.d(TAG, "[startReflection] protocol = " + protocol);
		// actually, start reflection.
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_reflection));
		// The protocol from the handshake reaches the reflection screen under the "protocol"
		// extra.
		intent.putExtra("protocol", protocol);
		// After this launch, STOP_ANIM is posted with a 1000 ms delay, so the loader resets and
		// the start button returns.
		mContext.startActivity(intent);
		
		// loading anim timeout
		if (mHandler != null) 
			mHandler.sendEmptyMessageDelayed(STOP_ANIM, 1000);
	}
	/**
	 * show or hide the startMMK loading.
	 * @param isLoading
	 */
	private void hideStartMMKView(boolean isLoading) {
		// true hides the start button and shows both icons plus the spinning loader; false
		// reverses this and stops the animation.
		if (isLoading) {
			if (startMMKbButton != null) {
				if (startMMKbButton.isShown())
					startMMKbButton.setVisibility(View.INVISIBLE);
			}
			if (startMMKbg1 != null && startMMKbg2 != null && startMMKLoading != null) {
				startMMKbg1.setVisibility(View.VISIBLE);
				startMMKbg2.setVisibility(View.VISIBLE);
				// The animation is loaded once, on the first show, and reused on each later show.
				if(startMMKanim == null){
					//Tween生成方式获取一个动画对象  
					startMMKanim = AnimationUtils.loadAnimation(mContext,R.anim.multiscreen_start_mmk_anim);
					//获取一个LinearInterpolator对象，传入到setInterpolator方法中  
					LinearInterpolator linearInterpolator = new LinearInterpolator();
					startMMKanim.setInterpolator(linearInterpolator);
				}
				startMMKLoading.setVisibility(View.VISIBLE);
				// On a repeat show, the earlier run is cleared first so that startAnimation starts
				// it again from the beginning.
				if(startMMKanim.hasStarted()){
					startMMKLoading.clearAnimation(); 
				}
				startMMKLoading.startAnimation(startMMKanim);
			}
		} else {
			if (startMMKbButton != null) {
				if (!startMMKbButton.isShown())
					startMMKbButton.setVisibility(View.VISIBLE);
			}
			if (startMMKbg1 != null && startMMKbg2 != null && startMMKLoading != null) {
				startMMKbg1.setVisibility(View.INVISIBLE);
				startMMKbg2.setVisibility(View.INVISIBLE);
				startMMKLoading.setVisibility(View.INVISIBLE);
				// Stops the loader's animation; the Animation object itself is kept for the next
				// show.
				startMMKLoading.clearAnimation(); 
			}
		}
	}
	
	/**
	 * get the status of ttk. return true, started. return false, stopped.
	 */
	private boolean isTTKStarted(Context context) {
		// Returns false for a null context, or when the "ttk_status" preferences hold no
		// "ttk_start" key.
		boolean isStarted = false;
		if (context != null) {
			SharedPreferences pfs = context.getSharedPreferences("ttk_status", Context.MODE_PRIVATE);
			isStarted = pfs.getBoolean("ttk_start", false);
		}
		return isStarted;
	}

	/**
	 * retry mmk when the device list returns result code START_DEVICELIST_MOMOKAN.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code with result code START_DEVICELIST_MOMOKAN retries momokan.
		if (resultCode == DeviceConstants.START_DEVICELIST_MOMOKAN) {
			clickmomokan();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as not handled, and the superclass's onKeyDown is never called.
		return false;
	}
	/**
	 * Called by the event bus registered in onCreate for posted String events. Only
	 * EVENTBUS_DEVICE_STATE_UPDATE is acted on, and it is routed through handler so the button
	 * changes on that Handler's thread.
	 */
	public void onEvent(String action){
		final String functionName = "onEvent";
		if(DeviceConstants.EVENTBUS_DEVICE_STATE_UPDATE.equals(action)){
			DeviceLog.showLog(TAG, functionName, "action = " + action);
			handler.sendEmptyMessage(UPDATE_DEVICE_STATE);
		}
	}
}
