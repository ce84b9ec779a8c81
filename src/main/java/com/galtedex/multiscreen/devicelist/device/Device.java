package com.galtedex.multiscreen.devicelist.device;

/**
 * A device of the device list: merged from an mDNS, a DLNA or an IDF (set-top box link) entry. A
 * device with a MAC is a box of this maker, whose IDF identity carries the MAC as its device id.
 */
public class Device {
	private String name;
	private String ip;
	private String mac;

	public Device(String name, String ip, String mac) {
		this.name = name;
		this.ip = ip;
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	public boolean isGaltedex() {
		return mac != null && mac.length() > 0;
	}
}
