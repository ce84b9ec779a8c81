/*
 * Wraps a single UserInfo; getUserInfo returns null until that field is set.
 */
package com.galtedex.transport.dto;

/**
 * 用户信息响应.
 */
public class UserInfoJson extends BaseJsonBean {
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
