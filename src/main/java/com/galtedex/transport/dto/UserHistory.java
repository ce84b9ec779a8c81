/*
 * One history entry linking a user id to an asset id and a history time, all stored as Strings.
 */
package com.galtedex.transport.dto;

public class UserHistory {
	private String userid;//用户Id
	private String assetid;//历史记录资产id
	private String historydate;//历史记录时间
	
	public UserHistory(){
		
	}
	
	/**
	 * The argument order is user, asset, then date. All three are Strings, so the compiler cannot
	 * catch a swap.
	 */
	public UserHistory(String userid, String assetid, String historydate){
		this.userid = userid;
		this.assetid = assetid;
		this.historydate = historydate;
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getAssetid() {
		return assetid;
	}
	public void setAssetid(String assetid) {
		this.assetid = assetid;
	}
	public String getHistorydate() {
		return historydate;
	}
	public void setHistorydate(String historydate) {
		this.historydate = historydate;
	}
	
}
