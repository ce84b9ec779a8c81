/*
 * Maps the protocol's integer command codes to named commands in both directions; getCmd scans
 * every constant and returns UNKNOWN for any code without a match, such as 107.
 */
package com.galtedex.protocol.enums;

/**
 * 指令
 * 
 */
public enum Cmd {
	UNKNOWN(-1),
	
	/*连接*/
	CONNECT(100), 
	/*播放*/
	PLAY(101), 
	/*拉取*/
	PULL(102),
	/*状态*/
	STATUS(103),
	/*控制*/
	CONTROL(104),
	/*键盘码*/
	KEYCODE(105),
	/*心跳接口*/
	HEARTBEAT(106),
	/*通用接口*/
	UNIVERSAL(300);

	private int value;

	private Cmd(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static Cmd getCmd(int value) {
		Cmd[] cmdArray = Cmd.values();
		for (Cmd cmd : cmdArray) {
			if (cmd.getValue()==value)
				return cmd;
		}
		
		return UNKNOWN;
	}
}
