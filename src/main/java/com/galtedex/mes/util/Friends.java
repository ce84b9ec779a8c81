/*
 * Holds one online contact's address parts, filled through the constructor and setters or by
 * parsing a jid string.
 */
package com.galtedex.mes.util;

public class Friends {
	private String jid;
	private String loginCode;
	private String clientType;
	private String ip;
	private String port;

	public Friends() {

	}

	public void paser(String onlineStr) {
		if (onlineStr != null) {
			jid = onlineStr.substring(0, onlineStr.indexOf("|"));// jid
			loginCode = jid.substring(0, jid.indexOf("@"));// user
			// Without a "/", indexOf gives -1, so clientType becomes the whole jid.
			clientType = jid.substring(jid.indexOf("/") + 1);// resource
			String detail = onlineStr.substring(jid.length() + 1, onlineStr.length());
			String[] details = detail.split(",");
			ip = details[0];
			port = details[1];
		}
	}

	public void paserJid(String jid) {
		if (jid != null) {
			this.jid = jid;// jid
			loginCode = jid.substring(0, jid.indexOf("@"));// user
			clientType = jid.substring(jid.indexOf("/") + 1);// clientType
		}
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * Leaves clientType null.
	 */
	public Friends(String jid, String loginCode, String ip, String port) {
		super();
		this.jid = jid;
		this.loginCode = loginCode;
		this.ip = ip;
		this.port = port;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
