/*
 * Carries a login answer: on top of the BaseJsonBean result fields, it holds the user code, the
 * session token and the nested User.
 */
package com.galtedex.transport.dto.user;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 登录响应.
 */
public class LoginJson extends BaseJsonBean {
	private String userCode;
	private String token;
	private User user;

	public String getUserCode() {
		return userCode;
	}
	public String getToken() {
		return token;
	}
	public User getUser() {
		return user;
	}
}
