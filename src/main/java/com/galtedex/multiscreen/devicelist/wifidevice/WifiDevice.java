package com.galtedex.multiscreen.devicelist.wifidevice;

/**
 * A Wi-Fi access point to join: its SSID, security type (none, WEP or WPA) and password.
 */
public class WifiDevice {
	public static final int SECURITY_NONE = 0;
	public static final int SECURITY_WEP = 1;
	public static final int SECURITY_WPA = 2;

	private String ssid;
	private int security;
	private String password;

	public WifiDevice(String ssid, int security, String password) {
		this.ssid = ssid;
		this.security = security;
		this.password = password;
	}

	public String getSsid() {
		return ssid;
	}

	public int getSecurity() {
		return security;
	}

	public String getPassword() {
		return password;
	}
}
