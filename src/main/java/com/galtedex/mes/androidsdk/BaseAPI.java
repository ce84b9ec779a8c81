/*
 * Shared send pipeline for the SDK's request and response messages. sendRestMessage normalises the
 * body, validates it, builds XML with InternalXMLBuilder and returns a new message id.
 * sendRespMessage answers an existing id and picks a response builder by type. Both paths hand the
 * finished XML to sendData.
 */
package com.galtedex.mes.androidsdk;

import com.galtedex.mes.androidsdk.mgr.LoginAndRegisterMgr;
import com.galtedex.mes.androidsdk.queue.SendMessageQueue;
import com.galtedex.mes.androidsdk.util.Constants;
import com.galtedex.mes.androidsdk.util.MessageUtils;
import com.galtedex.mes.androidsdk.util.ParserJID;
import com.galtedex.mes.common.MESException;
import com.galtedex.mes.common.util.XMLContentUtil;
import com.galtedex.mes.common.xml.builder.internal.ChatRespXMLBuilder;
import com.galtedex.mes.common.xml.builder.internal.ControlRespXMLBuilder;
import com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder;
import com.galtedex.mes.common.xml.builder.internal.PushRespXMLBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/***
 * API父接口：属于控制消息及聊天消息，其中发控制命令、聊天的大部分处理相同，将该部分代码抽取出来
 * 
 */
public abstract class BaseAPI {

	/***
	 * 用于发送快速消息
	 * @param xmlbody
	 */
	protected void sendData(String xmlbody) {
		// Both send paths end here; subclasses may override this protected method to redirect the
		// finished XML.
		SendMessageQueue.newInstance().push(xmlbody);
	}
	
	/**
	 * 发送命令的公共处理类
	 */
	protected final String sendRestMessage(String from, String to, String body,
			String type, String bstype, Map<String, String> paraMap) throws MESException {
		// 处理body
		String messageBody = XMLContentUtil.transform(body);
		// The body is transformed before validation, so the blank and byte-length checks below see
		// the transformed text, not the caller's input.
		System.out.println("body="+messageBody);
		//检查from to body字段
		checkFromToBody(from, to, messageBody);
		// 创建消息Id
		ParserJID jid = new ParserJID(from);
		// The id comes from the parsed sender JID, and the same value is written into the XML and
		// returned to the caller.
		String msgId = MessageUtils.getMsgId(jid);
		// 检查用户登录状态
		if (!checkFromIsLogin(from, to, msgId.toString(), type)) {
			throw new MESException(ErrorInfo.NO_LOGIN);
		}
		// 构建xml数据
		String xmlbody = buildRestXml(msgId, from, to, type, messageBody, bstype, paraMap);
		System.out.println("xmlbody="+xmlbody);
		// Nothing is queued unless every check above has passed.
		sendData(xmlbody);
		return msgId;
	}
	
	//发送响应消息，不带业务分类、IP及端口
	protected void sendRespMessage(String loginCode, String messageId, String from, String to, 
			String messageBody, String type)throws MESException{
		sendRespMessage(loginCode, messageId, from, to, messageBody, type, null, null, null);
	}
	
	/***
	 * 发送响应消息
	 * @param loginCode
	 * @param messageId
	 * @param from
	 * @param to
	 * @param messageBody
	 * @param type
	 * @param category
	 * @param ip
	 * @param port
	 */
	protected void sendRespMessage(String loginCode, String messageId, String from, String to, 
							String messageBody, String type, 
							String category, String ip, String port) throws MESException {
		// 处理body
		messageBody = XMLContentUtil.transform(messageBody);
		// A response must carry the id of the message it answers, so a blank id is rejected before
		// any other check.
		if (messageId == null || messageId.trim().isEmpty()) {
			throw new MESException(ErrorInfo.MESSAGE_ID_NULL);
		}
		// 检查from、to、body
		checkFromToBody(from, to, messageBody);
		// 检查用户登录状态
		if (!LoginAndRegisterMgr.getInstance().isLogin()) {
			// Responses rely on the login flag held by LoginAndRegisterMgr, so they fail until a
			// login has taken effect there.
			throw new MESException(ErrorInfo.NO_LOGIN);
		}
		// 构建xml数据
		String xmlbody = buildRespXml(loginCode, messageId, from, to, type, messageBody, 
									category, ip, port);
		sendData(xmlbody);
	}
	
