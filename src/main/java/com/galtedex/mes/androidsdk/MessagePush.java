package com.galtedex.mes.androidsdk;

/***
 * @ClassName: MessagePush.java
 * @Description:  消息推送类，处理回调的返回消息，且需要向SDK返回处理结果
 */
public class MessagePush extends BaseAPI {
	
	 /**
	   * 业务回调处理结果返回接口
	   * @param loginCode 登录账号
	   * @param msgId 被请求消息的id
	   * @param from 发送者
	   * @param to 返回给谁（请求消息者）
	   * @param body 返回消息内容
	   */
	public void returnResult(String loginCode, String msgId, String from, 
			String to, String body) {
		
		// Goes out as "businessResponse", so msgId must be non-blank and the user logged in.
		sendRespMessage(loginCode, msgId, from, to, body, "businessResponse");
		
	}
	
	
}
