/*
 * Holds the client's login state and credentials, and builds the register, login and logout
 * requests. Callers set jid, password, terminal type, area code and msgId first. Each request goes
 * through sendData, which addresses it to the MES account at the jid's domain, records it in
 * SendedMsgMgr and pushes the XML onto SendMessageQueue.
 */
package com.galtedex.mes.androidsdk.mgr;

import com.galtedex.mes.androidsdk.SDKConstents;
import com.galtedex.mes.androidsdk.entity.SendedMsgInfo;
import com.galtedex.mes.androidsdk.queue.SendMessageQueue;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.androidsdk.util.ParserJID;
import com.galtedex.mes.common.xml.LoginInfo;
import com.galtedex.mes.common.xml.RegisterInfo;
import com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder;

public class LoginAndRegisterMgr {

	public static LoginAndRegisterMgr instance;
	private Logger logger = Logger.getLogger(getClass());
	private boolean login = false;
	private String jid;
	private String pwd;
	private String stbType;// 终端类型
	private String areaCode;// 区域编码
	private String msgId;
	private boolean offLine;

	private LoginAndRegisterMgr() {

	}

	public static LoginAndRegisterMgr getInstance() {
		if (instance == null) {
			instance = new LoginAndRegisterMgr();
		}
		return instance;
	}

	public boolean isOffLine() {
		return offLine;
	}

	/**
	 * Only a logged-in client moves to offline; when not logged in, this call changes nothing.
	 */
	public void setOffLine() {
		if (login) {
			this.login = false;
			this.offLine = true;
		}
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return jid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setStbType(String stbType) {
		this.stbType = stbType;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public boolean isLogin() {
		return login;
	}

	/**
	 * Every call clears the offline flag, so isOffLine is true only between setOffLine and the
	 * next setLogin.
	 */
	public void setLogin(boolean login) {
		this.offLine = false;
		this.login = login;
	}

	public void register() {
		RegisterInfo regInfo = new RegisterInfo();
		regInfo.setPassword(pwd);
		String content = regInfo.toJSON();
		sendData("regist", content);
	}

	public void login() {
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setPassword(pwd);
		loginInfo.setStbType(stbType);
		loginInfo.setAreaCode(areaCode);
		String content = loginInfo.toJSON();
		sendData("login", content);
	}

	/**
	 * The logout request is queued and the login flag is cleared at once, without waiting for any
	 * reply.
	 */
	public void logout() {
		sendData("logout", null);
		LoginAndRegisterMgr.getInstance().setLogin(false);
	}

	/**
	 * msgId serves both as the XML message id and as the SendedMsgMgr key. A second request sent
	 * without a new msgId therefore replaces the first entry in that map.
	 */
	private void sendData(String type, String content) {
		ParserJID parserJid = new ParserJID(jid);
		StringBuffer sb = new StringBuffer();
		sb.append(SDKConstents.MES).append("@").append(parserJid.getDomain());
		InternalXMLBuilder builder = new InternalXMLBuilder();
		String sendData = builder.buildXML(msgId, jid, sb.toString(), type,
				content);
		logger.debug(sendData);
		SendedMsgInfo messageInfo = new SendedMsgInfo();
		messageInfo.setSendTime(System.currentTimeMillis());
		messageInfo.setNumberOfTime(1);
		messageInfo.setXml(sendData);
		SendedMsgMgr.getInstance().put(msgId, messageInfo);
		SendMessageQueue.newInstance().push(sendData);
	}
}
