/*
 * Runs a phone-side TV remote with two swipeable pages, a direction pad and a digit keypad. Their
 * fragments post key names to mHandler as SIGNAL_REFRESH messages. The handler turns each name
 * into a numeric code through mKeyValueMap and sends it to the current device with Cmd.KEYCODE.
 * That map is rebuilt on CHECK_DEVICE_STATE, which is queued at creation and on bus events. It
 * picks a built-in KeyValue table from the device's key code type, then asks IDFManager for extra
 * codes, which arrive as GET_VOD_FLITERPRAM_COMPLETE.
 */
package com.galtedex.dvbott.tvremote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.tvremote.keyValue.KeyValue;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.video.adapter.ProgramFragmentPagerAdapter;
import com.galtedex.enums.PackageType;
import com.galtedex.multiscreen.flysee.activity.ConnectingDialog;
import com.galtedex.multiscreen.flysee.adapter.DeviceDialog;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.KeyCodeType;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteCenterActivity extends FragmentActivity implements View.OnClickListener, ClientRequestListener{
	private final String TAG = "RemoteCenterActivity";
	private RelativeLayout remotePad;
	private RelativeLayout remoteDigital;
	private ImageView remotePadSelectedIndicate;
	private ImageView remoteDigitalSelectedIndicate;
	private ViewPager viewPager;
	/**
	 * Page order matters: index 0 is the pad and index 1 the digit keypad, and both onClick and
	 * PagerListener rely on that.
	 */
	private ArrayList<Fragment> mFragmentsList = new ArrayList<Fragment>();
	protected Activity mActivity;
	private DeviceDialog mDeviceDialog;
	/**
	 * Maps a key name to the code sent for it. Each CHECK_DEVICE_STATE that finds a device
	 * replaces it with that KeyValue table's own map, so later puts land in that table.
	 */
	private Map<String, Integer> mKeyValueMap = new HashMap<String, Integer>();
	/**
	 * Set only by initTopwayTopBar, so it stays null for other package types; every use checks for
	 * null first.
	 */
	private Button deviceListBtn;

	public static final int SIGNAL_REFRESH = 74275;
	private static final int CHECK_DEVICE_STATE = 74281;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mActivity = this;
		setContentView(R.layout.remote_center_layout);
		// Queued rather than run here, so the check runs after onCreate has finished building the
		// views and registering the listeners.
		mHandler.sendEmptyMessage(CHECK_DEVICE_STATE);
		if (Client.getInstance().getCurrentDevice() == null)
			Client.getInstance().searchDeviceWithTimeout(8000, true);
		initViews();
		// Device events (EventAction 1001/1004) and the replies to the keys come here.
		MyApplication.eventBus.register(this);
		Client.getInstance().setClientRequestListener(this);
	}

	@Override
	protected void onDestroy() {
		// Undone in reverse order of onCreate, so neither the bus nor the Client calls back into a
		// destroyed activity.
		MyApplication.eventBus.unregister(this);
		Client.getInstance().setClientRequestListener(null);
		super.onDestroy();
	}

	protected void initViews() {
		// The Topway bar turns the search slot into a connection-status button (deviceListBtn);
		// the other bar hides it.
		if(MyApplication.packageType == PackageType.TOPWAY){
			initTopwayTopBar();
		}else{
			initTopBar();
		}
		remotePad = (RelativeLayout) findViewById(R.id.remote_pad);
		remotePad.setOnClickListener(this);
		remoteDigital = (RelativeLayout) findViewById(R.id.remote_digital);
		remoteDigital.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		// Both fragments get mHandler, so their key presses come back as messages to this
		// activity.
		DigitalRemoteControlFragment mDigitalRemoteControlFragment = new DigitalRemoteControlFragment(mHandler);
		RemoteControlFragment mRemoteControlFragment = new RemoteControlFragment(mHandler);
		mFragmentsList.add(mRemoteControlFragment);
		mFragmentsList.add(mDigitalRemoteControlFragment);
		
		// A limit of 2 keeps both fragments alive, so switching pages does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new ProgramFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PagerListener());
		remotePadSelectedIndicate = (ImageView) findViewById(R.id.remote_pad_selected_indicate);
		remoteDigitalSelectedIndicate = (ImageView) findViewById(R.id.remote_digital_selected_indicate);
	}

	@SuppressWarnings("deprecation")
	protected void initTopBar() {
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		TextView titleView = (TextView) topbar.findViewById(R.id.back_title_text);
		titleView.setText(R.string.remote_controler_title);
		titleView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the space of these slots, so the title stays in place.
		topbar.findViewById(R.id.search).setVisibility(View.INVISIBLE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.INVISIBLE);
		View backBtn = topbar.findViewById(R.id.back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	protected void initTopwayTopBar(){
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		TextView titleView = (TextView) topbar.findViewById(R.id.back_title_text);
		titleView.setText(R.string.remote_controler_title);
		titleView.setVisibility(View.VISIBLE);
		deviceListBtn = (Button)topbar.findViewById(R.id.search);
		deviceListBtn.setBackgroundResource(R.drawable.transparent);
		deviceListBtn.setText(R.string.wifi_not_connnted);
		deviceListBtn.setOnClickListener(this);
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
		if (id == R.id.remote_pad) {
			viewPager.setCurrentItem(0);
		} else if (id == R.id.remote_digital) {
			viewPager.setCurrentItem(1);
		} else if (id == R.id.search) {
			if (Client.getInstance().getCurrentDevice() == null) {
				new ConnectingDialog(mActivity, new ConnectingDialog.OnConnect() {
					
					@Override
					public void connectSuccess() {
						Client.getInstance().searchDeviceWithTimeout(8000, true);
					}
					
					@Override
					public void connectFail() {
						
					}
				});
			}else{
				Client.getInstance().searchDeviceWithTimeout(8000, true);
			}
		} 
	}
	
	/**
	 * Keeps the two indicators in step with the page, whether it changed by a swipe or by
	 * onClick's setCurrentItem.
	 */
	class PagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				remotePadSelectedIndicate.setVisibility(View.VISIBLE);
				remoteDigitalSelectedIndicate.setVisibility(View.GONE);
			} else if (position == 1) {
				remoteDigitalSelectedIndicate.setVisibility(View.VISIBLE);
				remotePadSelectedIndicate.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * Looks up pramKey's code and sends it under "KeyCode" with an 8000 timeout; the reply reaches
	 * onSendData or onTimeOut. Exceptions from the send are logged, not rethrown.
	 */
	protected void simulateKey(String pramKey) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// The lookup is done only once the map holds entries.
			if(mKeyValueMap!=null&&mKeyValueMap.size()>0){
				map.put("KeyCode", mKeyValueMap.get(pramKey));
				IDFLog.d("RemoteCenterActivity", "key:"+String.valueOf(mKeyValueMap.get(pramKey)));
			}
			Client.getInstance().sendData(map, Cmd.KEYCODE, 8000);
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
		}
	}

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// GET_VOD_FLITERPRAM_COMPLETE carries the Pram list asked for in getParm. Each entry
			// adds or replaces one key: pramValue is the key name, pramKey the code text.
			case IDFManager.GET_VOD_FLITERPRAM_COMPLETE:
				List<Pram> datasHint = (List<Pram>) msg.obj;
				if (datasHint != null && datasHint.size() > 0) {
					for (Pram info : datasHint) {
						if (mKeyCodeType == 1) {
							// Hex text: a leading 0x or 0X is stripped before parsing base 16, so
							// "0x13" becomes "13" and then 19.
							mKeyValueMap.put(info.getPramValue(), Integer.parseInt(info.getPramKey().replaceAll("^0[x|X]", ""),16)); // 16进制
						} else {   
							// Decimal text: "19" parses to 19.
							mKeyValueMap.put(info.getPramValue(), Integer.parseInt(info.getPramKey())); // 10进制
						}
					}
				} else {
					IDFLog.e(TAG, "failed to get KeyCode");
				}
				break;
			// Posted by the fragments with the key name in obj. With no device, only a
			// ConnectingDialog is created and the key is dropped.
			case SIGNAL_REFRESH:
				if (Client.getInstance().getCurrentDevice() == null) {
					new ConnectingDialog(mActivity, new ConnectingDialog.OnConnect() {
						
						@Override
						public void connectSuccess() {
							
						}
						
						@Override
						public void connectFail() {
							
						}
					});
					break;
				}
				simulateKey((String) msg.obj);
				IDFLog.d(TAG, "遥控器按键="+msg.obj.toString());
				break;
			case CHECK_DEVICE_STATE:
				// Cleared so codes from a previous device are not used; if no device is found, the
				// map stays empty.
				if (!IDFTextUtil.isNull(mKeyValueMap)) {
					mKeyValueMap.clear();
				}
				if (Client.getInstance().getCurrentDevice() != null) {
					if (deviceListBtn != null) {
						deviceListBtn.setText(R.string.wifi_connected);
					}
					// The table and the type string for getParm are chosen together: ANDROID gives
					// the Android table and "android", GALTEDEX the Linux table and "linux".
					String type = "";
					// Written here before getParm, so the reply's codes are parsed with this
					// device's base.
					mKeyCodeType = Client.getInstance().getCurrentDevice().getKeyCodeType().getValue();
					KeyValue mKeyValue = null;
					if (mKeyCodeType == KeyCodeType.ANDROID.getValue()) {
						mKeyValue = new KeyValue(KeyValue.ANDROID_KEY);
						type = "android";
					} else if (mKeyCodeType == KeyCodeType.GALTEDEX.getValue()) {
						mKeyValue = new KeyValue(KeyValue.Linux_KEY);
						type = "linux";
					}
					// From here on, entries from GET_VOD_FLITERPRAM_COMPLETE are written into the
					// KeyValue map, on top of its built-in codes.
					mKeyValueMap = mKeyValue.mKeyValueMap;
					getParm(type);
				} else {
					// No device yet, so another search with an 8000 timeout is started.
					Client.getInstance().searchDeviceWithTimeout(8000, true);
				}
				break;
			}
		};
	};

	/**
	 * Stays 2 until CHECK_DEVICE_STATE reads the device's type. Only 1 switches
	 * GET_VOD_FLITERPRAM_COMPLETE to hex parsing.
	 */
	private int mKeyCodeType=2;
	/**
	 * Asks IDFManager for the Pram list of this type, with mHandler as the target of the reply.
	 */
	private void getParm( String type) {
		IDFManager.getPram(type, 0, mActivity, mHandler);	
	}
	
	/**
	 * Creates the dialog once and reuses it on later calls.
	 */
	protected void showDecviceDialog() {
		if (mDeviceDialog == null) {
			mDeviceDialog = new DeviceDialog(mActivity, R.style.transparentDialog, false);
		}
		mDeviceDialog.show(-550, 300);
	}
	
	/**
	 * Called by the event bus for posted objects; only EventAction is handled. On 1001 the check
	 * is always requeued; on 1004 it is requeued only with a device, otherwise a no-device toast
	 * is shown.
	 */
	public void onEvent(Object action) {
		if (action instanceof EventAction) {
			EventAction eventAction = (EventAction) action;
			if (eventAction.getAction() == 1001) {// 搜索设备
				IDFLog.e("1111搜索设备状态改变时的回调");
				mHandler.sendEmptyMessage(CHECK_DEVICE_STATE);
			}else if(eventAction.getAction() == 1004){
				if (Client.getInstance().getCurrentDevice() != null) {
					mHandler.sendEmptyMessage(CHECK_DEVICE_STATE);
				}else{
					IDFToast.makeTextShort(mActivity, R.string.no_device);
				}
			}
		}
	}

	@Override
	public void onSendData(IDFDevice remote, String response, Cmd cmd) {
		// Only logs the reply; no key state changes on success.
		Log.i("RemoteCenterActivity", "cmd:"+cmd.getValue()+", response:"+response);
	}

	@Override
	public void onTimeOut(Cmd cmd) {
		IDFLog.d(TAG, "onTimeOut exception");
		// Shows the same send_failed toast whatever cmd timed out.
		IDFToast.makeTextShort(mActivity, R.string.send_failed);
		
	}
	
	@Override
	public void onConnectError(IDFDevice device, IDFError errorNo) {
		// Only return code 101 is handled, and it only resets the status button text; the key map
		// is kept.
		if(errorNo.getReturnCode() == 101){
			IDFLog.d(TAG, "设备连接断开");
			if (deviceListBtn != null) {
				deviceListBtn.setText(R.string.wifi_not_connnted);
			}
		}
		
	}
}
