/*
 * Holds one locally stored circle message, with a getter and setter for every field so it can be
 * built field by field. The message fields match UserMessage: id, type, title, text, creation time
 * string, link id and link type. A status, msgStaues, is added, which UserMessage lacks. Sender
 * details are flat strings (userCode, userName, logo, nickname), with a parallel to-prefixed set
 * for the recipient, rather than the nested UserInfo of UserMessage. The setters don't validate,
 * so nulls and any numbers are accepted.
 */
package com.galtedex.util.wechat.db;

/**
 * 一条圈子消息的本地记录: the message, its status and the sender and recipient, one column each of
 * WeChatMessageTable.
 */
public class WeChatMessageInfo {
	private int msgId;
	private int msgType;
	/**
	 * The only field with no counterpart in UserMessage; when a UserMessage is copied in, it keeps
	 * its int default of 0 until set.
	 */
	private int msgStaues;
	private String msgTitle;
	private String msgInfo;
	private String creatTime;
	/**
	 * A long, matching UserMessage.linkId, so copying the value needs no narrowing.
	 */
	private long linkId;
	private int linkType;
	private String userCode;
	private String userName;
	private String logo;
	private String nickname;
	/**
	 * The recipient's four fields mirror the sender's four; when copying, pair each to-field with
	 * its unprefixed twin.
	 */
	private String toUserCode;
	private String toUserName;
	private String toLogo;
	private String toNickname;

	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getMsgStaues() {
		return msgStaues;
	}
	public void setMsgStaues(int msgStaues) {
		this.msgStaues = msgStaues;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public String getMsgInfo() {
		return msgInfo;
	}
	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public long getLinkId() {
		return linkId;
	}
	public void setLinkId(long linkId) {
		this.linkId = linkId;
	}
	public int getLinkType() {
		return linkType;
	}
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getToUserCode() {
		return toUserCode;
	}
	public void setToUserCode(String toUserCode) {
		this.toUserCode = toUserCode;
	}
	public String getToUserName() {
		return toUserName;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public String getToLogo() {
		return toLogo;
	}
	public void setToLogo(String toLogo) {
		this.toLogo = toLogo;
	}
	public String getToNickname() {
		return toNickname;
	}
	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}
}
