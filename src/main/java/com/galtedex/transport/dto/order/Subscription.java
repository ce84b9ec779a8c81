/*
 * Holds one subscription record: a string timestamp, a link id, an integer subscription id and
 * status, and enable and disable times kept as unparsed strings. There is no logic here; values go
 * in through the six-argument constructor or the setters and come back out unchanged through the
 * getters.
 */
package com.galtedex.transport.dto.order;

public class Subscription {
	private String ts;
	private String linkID;
	private int subID;
	private int status;
	private String enableTime;
	private String disableTime;
	public Subscription() {
		super();
	}
	/**
	 * Each argument goes to the field of the same name, so their order in the body does not
	 * matter; nothing is checked or converted, and null strings are stored as they are.
	 */
	public Subscription(String ts, String linkID, int subID, int status,
			String enableTime, String disableTime) {
		super();
		this.ts = ts;
		this.linkID = linkID;
		this.status = status;
		this.subID = subID;
		this.enableTime = enableTime;
		this.disableTime = disableTime;
	}
	public String getTs() {
		return ts;
	}
	public void setTs(String ts) {
		this.ts = ts;
	}
	public String getLinkID() {
		return linkID;
	}
	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}
	public int getSubID() {
		return subID;
	}
	public void setSubID(int subID) {
		this.subID = subID;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public String getEnableTime() {
		return enableTime;
	}
	public void setEnableTime(String enableTime) {
		this.enableTime = enableTime;
	}
	public String getDisableTime() {
		return disableTime;
	}
	public void setDisableTime(String disableTime) {
		this.disableTime = disableTime;
	}


}
