package com.galtedex.multiscreen.devicelist;

import android.view.View;

import com.galtedex.multiscreen.devicelist.wifidevice.WifiDevice;
import com.galtedex.multiscreen.util.WifiUtil;

/**
 * The screen that joins a Wi-Fi access point: asks for its password, and hears when the join has
 * been started.
 */
public interface WifiConnectListener {
	public void showPasswordDialog(WifiUtil wifiUtil, WifiDevice wifiDevice, View convertView, int type);

	public void doingAfterConnectWifi(WifiDevice wifiDevice);
}
