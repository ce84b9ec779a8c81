/*
 * Login reply holder that adds two string values, the heartbeat time and the offline-message flag,
 * to the shared business return fields, using plain getters and setters.
 */
package com.galtedex.mes.androidsdk.entity;

public class BusinessLoginReturnInfo extends BusinessReturnInfo {
	private String heartbeatTime;// 心跳时间
	private String offlineMsg;//是否下发离线消息(0:不下发／1:下发)

	public String getHeartbeatTime() {
		return heartbeatTime;
	}

	public void setHeartbeatTime(String heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}

	public String getOfflineMsg() {
		return offlineMsg;
	}

	public void setOfflineMsg(String offlineMsg) {
		this.offlineMsg = offlineMsg;
	}

}
