/*
 * Callbacks for a device's connection outcome: established, dropped, or failed.
 */
package com.galtedex.protocol.core;

public interface OnDeviceConnectListener {
	/**
	 * 连接正常建立，可以发数据了
	 */
	public void onConnected(IDFDevice device);

	/**
	 * 设备异常掉线
	 */
	public void onConnectDrop(IDFDevice device);


	public void onConnectError(IDFDevice device);
}
