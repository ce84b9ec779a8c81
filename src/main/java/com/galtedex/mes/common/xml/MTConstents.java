/*
 * Protocol vocabulary: numeric message-type codes, then the request kind names and their reply
 * names. Most replies append Resp to the request name, but the business reply is businessResponse,
 * and heart, chat, system, user and logout have no reply constant here. PUSH and CONTROL reuse
 * names from BTConstents with different values (1002 against 10, control against 11), so the field
 * being compared decides which class applies.
 */
package com.galtedex.mes.common.xml;

public class MTConstents {
	
	/**------------消息类型字符串-------------**/
	public static final String WENZI = "1000";
	public static final String MUTILSCREEN = "1001";
	public static final String PUSH = "1002";
	public static final String COMMAND = "1003";
	
	/**------------智能手机日志类型字符串-------------**/
	public static final String LOGIN = "login";
	public static final String REGIST = "regist";
	public static final String HEART = "heart";
	public static final String QUERYOLM = "queryOLM";
	public static final String QUERYSTATUS = "queryStatus";
	public static final String QUERYSTATUSBATH = "queryStatusBatch";
	public static final String CONTROL = "control";
	public static final String BUSINESS = "business";
	public static final String CHAT = "chat";
	public static final String SYSTEM = "system";
	public static final String USER = "user";
	public static final String LOGOUT = "logout";

	public static final String LOGIN_RESP = "loginResp";
	public static final String REGIST_RESP = "registResp";
	public static final String QUERYOLM_RESP = "queryOLMResp";
	public static final String QUERYSTATUS_RESP = "queryStatusResp";
	public static final String QQUERYSTATUSBATH_RESP = "queryStatusBatchResp";
	public static final String CONTROL_RESP = "controlResp";
	public static final String BUSINESS_RESP = "businessResponse";
}
