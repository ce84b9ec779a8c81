/*
 * Holds one user's profile as private strings with getters only, so the values can be set from
 * outside only by reflection, as a JSON binder does. The fixed serialVersionUID keeps the
 * serialized form stable.
 */
package com.galtedex.transport.dto;

import java.io.Serializable;

/**
 * 用户信息.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String userCode;
	private String nickName;
	private String logo;
	private String sign;
	private String email;
	private String phone;

	public String getUserName() {
		return userName;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getNickName() {
		return nickName;
	}
	public String getLogo() {
		return logo;
	}
	public String getSign() {
		return sign;
	}
	public String getEmail() {
		return email;
	}
	public String getPhone() {
		return phone;
	}
	/**
	 * A second getter for the same nickName field, so getNickName and getNickname always return
	 * the same value.
	 */
	public String getNickname() {
		return nickName;
	}
}
