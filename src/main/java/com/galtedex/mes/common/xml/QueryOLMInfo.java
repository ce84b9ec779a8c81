/*
 * Offline-message query whose size field sets how many messages to fetch.
 */
package com.galtedex.mes.common.xml;

public class QueryOLMInfo extends JSONProtocolObject{
	
	/**
	 * Defaults to the string "10"; no bounds or number check is applied here.
	 */
	private String size = "10";

	/**
	 * 获取离线消息的条数
	 * 
	 * @return
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
	

}
