/*
 * Holds one user message: id, type, title, text, a creation time kept as a raw string, a link id
 * and link type, and the sending UserInfo nested as an object. It is read-only after filling, and
 * it has no status field.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.UserInfo;

/**
 * 用户消息 (msgId, msgType, linkId, linkType as WeChatMessageInfo stores them).
 */
public class UserMessage {
	private int msgId;
	private int msgType;
	private String msgTitle;
	private String msgInfo;
	private String creatTime;
	/**
	 * A long, unlike the int ids here, so it matches the long linkId that WeChatMessageInfo
	 * stores.
	 */
	private long linkId;
	private int linkType;
	private UserInfo user;

	public int getMsgId() {
		return msgId;
	}
	public int getMsgType() {
		return msgType;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public String getMsgInfo() {
		return msgInfo;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public long getLinkId() {
		return linkId;
	}
	public int getLinkType() {
		return linkType;
	}
	public UserInfo getUser() {
		return user;
	}
}
