/*
 * Keeps one login state for the whole process in a single instance reached through getInstance.
 * Callers set the user fields after a successful login and read them when building requests.
 * Nothing here resets them, so clearing on logout means setting each field back.
 */
package com.galtedex.dvbott.util;

/**
 * Process-wide login state: filled after a successful login, cleared on logout.
 */
public class Session {
	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static Session instance = new Session();

	/**
	 * False until setLogined(true) is called; the string fields below start as null.
	 */
	private boolean logined;
	private String userCode;
	private String userName;
	private String passWord;
	private String token;
	private String deviceNo;

	private Session() {
	}

	public static Session getInstance() {
		return instance;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** 绑定的机顶盒设备号 */
	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
}
