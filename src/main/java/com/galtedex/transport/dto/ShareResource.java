/*
 * Record of one share between two users: who shared, who received it, when, which asset by id and
 * name, and an attached message, each kept as a String. The date is plain text, so its format is
 * whatever the producer wrote, and nothing here parses or orders it.
 */
package com.galtedex.transport.dto;

public class ShareResource {
	private String id;//唯一标识
	private String shareuserid;//分享用户id(粉丝id)
	private String userid;//被分享用户id
	private String sharedate;//分享日期
	private String assetid;//收藏资源id
	private String assetname;//收藏资源名称
	private String content;//留言
	
	public ShareResource(){
		
	}
	
	/**
	 * Assigns positionally, and all seven parameters are Strings, so swapping shareuserid and
	 * userid still compiles and reverses the direction of the share.
	 */
	public ShareResource(String id, String shareuserid, String userid, String sharedate, 
			              String assetid, String assetname, String content){
		this.id = id;
		this.shareuserid = shareuserid;
		this.userid = userid;
		this.sharedate = sharedate;
		this.assetid = assetid;
		this.assetname = assetname;
		this.content = content;
		
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShareuserid() {
		return shareuserid;
	}

	public void setShareuserid(String shareuserid) {
		this.shareuserid = shareuserid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSharedate() {
		return sharedate;
	}

	public void setSharedate(String sharedate) {
		this.sharedate = sharedate;
	}

	public String getAssetid() {
		return assetid;
	}

	public void setAssetid(String assetid) {
		this.assetid = assetid;
	}

	public String getAssetname() {
		return assetname;
	}

	public void setAssetname(String assetname) {
		this.assetname = assetname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
}
