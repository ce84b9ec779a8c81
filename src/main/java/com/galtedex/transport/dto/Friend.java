/*
 * Pairs a follower's user id with the followed user's id, plus a separate fid value; all three are
 * Strings stored as given.
 */
package com.galtedex.transport.dto;

public class Friend {
	private String userid;//粉丝用户id
	private String friendsid;//关注用户id
	/**
	 * Stored and returned unchanged; nothing here derives or checks it.
	 */
	private String fid;
	
	public Friend(){
		
	}
	
	public Friend(String userid, String friendsid, String fid){
		this.userid = userid;
		this.friendsid = friendsid;
		this.fid = fid;
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getFriendsid() {
		return friendsid;
	}
	public void setFriendsid(String friendsid) {
		this.friendsid = friendsid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
}
