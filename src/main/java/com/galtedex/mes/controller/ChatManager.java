/*
 * Lazily created singleton that owns one UsersChat and forwards chat sends and status queries to
 * it. querySpecifyStatus wraps a login-code string in a JSON body and runs a batch status query
 * with it.
 */
package com.galtedex.mes.controller;

import com.galtedex.mes.androidsdk.UsersChat;

public class ChatManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ChatManager chatManager;
    private static Object lock = new Object();
    private com.galtedex.mes.androidsdk.util.Logger logger;
    private UsersChat chat;

    private ChatManager() {
        logger = com.galtedex.mes.androidsdk.util.Logger.getLogger(getClass());
        chat = new UsersChat();
    }

    public static ChatManager getInstance() {

        // The unsynchronised check skips the lock once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing one.
        if (chatManager == null) {
            synchronized (lock) {
                if (chatManager == null) {
                    chatManager = new ChatManager();
                }
            }

        }
        return chatManager;
    }

    
    private void returnResult(String msgId, String from, String to, String body) {
    }

    public String sendMessage(String from, String to, String content) {
        return chat.sendChatMessage(from, to, content);
    }

    public String queryStatus(String jid,String body){
    	return chat.queryStatus(jid,body);
    }

    public String queryStatusBatch(String jid,String body){
    	return chat.queryStatusBatch(jid,body);
    }
  /**
   * 查询指定在线列表
   */
   
    public String querySpecifyStatus(String fromJID,String specifyLoginCode) {    		
        // For specifyLoginCode "a,b" the body is {"loginCodes":"a,b"}; the string is inserted
        // exactly as given.
        String body = "{\"loginCodes\":\"" + specifyLoginCode + "\"}";
        String list="";
		// Any exception is printed and the initial empty string is returned, so callers get "" on
		// failure.
		try {
			list = this.queryStatusBatch(fromJID,body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
    }
}
