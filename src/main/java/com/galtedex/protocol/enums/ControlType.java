/*
 * Maps integer codes to player control actions such as pause, seek and volume; getControlType
 * returns UNKNOWN, whose own code is 0, for any value outside 1 to 6.
 */
package com.galtedex.protocol.enums;

/**
 * 控制类型
 * 
 */
public enum ControlType {
	UNKNOWN(0),
	/*暂停*/
	PAUSE(1), 
	/*播放*/
	PLAY(2), 
	/*停止*/
	STOP(3), 
	/*进度*/
	PROGRESS(4), 
	/*跳转*/
	SEEK(5), 
	/*音量*/
	VOLUME(6);
	
	private int value;

	private ControlType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static ControlType getControlType(int value) {
		ControlType[] controlTypeArray = ControlType.values();
		for (ControlType controlType : controlTypeArray) {
			if (controlType.getValue()==value)
				return controlType;
		}
		
		return UNKNOWN;
	}
}
