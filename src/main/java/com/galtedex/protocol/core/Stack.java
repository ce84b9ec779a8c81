package com.galtedex.protocol.core;

import com.galtedex.protocol.enums.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the adapters and the device list manager that they report to; Client works through it.
 */
public class Stack {

	private static Stack gStack = null;

	private final List<DeviceAdapter> mAdapters = new ArrayList<DeviceAdapter>();

	private final DeviceListManager mDeviceListManager = new DeviceListManager();

	private Stack() {
	}

	public static synchronized Stack getInstance() {
		if (gStack == null) {
			gStack = new Stack();
		}
		return gStack;
	}

	public void addAdapter(DeviceAdapter adapter) {
		adapter.setOnDeviceConnectListener(mDeviceListManager);
		adapter.setOnDeviceSearchListener(mDeviceListManager);
		adapter.setRequestListener(mDeviceListManager);
		mAdapters.add(adapter);
	}

	/**
	 * Starts every adapter, then the manager's check of deadlines and online times.
	 */
	public void start() {
		for (DeviceAdapter adapter : mAdapters) {
			adapter.start();
		}
		mDeviceListManager.start();
	}

	public void setClientRequestListener(ClientRequestListener l) {
		mDeviceListManager.setClientRequestListener(l);
	}

	public void setOnDeviceChangedListener(OnDeviceChangedListener l) {
		mDeviceListManager.setOnDeviceChangedListener(l);
	}

	public void setOnDeviceSearchListener(OnDeviceSearchListener l) {
		mDeviceListManager.setOnDeviceSearchListener(l);
	}

	public DeviceListManager getDeviceListManager() {
		return mDeviceListManager;
	}

	/**
	 * The search ends when the CONNECT deadline that Client sets passes.
	 */
	public void searchDeviceWithTimeout(int timeOut) {
		mDeviceListManager.onSearchStart();
		for (DeviceAdapter adapter : mAdapters) {
			adapter.searchDeviceWithTimeout(timeOut);
		}
	}

	/**
	 * Makes remote the current device and connects it through its adapter. Client.getCurrentDevice
	 * calls this on every call, so the current device, once connected or connecting, is left as
	 * it is.
	 */
	public boolean connect(IDFDevice remote) {
		if (remote == mDeviceListManager.getCurrentDevice()
				&& remote.getConnectionStatus() != ConnectionStatus.DISCONNECTED) {
			return true;
		}
		mDeviceListManager.setCurrentDevice(remote);
		remote.setConnectionStatus(ConnectionStatus.CONNECTING);
		if (remote.getDeviceAdapter() != null && remote.getDeviceAdapter().connect(remote)) {
			return true;
		}
		remote.setConnectionStatus(ConnectionStatus.DISCONNECTED);
		return false;
	}
}
