/*
 * Holds the result of parsing an internal message: the header attributes of the msg root and the
 * body text. createHandler binds an InternalXMLHandler to this object, and that handler fills the
 * fields through the setters. Seven fields (category, isResult, ip, port, priority, isencrypt and
 * logincode) have setters but no getters here. They can be written but cannot be read back through
 * this class.
 */
package com.galtedex.mes.common.xml.parser.internal;

import com.galtedex.mes.common.xml.parser.XMLHandler;
import com.galtedex.mes.common.xml.parser.XMLParser;

/**
 * 内部消息的解析结果：消息头是根元素msg的属性，body是消息体
 */
public class InternalXMLParser extends XMLParser {

	private String from;
	private String to;
	private String type;
	private String category;
	private String btype;
	private String isResult;
	private String ip;
	private String port;
	private String priority;
	private String isencrypt;
	private String logincode;
	private String receiveTime;
	private String body;

	/**
	 * Overrides the XMLParser hook and returns a new handler per call, bound to this instance.
	 */
	@Override
	protected XMLHandler createHandler() {
		return new InternalXMLHandler(this);
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Spelled btype here, unlike the BType accessors of ExternalXMLParser.
	 */
	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public void setIsResult(String isResult) {
		this.isResult = isResult;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setIsencrypt(String isencrypt) {
		this.isencrypt = isencrypt;
	}

	public void setLogincode(String logincode) {
		this.logincode = logincode;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
