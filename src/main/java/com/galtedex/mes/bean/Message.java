/*
 * Holds one received message as seven strings, built either directly or from an InternalXMLParser
 * that has read the message, and never changed afterwards. Only some fields have getters; btype,
 * to and receivedTime show only in toString. isOLM tells whether the object is an OLMessage.
 */
package com.galtedex.mes.bean;

import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

/**
 * 收到的一条消息
 */
public class Message {
	private String id;
	private String type;
	private String btype;
	private String from;
	private String to;
	private String body;
	private String receivedTime;

	public Message(String id, String type, String btype, String from,
			String to, String body, String receivedTime) {
		this.id = id;
		this.type = type;
		this.btype = btype;
		this.from = from;
		this.to = to;
		this.body = body;
		this.receivedTime = receivedTime;
	}

	public Message(InternalXMLParser parser) {
		// Copies each parser value as it is, with the parser's receive time used as receivedTime.
		this(parser.getId(), parser.getType(), parser.getBtype(), parser.getFrom(), parser.getTo(), parser.getBody(), parser.getReceiveTime());
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getBody() {
		return body;
	}

	/**
	 * 是否离线消息（queryOLMResp）
	 */
	public boolean isOLM() {
		// Decided by the object's runtime class, not by its type field.
		return this instanceof OLMessage;
	}

	@Override
	public String toString() {
		return "Message [id=" + id + ", type=" + type + ", btype=" + btype + ", from=" + from
				+ ", to=" + to + ", body=" + body + ", receivedTime=" + receivedTime + "]";
	}
}
