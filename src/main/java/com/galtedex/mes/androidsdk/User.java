/*
 * Entry point for account actions. Each constructor writes the server host and port, and
 * optionally the AES password, into MsgCfgData's static fields, then starts the UdpClientManager
 * singleton. register, login and logout each validate the JID and generate a message id. They then
 * load the id into the LoginAndRegisterMgr singleton, trigger the action and return the id.
 * Because this state is static, a second User overwrites the first's settings, and each call
 * replaces the manager's jid and msgId.
 */
package com.galtedex.mes.androidsdk;

import com.galtedex.mes.androidsdk.mgr.LoginAndRegisterMgr;
import com.galtedex.mes.androidsdk.udp.UdpClientManager;
import com.galtedex.mes.androidsdk.util.MessageUtils;
import com.galtedex.mes.androidsdk.util.MsgCfgData;
import com.galtedex.mes.androidsdk.util.ParserJID;
import com.galtedex.mes.common.MESException;

/**
 * User对象用于完成用户注册、登录、注销功能 
 */
public class User extends BaseAPI {
	
	/***
	 * 构造函数
	 * @param mesIp MES消息服务器IP(必填)
	 * @param mesPort MES消息服务器端口
	 */	
	public User(String mesIp,int mesPort){
		MsgCfgData.MES_HOST = mesIp;
		MsgCfgData.MES_PORT = mesPort;
		//启动UDP客户端管理器
		UdpClientManager.getInstance().start();
	}
	
	/**
	 * 构造函数,AESPassword 用于加密消息内容
	 * @param mesIp MES消息服务器IP
	 * @param mesPort MES消息服务器端口
	 * @param AESPassword AESPassword 消息内容加解密密钥
	 */
	
	public User(String mesIp,int mesPort,String AESPassword){
		MsgCfgData.MES_HOST = mesIp;
		MsgCfgData.MES_PORT = mesPort;
		// Only this constructor sets AES_PASSWORD, which UsersChat.sendMessage reads when
		// encryption is requested.
		MsgCfgData.AES_PASSWORD = AESPassword;
		//启动UDP客户端管理器
		UdpClientManager.getInstance().start();
	}
	
	/**
	 * 注册接口，返回该次请求的消息ID
	 * @throws MESException
	 */
	public String registeUser(String loginCode, String password) {
		if (loginCode == null || loginCode.trim().isEmpty()) {
			throw new MESException(ErrorInfo.LOGIN_CODE_NULL);
		}
		if (password == null || password.trim().isEmpty()) {
			throw new MESException(ErrorInfo.PASSWORD_NULL);
		}
		// The format check follows the blank checks, so an empty code reports LOGIN_CODE_NULL
		// rather than a format error.
		if (!MessageUtils.checkJidFormat(loginCode)) {
			throw new MESException(ErrorInfo.JID_FORMAT_ERROR);
		}
		ParserJID jid = new ParserJID(loginCode);
		String msgId = MessageUtils.getMsgId(jid);
		LoginAndRegisterMgr mgr = LoginAndRegisterMgr.getInstance();
		mgr.setJid(loginCode);
		mgr.setPwd(password);
		mgr.setMsgId(msgId);
		// The setters must run first, since register() takes no arguments and acts on the
		// manager's current fields.
		mgr.register();		
		
		return msgId;
	}
	
	/**
	 * 登录接口，设置登录账号，密码，调用登录接口获取消息ID
	 * */
	public String login(String loginCode, String password){
		// The nulls are stored in the manager by the four-argument login, replacing any earlier
		// area code and set-top box type.
		return login(loginCode, password, null, null);
	}
	
	/**
	 * 登出接口，账号退出， 返回消息ID
	 * @param loginCode
	 * @return
	 */
	public String logout(String loginCode){
		if (loginCode == null || loginCode.trim().isEmpty()) {
			throw new MESException(ErrorInfo.LOGIN_CODE_NULL);
		}
		if (!MessageUtils.checkJidFormat(loginCode)) {
			throw new MESException(ErrorInfo.JID_FORMAT_ERROR);
		}
		ParserJID jid = new ParserJID(loginCode);
		String msgId = MessageUtils.getMsgId(jid);
		LoginAndRegisterMgr mgr = LoginAndRegisterMgr.getInstance();
		// Logout sets no password, so the manager keeps whatever the last register or login
		// stored.
		mgr.setJid(loginCode);
		mgr.setMsgId(msgId);
		mgr.logout();
		return msgId;
	} 
	
	/**
	  * 登录接口，其中一部分参数必填(loginCode,password)其余两个为选填(areaCode,stbType)
	  * @param areaCode-区域代码 可选参数
	  * @param stbType-机顶盒类型 可选参数
	  * @return 消息ID
	  * @throws MESException 
	  */
	 public String login(String loginCode, String password,
				String areaCode, String stbType) {
		if (loginCode == null || loginCode.trim().isEmpty()) {
			throw new MESException(ErrorInfo.LOGIN_CODE_NULL);
		}
		if (password == null || password.trim().isEmpty()) {
			throw new MESException(ErrorInfo.PASSWORD_NULL);
		}
		if (!MessageUtils.checkJidFormat(loginCode)) {
			throw new MESException(ErrorInfo.JID_FORMAT_ERROR);
		}
		ParserJID jid = new ParserJID(loginCode);
		String msgId = MessageUtils.getMsgId(jid);
		LoginAndRegisterMgr mgr = LoginAndRegisterMgr.getInstance();
		mgr.setJid(loginCode);
		mgr.setPwd(password);
		mgr.setStbType(stbType);
		mgr.setAreaCode(areaCode);
		mgr.setMsgId(msgId);
		mgr.login();
		return msgId.toString();
	}
}
