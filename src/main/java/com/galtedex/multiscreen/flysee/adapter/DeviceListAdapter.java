/*
 * Backs a list view of devices found by the Client singleton and lets the user connect to one. The
 * constructor registers the adapter for Client search and device callbacks. Each callback
 * refreshes the cached device list on the handler's thread and sends MSG_DEVICE_CHANGED or
 * MSG_DEVICE_SEARCHEND to the supplied handler, whose owner reacts to them. setChoice turns a row
 * position into the chosen device and connects to it if it is disconnected.
 */
package com.galtedex.multiscreen.flysee.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.core.OnDeviceChangedListener;
import com.galtedex.protocol.core.OnDeviceSearchListener;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter implements OnDeviceChangedListener, OnDeviceSearchListener {

	public static final int MSG_DEVICE_CHANGED = 0;
	public static final int MSG_DEVICE_SEARCHEND = 1;

	private LayoutInflater mInflater;

	private Client mClient = Client.getInstance();

	private List<IDFDevice> devicesList = null;

	private Context mContext;

	private Handler mHandler;

	class DeviceHolder {

		TextView name;

		ProgressBar progress;

		ImageView device;

		RadioButton selected;

		LinearLayout bg;
	}

	public DeviceListAdapter(Handler handle, Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mHandler = handle;

		mClient.setOnDeviceChangedListener(this);
		mClient.setOnDeviceSearchListener(this);
	}

	/**
	 * Time of the last accepted setChoice call, used to debounce taps.
	 */
	long lastTiem = 0;

	public void setChoice(int current) {
		try {
			long time = System.currentTimeMillis();
			// Calls less than 500 ms after the last accepted one are ignored: taps at 0, 300 and
			// 600 ms give two choices, at 0 and 600.
			if (time - lastTiem >= 500) {
				lastTiem = time;

				// An out-of-range position or a list not yet set makes get throw, which the catch
				// below logs.
				Device dev = DeviceManager.newInstance().createDevice(
						devicesList.get(current));
				DeviceManager.newInstance().setChoiceDevice(dev);
				IDFDevice device = devicesList.get(current);

				if (device != null && device.getHost() != null) {
					// Only a DISCONNECTED device is connected to. Other statuses leave the
					// connection as is, though the device still becomes the chosen one.
					if(device.getConnectionStatus()==ConnectionStatus.DISCONNECTED){
						mClient.connectToDevice(device);
					}
					
				}
			}

		} catch (Exception e) {
			Log.e("DeviceListAdapter", "Oops", e);
		}
	}

	@Override
	public synchronized int getCount() {

		// The row count follows the cached list, which is null, and so gives zero rows, from the
		// start of a search until a list is posted.
		if (devicesList != null)
			return devicesList.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return devicesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {

		try {
			DeviceHolder holder;

			// Reuse the holder if the view has been recycled
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.device_item, null);

				holder = new DeviceHolder();
				holder.name = (TextView) convertView.findViewById(R.id.device_name);
				convertView.setTag(holder);

			} else {
				holder = (DeviceHolder) convertView.getTag();
			}
			// Rows are filled from the Client's current list rather than the cached one, so a row
			// shows whatever device sits at that position now.
			List<IDFDevice> devicesList = mClient.getDeviceList();
			if (!IDFTextUtil.isNull(devicesList)) {
				String hostip = devicesList.get(position).getHost();
				try {
					holder.name.setText(devicesList.get(position).getDeviceName() + ":" + hostip);

				} catch (Exception e) {
				}
				IDFDevice device = devicesList.get(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public synchronized void onDeviceChanged(IDFDevice remote) {

		Message msg = Message.obtain();
		msg.what = MSG_DEVICE_CHANGED;
		if (devicesList != null) {
			// arg1 carries the cached list size, zero when none is cached.
			msg.arg1 = devicesList.size();
		} else {
			msg.arg1 = 0;
		}
		IDFLog.d("Test", "DeviceListAdapter onDeviceChanged");
		mHandler.sendMessage(msg);
	}

	@Override
	public void onSearchStart() {
		// Clears the list at the start of each search, so old devices vanish until results come
		// in.
		postDevicesList(null);
	}

	/** The list is swapped on the handler's thread, where the list view reads it, and told at once. */
	private void postDevicesList(final List<IDFDevice> foundList) {
		mHandler.post(new Runnable() {
			public void run() {
				devicesList = foundList;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onDeviceOnline(IDFDevice remote) {
		// keep the lastest list
		List<IDFDevice> foundList = mClient.getDeviceList();
		// The list swap is posted before the message on the same handler, so it runs first and the
		// receiver sees the new list.
		postDevicesList(foundList);
		Message msg = Message.obtain();
		msg.what = MSG_DEVICE_CHANGED;
		IDFLog.d("Test", "DeviceListAdapter onDeviceOnline" + remote.getHost());
		mHandler.sendMessage(msg);
	}

	@Override
	public void onSearchEnd() {
		// keep the lastest list
		List<IDFDevice> foundList = mClient.getDeviceList();
		postDevicesList(foundList);
		Message msg = Message.obtain();
		msg.what = MSG_DEVICE_SEARCHEND;
		// arg1 is the number of devices found, zero when the Client returns null.
		msg.arg1 = foundList == null ? 0 : foundList.size();
		IDFLog.d("Test", "DeviceListAdapter onSearchEnd");
		mHandler.sendMessage(msg);
	}
}
