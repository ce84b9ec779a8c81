/*
 * Callback interface declaring one no-argument hook, afterSelectedDevice, with no result.
 */
package com.galtedex.dvbott.player.base;

public interface IAfterSelectedDevice {
	void afterSelectedDevice();
}
