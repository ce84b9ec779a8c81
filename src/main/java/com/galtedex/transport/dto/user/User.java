/*
 * Holds the logged-in user's name and the device number bound to the account, read-only.
 */
package com.galtedex.transport.dto.user;

/**
 * 登录用户.
 */
public class User {
	private String bindDeviceNo;
	private String userName;

	public String getBindDeviceNo() {
		return bindDeviceNo;
	}
	public String getUserName() {
		return userName;
	}
}
