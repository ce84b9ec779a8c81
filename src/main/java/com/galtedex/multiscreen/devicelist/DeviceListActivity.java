/*
 * Shows the devices found on the current Wi-Fi network and lets the user choose one. refreshData
 * reads the mDNS and DLNA lists from DeviceManager; a non-empty list goes into MyAdapter, while an
 * empty one starts mRunnable on a worker thread, which polls once a second up to seven times. Both
 * paths post message codes to mHandler, which switches the list, result and progress panels on the
 * handler's thread. Events are handled only between onResume and onPause, and a chosen device is
 * stored in DeviceManager and, for the non-default start types, returned as the result before the
 * screen closes.
 */
package com.galtedex.multiscreen.devicelist;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.multiscreen.devicelist.log.DeviceLog;
import com.galtedex.multiscreen.devicelist.utils.WifiConnectUtil;
import com.galtedex.multiscreen.devicelist.wifidevice.WifiDevice;
import com.galtedex.multiscreen.util.WifiUtil;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		WifiConnectListener {
	protected static final String TAG = DeviceListActivity.class.getName();
	/**
	 * Panel states for showViewWithState, local to this class and distinct from the
	 * DeviceConstants handler codes that select them.
	 */
	private final static int SHOW_LIST = 1;
	private final static int SHOW_NO_WIFI = 2;
	private final static int SHOW_NO_DEVICE = 3;
	private final static int SHOW_DEVICE_SCAN = 4;
	private final static int SHOW_WIFI_SCAN = 5;
	// UI
	private ListView lv_list;
	private Button bt_gotowifi, bt_erweima, bt_feishop;
	private TextView tv_search_device_result;
	private RelativeLayout rl_search_result;
	private RelativeLayout rl_search_device_progress;
	private TextView tv_search_wifi_loading;
	private ProgressBar pb_search_device_progress;
	private LinearLayout ll_ad;

	private Context mContext;
	private MyAdapter mAdapter;
	/**
	 * True while mRunnable is polling; set on the worker thread and cleared on every path by which
	 * the runnable ends.
	 */
	public boolean isRunning;
	private DeviceManager mDeviceManager;
	/**
	 * Set by doingAfterConnectWifi after a QR-code Wi-Fi connect; while it is true and no Wi-Fi is
	 * up, refreshData shows the connecting panel instead of the no-Wi-Fi one. It is cleared once
	 * Wi-Fi is connected.
	 */
	private boolean startConnectFlag = false;

	/**
	 * Start type from the launching intent; MOMOKAN asks getDeviceList for its true variant, and
	 * every type other than DEFAULT closes the screen after a choice.
	 */
	private int mType = DeviceConstants.START_DEVICELIST_DEFAULT;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity, the main thread; all view changes go through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String methodName = "handleMessage";
			switch (msg.what) {
			case DeviceConstants.HANDLER_DEVICE_LIST_REFRESH:
				DeviceLog.showLog(TAG, methodName, "HANDLER_DEVICE_LIST_REFRESH");
				showViewWithState(SHOW_LIST);
				break;
			case DeviceConstants.HANDLER_DEVICE_NO_WIFI:
				DeviceLog.showLog(TAG, methodName, "HANDLER_DEVICE_NO_WIFI");
				showViewWithState(SHOW_NO_WIFI);
				break;
			case DeviceConstants.HANDLER_DEVICE_NO_DEVICE:
				DeviceLog.showLog(TAG, methodName, "HANDLER_DEVICE_NO_DEVICE");
				showViewWithState(SHOW_NO_DEVICE);
				break;
			case DeviceConstants.HANDLER_DEVICE_SCANING_DEVICE:
				DeviceLog.showLog(TAG, methodName, "HANDLER_DEVICE_SCANING_DEVICE");
				showViewWithState(SHOW_DEVICE_SCAN);
				// Each scanning message starts a fresh poll thread, so every refreshData call that
				// finds an empty list adds one.
				new Thread(mRunnable).start();
				break;
			case DeviceConstants.HANDLER_DEVICE_CONNECTING_WIFI:
				DeviceLog.showLog(TAG, methodName, "HANDLER_DEVICE_CREATED_VIRTUAL_DLNA_OVER");
				showViewWithState(SHOW_WIFI_SCAN);
				break;
			default:
				break;
			}
		};
	};

	/** 后台轮询设备列表，最多重试7次 */
	public Runnable mRunnable = new Runnable() {
		public void run() {
			String methodName = "runnable";
			DeviceLog.showLog(TAG, methodName, "run");
			// Counts only empty reads; an exception is logged and the attempt repeated without
			// raising the count.
			int number = 0;
			while (number < 7) {
				try {
					isRunning = true;
					boolean hasConnect = DeviceUtils.hasConnectWifi(mContext);
					if (hasConnect) {
						// One second before each read, so seven empty reads take about seven
						// seconds before the no-device panel appears.
						Thread.sleep(1000);
						ArrayList<Device> deviceList = null;
						if (mType == DeviceConstants.START_DEVICELIST_MOMOKAN) {
							deviceList = mDeviceManager.getDeviceList(mDeviceManager.getMdnsList(),
									mDeviceManager.getDlnaList(), true);
						} else {
							deviceList = mDeviceManager.getDeviceList(mDeviceManager.getMdnsList(),
									mDeviceManager.getDlnaList(), false);
						}
						if (deviceList == null || deviceList.isEmpty()) {
							number++;
							continue;
						}
						if (mAdapter == null) {
							mAdapter = new MyAdapter(mContext);
						}
						// The list is swapped on the handler's thread, just before notifyDataSetChanged
						// runs there in SHOW_LIST.
						final ArrayList<Device> foundList = deviceList;
						mHandler.post(new Runnable() {
							public void run() {
								mAdapter.setDeviceList(foundList);
							}
						});
						mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_LIST_REFRESH);
						isRunning = false;
					} else {
						mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_NO_WIFI);
						isRunning = false;
					}
					// The first read that finds devices, or a check that finds no Wi-Fi, ends the
					// poll at once; Wi-Fi lost mid-poll shows the no-Wi-Fi panel rather than
					// retrying.
					return;
				} catch (Exception e) {
					e.printStackTrace();
					DeviceLog.showLog(TAG, methodName, e.getMessage());
				}
			}
			// Reached only after seven empty reads.
			isRunning = false;
			mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_NO_DEVICE);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before the views are built; a missing extra gives START_DEVICELIST_DEFAULT (0).
		mType = getIntent().getIntExtra(DeviceConstants.INTENT_DEVICELIST_TYPE,
				DeviceConstants.START_DEVICELIST_DEFAULT);
		setContentView(R.layout.activiy_devicelist);
		mContext = DeviceListActivity.this;

		mDeviceManager = DeviceManager.newInstance();
		initViews();
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		bt_erweima = (Button) findViewById(R.id.bt_erweima);
		bt_erweima.setOnClickListener(this);
		lv_list = (ListView) findViewById(R.id.lv_list);
		mAdapter = new MyAdapter(mContext);
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemClickListener(this);
		rl_search_result = (RelativeLayout) findViewById(R.id.rl_search_result);
		tv_search_device_result = (TextView) findViewById(R.id.tv_search_device_result);
		bt_gotowifi = (Button) findViewById(R.id.bt_gotowifi);
		bt_gotowifi.setOnClickListener(this);
		bt_feishop = (Button) findViewById(R.id.bt_feishop);
		bt_feishop.setOnClickListener(this);
		rl_search_device_progress = (RelativeLayout) findViewById(R.id.rl_search_device_progress);
		pb_search_device_progress = (ProgressBar) findViewById(R.id.pb_search_device_progress);
		tv_search_wifi_loading = (TextView) findViewById(R.id.tv_search_wifi_loading);

		ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
	}

	/**
	 * Touches views, so it runs only from mHandler; each state sets which of the list, result
	 * panel and progress panel is visible.
	 */
	private void showViewWithState(int state) {
		String methodName = "showViewWithState";
		switch (state) {
		case SHOW_LIST:
			// Redraws from whatever list the adapter holds, so the new list must be swapped in
			// before this message is handled.
			mAdapter.notifyDataSetChanged();
			lv_list.setVisibility(View.VISIBLE);
			rl_search_result.setVisibility(View.GONE);
			rl_search_device_progress.setVisibility(View.GONE);
			break;
		case SHOW_NO_WIFI:
			rl_search_result.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
			rl_search_device_progress.setVisibility(View.GONE);
			// The ad panel is hidden when there is no Wi-Fi but shown when Wi-Fi is up and no
			// device is found.
			ll_ad.setVisibility(View.GONE);
			bt_gotowifi.setText(R.string.device_connectwifi);
			tv_search_device_result.setText(R.string.device_no_wifi_tips);
			break;
		case SHOW_NO_DEVICE:
			rl_search_result.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
			rl_search_device_progress.setVisibility(View.GONE);
			ll_ad.setVisibility(View.VISIBLE);
			// Same button as in the no-Wi-Fi state with a different label; onClick opens Wi-Fi
			// settings for both.
			bt_gotowifi.setText(R.string.device_changewifi);
			// Its return value is not used.
			DeviceUtils.getConnectWifiName(mContext);

			tv_search_device_result.setText(R.string.device_no_device_tips);
			break;
		case SHOW_DEVICE_SCAN:
			rl_search_device_progress.setVisibility(View.VISIBLE);
			rl_search_result.setVisibility(View.GONE);
			lv_list.setVisibility(View.GONE);
			break;
		case SHOW_WIFI_SCAN:
			rl_search_device_progress.setVisibility(View.VISIBLE);
			rl_search_result.setVisibility(View.GONE);
			lv_list.setVisibility(View.GONE);
			tv_search_wifi_loading.setText(R.string.device_device_scaning);
			// A null state is logged and then reaches the last branch, showing the connecting
			// text.
			if (MyApplication.wifiState == null) {
				DeviceLog.showLog(TAG, methodName, "MyApplication.wifiState = null");
			} else {
				DeviceLog.showLog(TAG, methodName, "MyApplication.wifiState = "
						+ MyApplication.wifiState.toString());
			}
			if (MyApplication.wifiState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
				tv_search_wifi_loading.setText(R.string.connection_ip);
			} else if (MyApplication.wifiState == NetworkInfo.DetailedState.CONNECTED) {
				// Reaching CONNECTED ends the QR-code connect phase, so a later refresh without
				// Wi-Fi shows the no-Wi-Fi panel.
				startConnectFlag = false;
				tv_search_wifi_loading.setText(R.string.wifi_success);
			} else if (MyApplication.wifiState == NetworkInfo.DetailedState.DISCONNECTED) {
				tv_search_wifi_loading.setText(R.string.wifi_connnting);
			} else if (MyApplication.wifiState == NetworkInfo.DetailedState.FAILED) {
				tv_search_wifi_loading.setText(R.string.text_wifi_connect_fail);
			} else {
				tv_search_wifi_loading.setText(R.string.wifi_connnting);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Each resume registers for events and re-reads the device lists.
		MyApplication.eventBus.register(this);
		refreshData();
		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.eventBus.unregister(this);
		super.onPause();
	}

	/**
	 * Chooses the panel from the Wi-Fi state and DeviceManager's current lists. Unlike mRunnable
	 * it sets the adapter's list directly, so it is called on the main thread, as onResume and
	 * onItemClick do.
	 */
	public void refreshData() {
		boolean hasConnect = DeviceUtils.hasConnectWifi(mContext);
		if (hasConnect) {
			ArrayList<Device> deviceList = null;
			// Wi-Fi is up, so any QR-code connect phase is over.
			startConnectFlag = false;
			if (mType == DeviceConstants.START_DEVICELIST_MOMOKAN) {
				deviceList = mDeviceManager.getDeviceList(mDeviceManager.getMdnsList(), mDeviceManager.getDlnaList(),
						true);
			} else {
				deviceList = mDeviceManager.getDeviceList(mDeviceManager.getMdnsList(), mDeviceManager.getDlnaList(),
						false);
			}
			if (deviceList == null || deviceList.isEmpty()) {
				// An empty list moves to the scanning panel, whose handler case starts the
				// background poll.
				mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_SCANING_DEVICE);
				return;
			}
			if (mAdapter == null) {
				mAdapter = new MyAdapter(mContext);
			}
			mAdapter.setDeviceList(deviceList);
			mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_LIST_REFRESH);
		} else {
			// Without Wi-Fi, a QR-code connect still in progress keeps the connecting panel;
			// otherwise the no-Wi-Fi panel is shown.
			if (!startConnectFlag) {
				mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_NO_WIFI);
			} else {
				mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_CONNECTING_WIFI);
			}
		}
	}

	/**
	 * Receives String events from the event bus; the two actions are checked independently and any
	 * other string is ignored. A device update re-reads the lists, while a Wi-Fi state update only
	 * redraws the connecting panel.
	 */
	public void onEvent(String action) {
		String methodName = "onEvent";
		if (DeviceConstants.EVENTBUS_DEVICE_UPDATE.equals(action)) {
			DeviceLog.showLog(TAG, methodName, "action = " + action);
			refreshData();
		}

		if (DeviceConstants.EVENTBUT_WIFI_STATE_UPDATE.equals(action)) {
			mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_CONNECTING_WIFI);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// The position indexes the adapter's current list, the one the ListView drew.
		Device device = mAdapter.getDeviceList().get(position);
		Device choiceDevice = DeviceManager.newInstance().getChoiceDevice();
		// Same match rule as getView: by MAC when the chosen device has one, otherwise by both
		// name and IP; clicking the current choice does nothing.
		if (choiceDevice != null) {
			String name = choiceDevice.getName();
			String ip = choiceDevice.getIp();
			String mac = choiceDevice.getMac();
			if (!TextUtils.isEmpty(mac)) {
				if (mac.equals(device.getMac())) {
					return;
				}
			} else {
				if (name != null && ip != null && name.equals(device.getName()) && ip.equals(device.getIp())) {
					return;
				}
			}
		}
		if (device.isGaltedex()) {
			List<IDFDevice> deviceList = Client.getInstance().getDeviceList();
			// There is no break, so every client device whose ID equals this device's MAC gets
			// connectToDevice.
			for (IDFDevice d : deviceList) {
				if (device.getMac().equals(d.getDeviceID())) {
					Client.getInstance().connectToDevice(d);
				}
			}
		}
		DeviceManager.newInstance().setChoiceDevice(device);
		// Choosing from the list clears any virtual DLNA and mDNS devices set earlier.
		DeviceManager.newInstance().setVirtualDlnaDevice(null);
		DeviceManager.newInstance().setVirtualMdnsDevice(null);
		// The three non-default types return mType as the result code and close; the default type
		// stays open and refreshes so the tick moves to the new choice.
		if (mType == DeviceConstants.START_DEVICELIST_MOMOKAN) {
			setResult(mType);
			finish();
		} else if (mType == DeviceConstants.START_DEVICELIST_TOUTOUKAN) {
			setResult(mType);
			finish();
		} else if (mType == DeviceConstants.START_DEVICELIST_DLNA) {
			setResult(mType);
			finish();
		} else {
			refreshData();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button appears in both the no-Wi-Fi and the no-device panels.
		case R.id.bt_gotowifi:
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(intent);
			break;
		case R.id.bt_erweima:
			intent = new Intent(mContext, CaptureActivity.class);
			// Request code 3; onActivityResult acts on the scanner's result code 4.
			startActivityForResult(intent, DeviceConstants.START_ERWEIMA_ACTIVITY_CODE);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_feishop:
			// Opens a fixed web page in whatever app handles ACTION_VIEW.
			Intent mIntent = new Intent();
			mIntent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://www.shop.example/product.html");
			mIntent.setData(content_url);
			startActivity(mIntent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; WifiConnectUtil gets this activity as its
		// WifiConnectListener, which later calls doingAfterConnectWifi.
		if (DeviceConstants.END_ERWEIMA_ACTIVITY_CODE == resultCode) {
			WifiConnectUtil.connectDeviceWithErweima(mContext, DeviceListActivity.this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Left empty, so no password dialog is shown from this screen.
	 */
	@Override
	public void showPasswordDialog(WifiUtil wifiUtil, WifiDevice wifiDevice, View convertView, int type) {

	}

	@Override
	public void doingAfterConnectWifi(WifiDevice wifiDevice) {
		// The flag is set first so that refreshes without Wi-Fi keep showing the connecting panel
		// until Wi-Fi comes up.
		startConnectFlag = true;
		mHandler.sendEmptyMessage(DeviceConstants.HANDLER_DEVICE_CONNECTING_WIFI);
	}

	/**
	 * Keeps the given list by reference, not a copy; setDeviceList swaps it without notifying, so
	 * callers follow with notifyDataSetChanged, which SHOW_LIST does.
	 */
	public class MyAdapter extends BaseAdapter {
		private ArrayList<Device> deviceList = new ArrayList<Device>();

		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		public MyAdapter(ArrayList<Device> deviceList, Context context) {
			// A null list becomes an empty one here; setDeviceList has no such guard, and a null
			// set there makes getCount throw.
			this.deviceList = deviceList == null ? new ArrayList<Device>() : deviceList;
			this.context = context;
		}

		public ArrayList<Device> getDeviceList() {
			return deviceList;
		}

		public void setDeviceList(ArrayList<Device> deviceList) {
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {

			return deviceList.size();
		}

		@Override
		public Object getItem(int position) {

			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change whenever the list is swapped.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are inflated once and reused, with their child views cached in a
			// ViewHolder stored as the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.devicelist_item, null);

				viewHolder = new ViewHolder();
				viewHolder.deviceName = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.deviceIp = (TextView) convertView.findViewById(R.id.tv_ip);
				viewHolder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Device device = deviceList.get(position);
			viewHolder.deviceName.setText(device.getName());

			boolean hasChoice = false;
			// The choice is read from DeviceManager on every bind, so notifyDataSetChanged is
			// enough to move the highlight.
			Device choiceDevice = DeviceManager.newInstance().getChoiceDevice();
			if (choiceDevice != null) {
				String name = choiceDevice.getName();
				String ip = choiceDevice.getIp();
				String mac = choiceDevice.getMac();
				if (!TextUtils.isEmpty(mac)) {
					if (mac.equals(device.getMac())) {
						hasChoice = true;
					}
				} else {
					if (name != null && ip != null && name.equals(device.getName()) && ip.equals(device.getIp())) {
						hasChoice = true;
					}
				}
			}
			if (hasChoice) {
				viewHolder.iv_choice.setVisibility(View.VISIBLE);
				// Colours and strings come from the activity's mContext, the same context this
				// adapter is built with.
				viewHolder.deviceName.setTextColor(mContext.getResources().getColor(R.color.color_device_name_choice));
				// The chosen row puts its IP into the device_ip_choice format string; other rows
				// show the bare IP.
				viewHolder.deviceIp
						.setText(String.format(mContext.getString(R.string.device_ip_choice), device.getIp()));
			} else {
				viewHolder.iv_choice.setVisibility(View.GONE);
				viewHolder.deviceName.setTextColor(mContext.getResources().getColor(R.color.color_device_name));
				viewHolder.deviceIp.setText(device.getIp());
			}
			return convertView;
		}

	}

	/**
	 * These hooks stay empty; views are found and listeners set in initViews, called from
	 * onCreate.
	 */
	@Override
	protected void findView() throws Exception {
	}

	@Override
	protected void initView() throws Exception {
	}

	@Override
	protected void setListener() throws Exception {
	}

	/**
	 * Child views of one list row, cached so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		public ImageView iv_device;
		public TextView deviceName;
		public TextView deviceIp;
		public ImageView iv_choice;
	}
}
