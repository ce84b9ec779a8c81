package com.galtedex.protocol.core;

import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.CmdType;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.protocol.util.IDFProtocolData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices that searches found and the current one. It is the listener of every adapter: it
 * keeps the list and the connection states, hands replies (their Param) on to the app's
 * listeners, and a background check reports passed deadlines, ends searches, keeps the current
 * device alive with HEARTBEAT and drops it when it stays quiet longer than the TTL.
 */
public class DeviceListManager implements OnDeviceSearchListener, OnDeviceConnectListener, ClientRequestListener {

	/** The config the adapters read; Client.setConfig replaces it. */
	public static IDFConfig mConfig = Client.getConfig();

	/** Absolute deadline of each command awaiting its reply; CONNECT's is the end of a search. */
	public Map<Cmd, Long> timeOutMap = new ConcurrentHashMap<Cmd, Long>();

	/** DeviceID to the time until which the device counts as online. */
	public Map<String, Long> deviceOnlineMap = new ConcurrentHashMap<String, Long>();

	/** Connect to a device that a search finds while none is connected. */
	public boolean isAutoConnect = false;

	private static final int CHECK_INTERVAL = 200;

	private final List<IDFDevice> mDeviceList = new CopyOnWriteArrayList<IDFDevice>();

	private volatile IDFDevice mCurrentDevice = null;

	private long mLastHeartbeat = 0;

	private ClientRequestListener mClientRequestListener = null;

	private OnDeviceChangedListener mOnDeviceChangedListener = null;

	private OnDeviceSearchListener mOnDeviceSearchListener = null;

	public List<IDFDevice> getDeviceList() {
		return mDeviceList;
	}

	public IDFDevice getCurrentDevice() {
		return mCurrentDevice;
	}

	void setCurrentDevice(IDFDevice device) {
		mCurrentDevice = device;
	}

	/**
	 * Empties the list before a new search; the current device stays.
	 */
	public void clear() {
		mDeviceList.clear();
	}

	public void setClientRequestListener(ClientRequestListener l) {
		mClientRequestListener = l;
	}

	public void setOnDeviceChangedListener(OnDeviceChangedListener l) {
		mOnDeviceChangedListener = l;
	}

	public void setOnDeviceSearchListener(OnDeviceSearchListener l) {
		mOnDeviceSearchListener = l;
	}

	void start() {
		Thread checker = new Thread("DeviceListManager") {
			public void run() {
				while (true) {
					check(System.currentTimeMillis());
					try {
						Thread.sleep(CHECK_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		checker.setDaemon(true);
		checker.start();
	}

	private void check(long now) {
		for (Map.Entry<Cmd, Long> entry : timeOutMap.entrySet()) {
			if (entry.getValue() < now && timeOutMap.remove(entry.getKey()) != null) {
				if (entry.getKey() == Cmd.CONNECT) {
					onSearchEnd();
				} else {
					onTimeOut(entry.getKey());
				}
			}
		}
		IDFDevice current = mCurrentDevice;
		if (current == null || current.getConnectionStatus() != ConnectionStatus.CONNECTED) {
			return;
		}
		Long online = deviceOnlineMap.get(current.getDeviceID());
		if (online == null || online < now) {
			deviceOnlineMap.remove(current.getDeviceID());
			onConnectError(current);
		} else if (now - mLastHeartbeat > mConfig.getTtl() / 3) {
			mLastHeartbeat = now;
			current.getDeviceAdapter().send(current,
					new IDFProtocolData(Cmd.HEARTBEAT, CmdType.REQUEST, now, null));
		}
	}

	@Override
	public void onDeviceOnline(IDFDevice device) {
		if (device == null) {
			return;
		}
		IDFDevice current = mCurrentDevice;
		if (current != null && current.getDeviceID().equals(device.getDeviceID())) {
			current.setHost(device.getHost());
			device = current;
		}
		for (IDFDevice known : mDeviceList) {
			if (known.getDeviceID().equals(device.getDeviceID())) {
				mDeviceList.remove(known);
			}
		}
		mDeviceList.add(device);
		deviceOnlineMap.put(device.getDeviceID(), System.currentTimeMillis() + mConfig.getTtl());
		if (isAutoConnect && (current == null || current.getConnectionStatus() != ConnectionStatus.CONNECTED)) {
			Stack.getInstance().connect(device);
		}
		OnDeviceSearchListener l = mOnDeviceSearchListener;
		if (l != null) {
			l.onDeviceOnline(device);
		}
	}

	@Override
	public void onSearchStart() {
		OnDeviceSearchListener l = mOnDeviceSearchListener;
		if (l != null) {
			l.onSearchStart();
		}
	}

	@Override
	public void onSearchEnd() {
		OnDeviceSearchListener l = mOnDeviceSearchListener;
		if (l != null) {
			l.onSearchEnd();
		}
	}

	@Override
	public void onConnected(IDFDevice device) {
		device.setConnectionStatus(ConnectionStatus.CONNECTED);
		deviceOnlineMap.put(device.getDeviceID(), System.currentTimeMillis() + mConfig.getTtl());
		mConfig.setCurrentDeviceID(device.getDeviceID());
		changed(device);
	}

	@Override
	public void onConnectDrop(IDFDevice device) {
		device.setConnectionStatus(ConnectionStatus.DISCONNECTED);
		changed(device);
	}

	@Override
	public void onConnectError(IDFDevice device) {
		device.setConnectionStatus(ConnectionStatus.DISCONNECTED);
		changed(device);
		onConnectError(device, new IDFError(IDFError.CONNECT_ERROR, "device offline"));
	}

	private void changed(IDFDevice device) {
		OnDeviceChangedListener l = mOnDeviceChangedListener;
		if (l != null) {
			l.onDeviceChanged(device);
		}
	}

	/**
	 * data is the reply's whole envelope; the app's listener gets its Param. HEARTBEAT replies
	 * only keep the device online and go no further.
	 */
	@Override
	public void onSendData(IDFDevice device, String data, Cmd cmd) {
		timeOutMap.remove(cmd);
		IDFProtocolData reply = IDFProtocolData.decoding(data);
		ClientRequestListener l = mClientRequestListener;
		if (l != null && cmd != Cmd.HEARTBEAT) {
			l.onSendData(device, reply == null ? null : reply.getParam(), cmd);
		}
	}

	@Override
	public void onTimeOut(Cmd cmd) {
		ClientRequestListener l = mClientRequestListener;
		if (l != null) {
			l.onTimeOut(cmd);
		}
	}

	@Override
	public void onConnectError(IDFDevice remote, IDFError error) {
		ClientRequestListener l = mClientRequestListener;
		if (l != null) {
			l.onConnectError(remote, error);
		}
	}
}
