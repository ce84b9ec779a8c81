package com.galtedex.transport.dto.auth;

/**
 * 鉴权信息: price in cents (<0: none), subID.
 */
public class AuthInfo {
	private int price;
	private int subID;

	public int getPrice() {
		return price;
	}
	public int getSubID() {
		return subID;
	}
}