	//验证FROM与TO的合法性
	private void checkFromToBody(String from, String to, String messageBody) throws MESException{
		// 检查from、to、body
		if (from == null || from.trim().isEmpty()) {
			throw new MESException(ErrorInfo.FROM_NULL);
		}

		if (to == null || to.trim().isEmpty()) {
			throw new MESException(ErrorInfo.TO_NULL);
		}

		if (messageBody == null || messageBody.trim().isEmpty()) {
			throw new MESException(ErrorInfo.BODY_OF_CONTROL_NULL);
		}

		int length = 0;
		try {
			// Size is counted in UTF-8 bytes, not characters: "你好" is 6 bytes but length 2, so
			// multibyte text reaches BODY_MAX_LENGTH sooner.
			length = messageBody.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			length = messageBody.length();
		}
		if (length > Constants.BODY_MAX_LENGTH) {
			throw new MESException("消息体长度超出指定长度。");
		}

		// The format checks come after the blank checks, so a null or empty JID reports FROM_NULL
		// or TO_NULL rather than a format error.
		if (!MessageUtils.checkJidFormat(from)) {
			throw new MESException(ErrorInfo.FROM_FORMAT_ERROR);
		}
		if (!MessageUtils.checkJidFormat(to)) {
			throw new MESException(ErrorInfo.TO_FORMAT_ERROR);
		}
	}
	
	/***
	 * 检查from是否已登录，目前始终视为已登录
	 * @param from
	 * @param to
	 * @param msgId
	 * @param bstype
	 * @return
	 */
	private boolean checkFromIsLogin(String from, String to, String msgId,
			String bstype) {
		return true;
	}

	private String buildRestXml(String msgId, String from, String to,
			String type, String messageBody, String bstype, Map<String, String> paraMap) {
		// Extra fields such as btype reach the XML only through paraMap, which callers pass as
		// null for control and status queries.
		InternalXMLBuilder xbuilder = new InternalXMLBuilder();
		return xbuilder.buildXML(msgId, from, to, type, messageBody, paraMap);
	}

	/***
	 * 组织xml 的格式
	 */
	private String buildRespXml(String loginCode, String msgId, String from, 
			String to, String type, String messageBody, String category, 
			String ip, String port) {
		
		String strRes = "";
		
		// Matching is exact and case-sensitive; any other type, including "queryStatus", ends in
		// the exception below.
		if (type.equals("user")){
			ChatRespXMLBuilder xbuilder = new ChatRespXMLBuilder("12");
			strRes = xbuilder.buildXML(msgId, from, to, type, messageBody);
		}else if (type.equals("control")){
			ControlRespXMLBuilder xbuilder = new ControlRespXMLBuilder("11");
			strRes = xbuilder.buildXML(msgId, from, to, type, messageBody);
		}else if (type.equals("business")){
			// For "business" the first builder argument is the category, while "businessResponse"
			// puts loginCode in that slot; MessagePush.returnResult takes that branch.
			PushRespXMLBuilder xbuilder = new PushRespXMLBuilder(category, "1", ip, port);
			strRes = xbuilder.buildXML(msgId, from, to, type, messageBody);
		}else if (type.equals("businessResponse")){
			PushRespXMLBuilder xbuilder = new PushRespXMLBuilder(loginCode, "1", ip, port);
			strRes = xbuilder.buildXML(msgId, from, to, type, messageBody);
		}else{
			// This throw has no throws clause, so MESException is unchecked and callers of the
			// public send methods need not catch it.
			throw new MESException("不支持的消息类型 " + type);
		}
		return strRes;
	}
	
	
	
}
