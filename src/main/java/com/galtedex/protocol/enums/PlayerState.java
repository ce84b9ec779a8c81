/*
 * Maps integer player states to names; getPlayerState returns UNKNOWN for values outside 1 to 4,
 * and since UNKNOWN is itself 0, a zero state and an unlisted one look alike.
 */
package com.galtedex.protocol.enums;

/**
 * 播放状态
 * 
 */
public enum PlayerState {
	UNKNOWN(0),
	/*播放*/
	PLAY(1), 
	/*暂停*/
	PAUSE(2), 
	/*停止*/
	STOP(3),
	/*播放完成*/
	COMPLETE(4);
	
	private int value;

	private PlayerState(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static PlayerState getPlayerState(int value) {
		PlayerState[] PlayerStateArray = PlayerState.values();
		for (PlayerState playerState : PlayerStateArray) {
			if (playerState.getValue()==value)
				return playerState;
		}
		
		return UNKNOWN;
	}
}
