/*
 * Maps integer connection states to names; there is no unknown constant, so getConnectionStatus
 * treats any unmatched value, such as 5 or -1, as DISCONNECTED.
 */
package com.galtedex.protocol.enums;

/**
 * 连接状态
 * 
 */
public enum ConnectionStatus {
	/*未连接*/
	DISCONNECTED(0), 
	/*连接中*/
	CONNECTING(1), 
	/*已连接*/
	CONNECTED(2);
	
	private int value;

	private ConnectionStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static ConnectionStatus getConnectionStatus(int value) {
		ConnectionStatus[] ConnectionStatusArray = ConnectionStatus.values();
		for (ConnectionStatus status : ConnectionStatusArray) {
			if (status.getValue()==value)
				return status;
		}
		
		return DISCONNECTED;
	}
}
