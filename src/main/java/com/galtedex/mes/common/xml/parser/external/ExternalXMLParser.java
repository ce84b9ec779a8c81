/*
 * Holds the header fields and body of a parsed external message, whose header items sit as child
 * elements under head. createHandler binds an ExternalXMLHandler to this object, and that handler
 * fills the fields through the setters. Callers then read the results through the getters. Every
 * value is a String, and any field never set stays null.
 */
package com.galtedex.mes.common.xml.parser.external;

import com.galtedex.mes.common.xml.parser.XMLHandler;
import com.galtedex.mes.common.xml.parser.XMLParser;

/**
 * 外部消息的解析结果：消息头是head下的子元素（见ExternalXMLBuilder）
 */
public class ExternalXMLParser extends XMLParser {

	private String code;
	private String to;
	private String isResult;
	private String category;
	private String version;
	private String ts;
	private String port;
	private String digest;
	private String body;
	private String bType;

	/**
	 * Overrides the XMLParser hook and returns a new handler on each call, tied to this parser so
	 * the handler can call its setters.
	 */
	@Override
	protected XMLHandler createHandler() {
		return new ExternalXMLHandler(this);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getIsResult() {
		return isResult;
	}

	public void setIsResult(String isResult) {
		this.isResult = isResult;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * The accessor name uses a capital B (BType) while the field is bType; InternalXMLParser
	 * spells its pair btype.
	 */
	public String getBType() {
		return bType;
	}

	public void setBType(String bType) {
		this.bType = bType;
	}
}
