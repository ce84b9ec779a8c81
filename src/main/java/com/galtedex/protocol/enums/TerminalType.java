/*
 * Maps integer codes 0 to 9 to terminal kinds; getTerminalType returns UNKNOWN, code 0, for any
 * value outside that range, so 0 and an unlisted code cannot be told apart.
 */
package com.galtedex.protocol.enums;

/**
 * 设备类型
 * 
 */
public enum TerminalType {
	UNKNOWN(0), 
	PC(1), 
	IPAD(2), 
	IPHONE(3), 
	APAD(4), 
	APHONE(5), 
	ABOX(6), 
	LBOX(7), 
	ATOPWAY(8), 
	LTOPWAY(9);

	private int value;

	private TerminalType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static TerminalType getTerminalType(int value) {
		TerminalType[] terminalTypeArray = TerminalType.values();
		for (TerminalType terminalType : terminalTypeArray) {
			if (terminalType.getValue() == value)
				return terminalType;
		}

		return UNKNOWN;
	}
}
