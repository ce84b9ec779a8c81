/*
 * Record of one sent message: its XML text, its send time and a send count. LoginAndRegisterMgr
 * fills it with the current time in milliseconds and a count of 1 before queuing the XML.
 */
package com.galtedex.mes.androidsdk.entity;

public class SendedMsgInfo {
	private String xml;
	private long sendTime;
	private int numberOfTime;

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public int getNumberOfTime() {
		return numberOfTime;
	}

	public void setNumberOfTime(int numberOfTime) {
		this.numberOfTime = numberOfTime;
	}

}
