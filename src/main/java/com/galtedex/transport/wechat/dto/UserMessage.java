package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.UserInfo;

/**
 * 用户消息.
 */
public class UserMessage {
	private String msgId;
	private String msgType;
	private String msgTitle;
	private String msgInfo;
	private String creatTime;
	private String linkId;
	private String linkType;
	private UserInfo user;

	public String getMsgId() {
		return msgId;
	}
	public String getMsgType() {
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
	public String getLinkId() {
		return linkId;
	}
	public String getLinkType() {
		return linkType;
	}
	public UserInfo getUser() {
		return user;
	}
}
