/*
 * Callback that receives a device whose state has changed.
 */
package com.galtedex.protocol.core;

public interface OnDeviceChangedListener {
	public void onDeviceChanged(IDFDevice device);

}
