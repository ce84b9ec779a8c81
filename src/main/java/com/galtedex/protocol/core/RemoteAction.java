/*
 * Remote control of a device: send command data with a timeout, and start, stop or check repeated
 * status syncing.
 */
package com.galtedex.protocol.core;

import com.galtedex.protocol.enums.Cmd;

import java.util.Map;

public interface RemoteAction {


	public boolean isSyncingStatus();

	/**
	 * sync status repeatedly
	 */
	public void syncStatusWithRepeats(boolean repeats, int interval, int timeOut);

	/**
	 * stop poll
	 */
	public void stopSyncStatus();


	/**
	 * 发送数据
	 * 
	 */
	public void sendData(Map<String, Object> result,Cmd commandID, final int timeOut);

}
