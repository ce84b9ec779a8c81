/*
 * Base of reply message bodies. The result code is kept as a String, so callers compare it against
 * text such as "1" rather than integers.
 */
package com.galtedex.mes.common.xml;

/**
 * 应答消息体的基类。result：0失败，1成功，2已注册，3未注册，4密码不匹配，5未登录，6已登录，7离线
 */
public class ReturnInfo extends JSONProtocolObject {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
