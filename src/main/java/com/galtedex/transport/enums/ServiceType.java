/*
 * Tags a request with the server it targets by a code from 0 to 2; any unknown code resolves to
 * MSIS through the linear scan.
 */
package com.galtedex.transport.enums;

/**
 * 网络请求服务类型
 * 
 */
public enum ServiceType {

	MSIS(0), USERCENTER(1), NETDISK(2);

	private int value;

	ServiceType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static ServiceType getServiceType(int value) {
		for (ServiceType type : ServiceType.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return MSIS;
	}
}
