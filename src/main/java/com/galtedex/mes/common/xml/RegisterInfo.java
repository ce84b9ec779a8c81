/*
 * Message body of a register request that holds only a password, set through its setter.
 */
package com.galtedex.mes.common.xml;

/**
 * 注册请求的消息体
 */
public class RegisterInfo extends JSONProtocolObject {

	private String password;

	public void setPassword(String password) {
		this.password = password;
	}
}
