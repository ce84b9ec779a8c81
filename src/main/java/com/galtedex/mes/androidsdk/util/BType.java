/*
 * String codes for the message business type. Several names share one value: PUSH, REGISTE and
 * CONTROL are all "10", so a comparison cannot tell those apart.
 */
package com.galtedex.mes.androidsdk.util;

public class BType {
	
	//push的type
	public static final String PUSH = "10";
	
	//注册
	public static final String REGISTE = "10";
	
	//登录
	public static final String LOGIN = "9";
	
	//聊天消息
	public static final String CHAT = "12";
	
	//控制
	public static final String CONTROL = "10";
	
	//组播响应
	public static final String MUTILSCREEN = "1001";
	
	public static final String PUSHMESSAGE = "1002";
	
	public static final String COMMAND = "1003";
	
	public static final String WENZI = "1000";
}
