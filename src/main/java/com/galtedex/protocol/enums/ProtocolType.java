/*
 * Names the three transports by codes 1 to 3; getDeviceType returns the ProtocolType with the
 * given code, and any other value reads as MSI_UDP.
 */
package com.galtedex.protocol.enums;

/**
 * 协议类型
 * 
 */
public enum ProtocolType {
	MSI_UDP(1), 
	MSI_XMPP(2),
	MSI_MES(3);

	private int value;

	private ProtocolType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static ProtocolType getDeviceType(int value) {
		ProtocolType[] deviceTypeArray = ProtocolType.values();
		for (ProtocolType deviceType : deviceTypeArray) {
			if (deviceType.getValue() == value)
				return deviceType;
		}

		return MSI_UDP;
	}
}
