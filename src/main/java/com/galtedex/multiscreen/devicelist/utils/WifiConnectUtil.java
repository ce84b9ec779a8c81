/*
 * Reads the QR text left in the static erweimaText and parses it into a WifiDevice, then either
 * asks the listener for a password or joins at once. A secured network whose code carries no
 * password goes to the password dialog. Otherwise WifiUtil.connect runs, and the listener hears of
 * it only when connect returns true. Text that does not parse, including a null erweimaText, does
 * nothing.
 */
package com.galtedex.multiscreen.devicelist.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galtedex.multiscreen.devicelist.WifiConnectListener;
import com.galtedex.multiscreen.devicelist.wifidevice.WifiDevice;
import com.galtedex.multiscreen.util.WifiUtil;

/**
 * Joins the Wi-Fi access point of a box from its QR code ("WIFI:S:ssid;T:WPA|WEP|nopass;P:password;;"),
 * which the scanner leaves in erweimaText.
 */
public class WifiConnectUtil {
	public static String erweimaText;

	public static void connectDeviceWithErweima(Context context, WifiConnectListener listener) {
		WifiDevice wifiDevice = parse(erweimaText);
		if (wifiDevice == null) {
			return;
		}
		WifiUtil wifiUtil = new WifiUtil(context);
		// For "WIFI:S:home;T:WPA;;" no P: field is found, so the password stays "" and the dialog
		// is shown with SECURITY_WPA.
		if (TextUtils.isEmpty(wifiDevice.getPassword()) && wifiDevice.getSecurity() != WifiDevice.SECURITY_NONE) {
			listener.showPasswordDialog(wifiUtil, wifiDevice, null, wifiDevice.getSecurity());
		} else if (wifiUtil.connect(wifiDevice)) {
			listener.doingAfterConnectWifi(wifiDevice);
		}
	}

	static WifiDevice parse(String text) {
		if (text == null || !text.startsWith("WIFI:")) {
			return null;
		}
		String ssid = null, password = "";
		int security = WifiDevice.SECURITY_NONE;
		// substring(5) drops the "WIFI:" prefix. Fields are split on ';' with no escaping, so a
		// ';' inside a value ends that value.
		for (String field : text.substring(5).split(";")) {
			if (field.startsWith("S:")) {
				ssid = field.substring(2);
			} else if (field.startsWith("P:")) {
				password = field.substring(2);
			} else if (field.startsWith("T:")) {
				// WPA is tested first, so a type such as WPA2 also maps to SECURITY_WPA. Any other
				// type, for example nopass, means no security.
				security = field.contains("WPA") ? WifiDevice.SECURITY_WPA
						: field.contains("WEP") ? WifiDevice.SECURITY_WEP : WifiDevice.SECURITY_NONE;
			}
		}
		// Without an S: field there is no network to join, so null is returned.
		return ssid == null ? null : new WifiDevice(ssid, security, password);
	}
}
