/*
 * Reply to the offline-message query, carrying the messages as a single String on top of
 * ReturnInfo's fields.
 */
package com.galtedex.mes.common.xml;

public class QueryOLMReturnInfo extends ReturnInfo {
	
	private String offlineMsg;

	public String getOfflineMsg() {
		return offlineMsg;
	}

	/**
	 * 发送给智能手机离线的消息
	 * 
	 * @param offlineMsg
	 */
	public void setOfflineMsg(String offlineMsg) {
		this.offlineMsg = offlineMsg;
	}
	

}
