/*
 * Maps the integer code telling a request, a response or a one-way message apart; getCmdType
 * returns UNKNOWN for any code other than 0, 1 or 2.
 */
package com.galtedex.protocol.enums;

/**
 * 指令类别
 * 
 */
public enum CmdType {
	UNKNOWN(-1),
	/*请求/指令*/
	REQUEST(0), 
	/*应答*/
	RESPONSE(1), 
	/*消息*/
	MESSAGE(2);
	
	private int value;

	private CmdType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static CmdType getCmdType(int value) {
		CmdType[] cmdTypeArray = CmdType.values();
		for (CmdType cmdType : cmdTypeArray) {
			if (cmdType.getValue()==value)
				return cmdType;
		}
		
		return UNKNOWN;
	}
}
