/*
 * Helpers that build message ids and check JID strings, both built on ParserJID.
 */
package com.galtedex.mes.androidsdk.util;

public class MessageUtils {
	/**
	 * 构造消息id：resource + 当前毫秒数 + '^' + loginCode
	 * @param parserJID
	 * @return
	 */
	public static String getMsgId(ParserJID parserJID){
		StringBuffer id = new StringBuffer();
		// A null resource or login code is appended as the text "null".
		id.append(parserJID.getResource()).append(System.currentTimeMillis()).append("^").append(parserJID.getLoginCode());
		return id.toString();
	}
	/**
	 * 验证JID格式是否正确
	 * @return
	 */
	public static final boolean checkJidFormat(String jid){
		// A JID passes only with a non-blank login code and a non-blank domain; the resource is
		// optional, e.g. "u@d" passes while "u/r" fails for lacking a domain, and null fails.
		ParserJID parser = new ParserJID(jid);
		String loginCode = parser.getLoginCode();
		String resource = parser.getResource();
		String domain = parser.getDomain();
		if(loginCode==null||loginCode.trim().isEmpty()||domain==null||domain.trim().isEmpty()){
			return false;
		}		
		return true;
	}
}
