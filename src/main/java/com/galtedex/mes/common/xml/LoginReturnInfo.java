/*
 * Login reply that adds login time, heartbeat time, offline messages and records to the fields
 * inherited from ReturnInfo. Every field is a plain String with no parsing or validation, so times
 * and counts travel as text and stay null until set.
 */
package com.galtedex.mes.common.xml;

public class LoginReturnInfo extends ReturnInfo {
	
	private String loginTime;
	private String heartbeatTime;
	private String offlineMsg;
	private String records;
	
	/**
	 * 登陆时间
	 * 
	 * @return
	 */
	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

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

	public String getRecords() {
		return records;
	}

	public void setRecords(String records) {
		this.records = records;
	}

}
