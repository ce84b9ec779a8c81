/*
 * Plain record of one device's DRM id, name and MAC address. The fields are public, so callers may
 * read them directly or through the Pch-prefixed accessors, which read and write the same fields.
 */
package com.galtedex.transport.dto;

public class DeviceListEntity {
	public String DRMID;
	public String DeviceName;
	public String MACAddr;
	public String getPchDRMID() {
		return DRMID;
	}
	public void setPchDRMID(String pchDRMID) {
		DRMID = pchDRMID;
	}
	public String getPchMACAddr() {
		return MACAddr;
	}
	public void setPchMACAddr(String pchMACAddr) {
		MACAddr = pchMACAddr;
	}
	public String getPchDeviceName() {
		return DeviceName;
	}
	public void setPchDeviceName(String pchDeviceName) {
		DeviceName = pchDeviceName;
	}
}
