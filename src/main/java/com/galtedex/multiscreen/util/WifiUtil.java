package com.galtedex.multiscreen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galtedex.multiscreen.devicelist.wifidevice.WifiDevice;

/**
 * Wi-Fi state of the phone, and joining an access point.
 */
public class WifiUtil {
	private WifiManager mWifiManager;

	public WifiUtil(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** True while the phone is connected through Wi-Fi. */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/** The SSID of the connected access point, without quotes; null when none. */
	public String getConnectedSsid() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		String ssid = info == null ? null : info.getSSID();
		return ssid == null ? null : ssid.replace("\"", "");
	}

	/** Starts joining the access point; false when the system refuses it. */
	public boolean connect(WifiDevice wifiDevice) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + wifiDevice.getSsid() + "\"";
		if (wifiDevice.getSecurity() == WifiDevice.SECURITY_WPA) {
			config.preSharedKey = "\"" + wifiDevice.getPassword() + "\"";
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			if (wifiDevice.getSecurity() == WifiDevice.SECURITY_WEP) {
				config.wepKeys[0] = "\"" + wifiDevice.getPassword() + "\"";
				config.wepTxKeyIndex = 0;
			}
		}
		mWifiManager.setWifiEnabled(true);
		int id = mWifiManager.addNetwork(config);
		return id != -1 && mWifiManager.enableNetwork(id, true);
	}
}
