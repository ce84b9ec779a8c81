/*
 * A plain holder for one offline message, with six string fields that each have a getter and a
 * setter. Every field starts as null, and nothing checks the values set.
 */
package com.galtedex.mes.bean;

/**
 * 一条离线消息（queryOLMResp消息体offlineMsg数组中的一项）
 */
public class OffLineMessage {
	private String msgId;
	private String msgType;
	private String sender;
	private String receiver;
	private String message;
	private String sendTime;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
