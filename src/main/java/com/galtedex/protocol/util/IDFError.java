/*
 * Pairs an integer result code with a text message; the constants give XMPP and MES login and
 * connection outcomes as codes 99 to 103, and an instance cannot change after construction.
 */
package com.galtedex.protocol.util;

/**
 * 错误信息
 * 
 */
public class IDFError {
	//-------------XMPP协议返回码---------------
	/*XMPP登录成功*/
	public static final int XMPP_LOGIN_SUCCESS = 99;
	/*登录失败*/
	public static final int XMPP_LOGIN_ERROR = 100;
	/*连接失败*/
	public static final int CONNECT_ERROR = 101;
	//-------------MES协议返回码---------------
	/*MES登录成功*/
	public static final int MES_LOGIN_SUCCESS = 102;
	/*MES登录失败*/
	public static final int MES_LOGIN_ERROR = 103;
	private int returnCode;
	private String retInfo;
	
	/**
	 * 
	 * @param returnCode 返回码
	 * @param retInfo 错误信息
	 */
	public IDFError(int returnCode,String retInfo){
		this.returnCode = returnCode;
		this.retInfo = retInfo;
	}
	public int getReturnCode() {
		return returnCode;
	}
	public String getRetInfo() {
		return retInfo;
	}
}
