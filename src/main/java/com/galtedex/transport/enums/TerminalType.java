/*
 * Maps terminal kinds to integer codes and defaults to PHONE when none matches; PAD and APHONE
 * share 4, so looking up 4 yields PAD, which is declared first.
 */
package com.galtedex.transport.enums;

/**
 * 终端类型
 * 
 *
 */
public enum TerminalType {
    
	All(0),TV(1), PC(2), PHONE(3), PAD(4), APHONE(4), APAD(5), DVBBOX(6);
	
	private int value;

	TerminalType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	public static TerminalType getTerminalType(int value){
		for(TerminalType type : TerminalType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return PHONE;
	}
}
