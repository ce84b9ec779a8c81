package com.galtedex.mes.androidsdk;

import com.galtedex.mes.androidsdk.util.AESUtil;
import com.galtedex.mes.androidsdk.util.MsgCfgData;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户间聊天消息接口
 */
public class UsersChat extends BaseAPI {

	/**
	 * 发送方间的聊天消息
	 * @param from 自己的登录账号+域名+资源
	 * @param to 要发送的目标对象
	 * @param messageBody 描述消息内容详情
	 * @return 消息id
	 * @throws MESException
	 */
	public String sendChatMessage(String from, String to, String messageBody) {
		Map<String, String> map = new HashMap<String, String>();
		// "1000" is sent both as the btype parameter and as the business type.
		map.put("btype", "1000");
		return sendRestMessage(from, to, messageBody, "user", "1000", map);
	}
	
	/***
	 * 发送方间的聊天消息，可指定消息分类、是否加密及优先级
	 * @param from 自己的登录账号+域名+资源
	 * @param to 要发送的目标对象
	 * @param messageBody 描述消息内容详情
	 * @param btype 消息分类
	 * @param isencrypt true:消息体需要加密处理，false: 消息体不需要加密处理
	 * @param priority 服务器调度优先级
	 * @return 消息id
	 */
	public String sendMessage(String from, String to, String messageBody, String btype, Boolean isencrypt, Integer priority) {
		Map<String, String> map = new HashMap<String, String>();
		String body = messageBody;
		// The ciphertext is sent as hex, two characters per byte, so the 7168-byte limit allows at
		// most 3584 ciphertext bytes.
		if(isencrypt){
			body = AESUtil.parseByte2HexStr(AESUtil.encrypt(body, MsgCfgData.AES_PASSWORD));
		}
		map.put("isencrypt", isencrypt?"1":"0");
		map.put("priority", String.valueOf(priority));
		map.put("btype", btype);
		return sendRestMessage(from, to, body, "user", btype, map);
	}
	
	/**
	 * 发送消息以获取指定资源的状态
	 * @param from 自己的登录账号+域名+资源
	 * @param messageBody 描述消息内容详情
	 * @return 消息id
	 * @throws MESException
	 */
	public String queryStatus(String from, String messageBody) {
		// Status queries always go to the fixed service JID, with an empty business type.
		return sendRestMessage(from, "service@msg-server.example", messageBody, "queryStatus", "", null);
	}

	/***
	 * 发送消息以批量获取多组资源的状态
	 * @param from 自己的登录账号+域名+资源
	 * @param messageBody 描述消息内容详情
	 * @return 消息id
	 * @throws MESException
	 */
	public String queryStatusBatch(String from, String messageBody) {
		return sendRestMessage(from, "service@msg-server.example", messageBody, "queryStatusBatch", "", null);
	}
	
	
	
}
