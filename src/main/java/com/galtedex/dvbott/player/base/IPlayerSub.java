/*
 * Declares one hook, setSerialIndex, which takes no arguments and returns nothing.
 */
package com.galtedex.dvbott.player.base;

public interface IPlayerSub {
	
	void setSerialIndex();
}
