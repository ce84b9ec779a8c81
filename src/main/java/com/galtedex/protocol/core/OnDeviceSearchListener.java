package com.galtedex.protocol.core;

/**
 * onSearchStart and onSearchEnd bracket a search, and devices are reported through onDeviceOnline.
 */
public interface OnDeviceSearchListener {

	public void onDeviceOnline(IDFDevice sDevice);

	/**
	 * when start to search device.please call this method.so we can update ui
	 */
	public void onSearchStart();

	/**
	 * when the search finished.we change the status into normal
	 */
	public void onSearchEnd();

}
