/*
 * Message body of a login request that holds a password, a box type and an area code. Each value
 * is filled in through its setter, and no getters are declared here.
 */
package com.galtedex.mes.common.xml;

/**
 * 登录请求的消息体
 */
public class LoginInfo extends JSONProtocolObject {

	private String password;
	private String stbType;
	private String areaCode;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStbType(String stbType) {
		this.stbType = stbType;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
