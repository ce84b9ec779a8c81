/*
 * Static wrappers over WifiUtil for the device list. They report whether Wi-Fi is connected and
 * give the SSID of the connected network.
 */
package com.galtedex.multiscreen.devicelist;

import android.content.Context;

import com.galtedex.multiscreen.util.WifiUtil;

/**
 * Wi-Fi facts the device list shows.
 */
public class DeviceUtils {

	public static boolean hasConnectWifi(Context context) {
		return WifiUtil.isWifiConnected(context);
	}

	public static String getConnectWifiName(Context context) {
		// Builds a new WifiUtil on each call, so no Wi-Fi state is kept between calls.
		return new WifiUtil(context).getConnectedSsid();
	}
}
