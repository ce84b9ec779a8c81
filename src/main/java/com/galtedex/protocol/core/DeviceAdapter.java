package com.galtedex.protocol.core;

/**
 * Base of the UDP, XMPP and MES adapters. Stack hands each adapter the listeners (the device list
 * manager) that its searches, connections and replies report to.
 */
public abstract class DeviceAdapter {

	protected OnDeviceConnectListener mOnDeviceConnectListener = null;

	protected OnDeviceSearchListener mOnDeviceSearchListener = null;

	protected ClientRequestListener mClientRequestListener = null;

	public void setRequestListener(ClientRequestListener l) {
		mClientRequestListener = l;
	}

	public void setOnDeviceConnectListener(OnDeviceConnectListener l) {
		mOnDeviceConnectListener = l;
	}

	public void setOnDeviceSearchListener(OnDeviceSearchListener l) {
		mOnDeviceSearchListener = l;
	}

	public abstract boolean send(IDFDevice remote, Object req);

	protected abstract void handle(IDFDevice remote, Object req);

	public abstract void start();

	public abstract void stop();

	public abstract boolean connect(IDFDevice remote);

	public abstract void disconnect(IDFDevice remote);

	public abstract void searchDeviceWithTimeout(int timeout);
}
