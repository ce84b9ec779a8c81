/*
 * Turns taps on an on-screen remote into key codes sent to the device held by Client. At startup a
 * CHECK_DEVICE_STATE message keeps reposting itself every 2 seconds, starting a device search each
 * time, until a current device exists. It then builds a KeyValue table for that device's key code
 * type and asks IDFManager for the server's key list, which comes back on the same handler and is
 * merged into mKeyValueMap. Button listeners only post SIGNAL_REFRESH messages carrying a key
 * name, so every send runs on the handler, which checks the connection and passes the name to
 * simulateKey for lookup and transmission.
 */
package com.galtedex.dvbott.tvremote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.tvremote.keyValue.KeyValue;
import com.galtedex.dvbott.view.RemoteControlSwitchDialog;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.KeyCodeType;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteControlActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{

	/** Message that sends a remote key to the connected device */
	protected static final int SIGNAL_REFRESH = 74275;

	protected ImageView mRemoteCenterUpBtn;
	
	protected ImageView mRemoteCenterDownBtn;
	
	protected ImageView mRemoteCenterLeftBtn;
	
	protected ImageView mRemoteCenterRightBtn;
	
	protected ImageView mRemoteCenterOkBtn;
	
	protected ImageView mRemoteMuteBtn;
	
	protected ImageView mRemoteVolumeDecBtn;
	
	protected ImageView mRemoteVolumeIncBtn;
	
	protected ImageView mRemoteHomeBtn;
	
	protected ImageView mRemoteBackBtn;
	
	protected ImageView mRemoteMenuBtn;
	
	protected RelativeLayout mRemoteCenterLayout;
	
	protected RemoteControlSwitchDialog dialog;
	
	protected Activity mActivity;
	
	private String TAG = "RemoteControlActivity";
	
	/**
	 * Static, so the toggle state is shared by every instance and outlives the activity; it flips
	 * locally on each mute tap whether or not a device receives the key.
	 */
	protected static boolean mIsMute = false;
	
	protected static final int CHECK_DEVICE_STATE = 74281;
	
	/**
	 * Maps key names to numeric codes. While it is empty, simulateKey sends the command with no
	 * KeyCode entry.
	 */
	protected Map<String, Integer> mKeyValueMap=new HashMap<String, Integer>();
	/**
	 * Holds the device's key code type once a device is found, and the value 1 makes the server
	 * list parse as hexadecimal. The initial 2 applies only until then.
	 */
	protected int mKeyCodeType=2;
	protected KeyValue mKeyValue;
	protected List<Pram> datasHint;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist when the base
		// class's onCreate runs.
		setContentView(R.layout.remote_main_layout);	
		super.onCreate(savedInstanceState);
		mActivity = this;
		initViews();
		// Starts device polling; the first check runs on a later pass of the main loop, after
		// onCreate returns.
		mHandler.sendEmptyMessage(CHECK_DEVICE_STATE);
		dialog = new RemoteControlSwitchDialog(mActivity, R.style.translutionDialog);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending retry so the polling loop stops searching once the activity is gone.
		mHandler.removeMessages(CHECK_DEVICE_STATE);
		super.onDestroy();
	}

	/**
	 * This hook and the two below are left empty; views are found and wired in initViews, called
	 * from onCreate.
	 */
	@Override
	protected void findView() throws Exception {
		
	}

	@Override
	protected void setListener() throws Exception {
		
	}

	@Override
	protected void initView() throws Exception {
		
	}
	
	 /**
	  * Direction buttons get both touch and click listeners. The touch listener sends their keys
	  * on press, but onClick has no branch for them, so OK is the only centre button that sends on
	  * click. All other buttons send only through onClick.
	  */
	 private void initViews(){
	    // TOPWAY packages put the title in back_title_text and must make it visible; other
	    // packages use tv_name.
	    if(MyApplication.packageType  == PackageType.TOPWAY){
	    	initTopwayTopBar();
	    }else{
	    	initTopBar();
	    }
		mRemoteCenterOkBtn = (ImageView)findViewById(R.id.remote_center_ok_btn);

		mRemoteCenterUpBtn = (ImageView)findViewById(R.id.remote_center_up_btn);
		mRemoteCenterDownBtn = (ImageView)findViewById(R.id.remote_center_down_btn);
		mRemoteCenterLeftBtn = (ImageView)findViewById(R.id.remote_center_left_btn);
		mRemoteCenterRightBtn = (ImageView)findViewById(R.id.remote_center_right_btn);
		
		mRemoteCenterUpBtn.setOnTouchListener(this);
		mRemoteCenterDownBtn.setOnTouchListener(this);
		mRemoteCenterLeftBtn.setOnTouchListener(this);
		mRemoteCenterRightBtn.setOnTouchListener(this);
		
		mRemoteCenterOkBtn.setOnClickListener(this);
		mRemoteCenterUpBtn.setOnClickListener(this);
		mRemoteCenterDownBtn.setOnClickListener(this);
		mRemoteCenterLeftBtn.setOnClickListener(this);
		mRemoteCenterRightBtn.setOnClickListener(this);
		
		mRemoteCenterLayout = (RelativeLayout)findViewById(R.id.remote_center);
		
		mRemoteMuteBtn = (ImageView)findViewById(R.id.remote_mute_btn);
		mRemoteVolumeDecBtn = (ImageView)findViewById(R.id.remote_volume_dec_btn);
		mRemoteVolumeIncBtn = (ImageView)findViewById(R.id.remote_volume_inc_btn);
		
		mRemoteMuteBtn.setOnClickListener(this);
		mRemoteVolumeDecBtn.setOnClickListener(this);
		mRemoteVolumeIncBtn.setOnClickListener(this);
		
		mRemoteHomeBtn = (ImageView)findViewById(R.id.remote_home_btn);
		mRemoteBackBtn = (ImageView)findViewById(R.id.remote_back_btn);
		mRemoteMenuBtn = (ImageView)findViewById(R.id.remote_menu_btn);
		
		mRemoteHomeBtn.setOnClickListener(this);
		mRemoteBackBtn.setOnClickListener(this);
		mRemoteMenuBtn.setOnClickListener(this);
		
	}
	
	/**
	 * The top bar's back button closes the activity instead of sending a remote key.
	 */
	protected void initTopBar(){
		RelativeLayout topbar = (RelativeLayout)findViewById(R.id.top_bar);
		TextView titleView = (TextView)topbar.findViewById(R.id.tv_name);
		titleView.setText(R.string.remote_controler_title);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	protected void initTopwayTopBar(){
		RelativeLayout topbar = (RelativeLayout)findViewById(R.id.top_bar);
		TextView titleView = (TextView)topbar.findViewById(R.id.back_title_text);
		titleView.setText(R.string.remote_controler_title);
		titleView.setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.remote_center_ok_btn){
			// Keys are posted as names and are resolved to codes only when the handler runs
			// simulateKey.
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_OK");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_mute_btn){
			// The icon follows the local toggle, not any state reported by the device.
			mIsMute = !mIsMute;
			if(mIsMute){
				mRemoteMuteBtn.setImageResource(R.drawable.remote_mute_btn_selector);
			}else{
				mRemoteMuteBtn.setImageResource(R.drawable.remote_not_mute_btn_selector);
			}
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_VOLUME_MUTE");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_volume_dec_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_VOLUME_DOWN");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_volume_inc_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_VOLUME_UP");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_home_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_TO_HOME");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_back_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_BACK");
			mHandler.sendMessage(msg);
		}else if(id == R.id.remote_menu_btn){
			Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_MENU");
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		// The key goes out once per press on ACTION_DOWN, and holding the button does not repeat
		// it. ACTION_UP restores the neutral pad background for any of the four buttons.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(id == R.id.remote_center_up_btn){//top
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_UP");
				mHandler.sendMessage(msg);
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_up_bg_img);
			}else if(id == R.id.remote_center_down_btn){//bottom
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_DOWN");
				mHandler.sendMessage(msg);
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_down_bg_img);
			}else if(id == R.id.remote_center_left_btn){//left
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_LEFT");
				mHandler.sendMessage(msg);
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_left_bg_img);
			}else if(id == R.id.remote_center_right_btn){//right
				Message msg = mHandler.obtainMessage(SIGNAL_REFRESH,"KEYCODE_DPAD_RIGHT");
				mHandler.sendMessage(msg);
				mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_right_bg_img);
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			mRemoteCenterLayout.setBackgroundResource(R.drawable.remote_center_bg_img);
		}
		// Returning false leaves the event to the view, so its click handling still runs.
		return false;
	}
	
	
	/**
	 * Looks the name up in mKeyValueMap and sends it as KeyCode with an 8000 timeout. For example,
	 * if KEYCODE_OK maps to 28, the command carries {KeyCode=28}. Exceptions from the send are
	 * logged and swallowed, so a failed press gives the user no feedback.
	 */
	protected void simulateKey(String key) {
		
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			if(mKeyValueMap != null && mKeyValueMap.size()>0 ){
				map.put("KeyCode", mKeyValueMap.get(key));
				IDFLog.d(TAG, "key:"+String.valueOf(mKeyValueMap.get(key)));
			}
			Client.getInstance().sendData(map,Cmd.KEYCODE,8000);
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SIGNAL_REFRESH:
				// Without a current device the key is dropped and a toast is shown; nothing is
				// queued for later.
				if(Client.getInstance().getCurrentDevice() != null){
					simulateKey((String) msg.obj);
					IDFLog.d(TAG, "遥控器按键="+msg.obj.toString());
				}else{
					IDFToast.makeTextShort(mActivity,R.string.device_not_connect);
				}
				break;
				
			case CHECK_DEVICE_STATE:
				if(Client.getInstance().getCurrentDevice() != null){
					String type="";
					// ANDROID selects the Android table and GALTEDEX the Linux table. The matching
					// type string is what getParm sends.
					mKeyCodeType = Client.getInstance().getCurrentDevice().getKeyCodeType().getValue();
					if(mKeyCodeType==KeyCodeType.ANDROID.getValue()){
						mKeyValue=new KeyValue(KeyValue.ANDROID_KEY);
						type="android";
					}else if(mKeyCodeType==KeyCodeType.GALTEDEX.getValue()){
						mKeyValue=new KeyValue(KeyValue.Linux_KEY);
						type="linux";
					}
					// The live map is the KeyValue's own map object, so the server entries added
					// later extend or override that table in place.
					mKeyValueMap=mKeyValue.mKeyValueMap;
					getParm(type);
				}else{
					// With no device yet, a search starts and the check runs again in 2 seconds.
					// This repeats until a device appears or onDestroy removes the message.
					Client.getInstance().searchDeviceWithTimeout(8000,true);
					mHandler.sendEmptyMessageDelayed(CHECK_DEVICE_STATE, 2000);
				}
				break;
			case IDFManager.GET_VOD_FLITERPRAM_COMPLETE:{
				// key code list returned by IDFManager.getPram
				datasHint = (List<Pram>) msg.obj;
				if(datasHint!=null&&datasHint.size()>0){
					for (Pram pram:datasHint) {
						// Each entry maps its value (the key name) to the code parsed from its
						// key. For type 1 the code is hexadecimal with an optional 0x or 0X
						// prefix, so "0x1C" becomes "1C" and then 28. Other types are decimal, so
						// "28" gives 28.
						if(mKeyCodeType==1){
							mKeyValueMap.put(pram.getPramValue(), Integer.parseInt(pram.getPramKey().replaceAll("^0[x|X]", ""),16));
						}else{
							mKeyValueMap.put(pram.getPramValue(), Integer.parseInt(pram.getPramKey()));
						}
					}
				}else{
					// When the list is null or empty, the table from KeyValue stays in use
					// unchanged.
					IDFLog.e(TAG, "failed to get KeyCode");
				}
				break;
			}
			default:
				break;
			}
		}
		
	};
	private void getParm(String keyCodeType) {
		// Results come back to mHandler as GET_VOD_FLITERPRAM_COMPLETE.
		IDFManager.getPram(keyCodeType, 0, mActivity, mHandler);
	}
}
