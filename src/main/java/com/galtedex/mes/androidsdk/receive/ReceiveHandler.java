/*
 * Handles each raw message text received. It parses the text, restores the body with
 * XMLContentUtil.revert and puts the parsed message on MessageQueue for the listener thread. A
 * loginResp is checked first, and a result of "1" marks the client logged in and starts the
 * heartbeat. Text that fails to parse is logged and dropped.
 */
package com.galtedex.mes.androidsdk.receive;

import com.galtedex.mes.androidsdk.mgr.LoginAndRegisterMgr;
import com.galtedex.mes.androidsdk.queue.MessageQueue;
import com.galtedex.mes.androidsdk.service.HeartbeatService;
import com.galtedex.mes.androidsdk.util.Logger;
import com.galtedex.mes.common.json.JSONValue;
import com.galtedex.mes.common.util.XMLContentUtil;
import com.galtedex.mes.common.xml.LoginReturnInfo;
import com.galtedex.mes.common.xml.parser.XMLParserException;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

import java.util.Map;

public class ReceiveHandler {

	private static ReceiveHandler instance;
	private Logger logger = Logger.getLogger(getClass());
	private static final String OFFLINE = "0";
	private static final String ONLINE = "1";

	public static ReceiveHandler getInstance() {
		if (instance == null) {
			instance = new ReceiveHandler();
		}
		return instance;
	}

	public void executeTask(String string) {
		InternalXMLParser msgXML = null;
		try {
			logger.debug("Android Receive:" + string);
			msgXML = new InternalXMLParser();
			msgXML.parseXML(string);
			String type = msgXML.getType();
			String body = XMLContentUtil.revert(msgXML.getBody());
			msgXML.setBody(body);
			// Login handling runs before the push, and its errors are caught here, so a login
			// reply whose body fails to handle still reaches the listener.
			if ("loginResp".equals(type)) {
				try {
					handlerLogin(msgXML);
				} catch (Exception e) {
					logger.error("handlerLogin  error", e);
				}
			}
			try {
				MessageQueue.newInstance().push(msgXML);
			} catch (InterruptedException e) {
				logger.error("MessageQueue push error", e);
			}
		} catch (XMLParserException e) {
			logger.error("XML Parser Error:", e);
		}
	}

	public static void main(String[] args) {
		String aa = "{\"status\":\"0\"}";
		Map map = (Map) JSONValue.parse(aa);
		System.out.println(map.get("status"));
	}

	private void handlerLogin(InternalXMLParser msgXML)
			throws IllegalAccessException {
		LoginReturnInfo retuninfo = new LoginReturnInfo();
		retuninfo.toObject(msgXML.getBody());
		// Only "1" counts as success; any other result, "0" included, leaves the login flag
		// unchanged.
		if (ONLINE.equals(retuninfo.getResult())) {
			LoginAndRegisterMgr.getInstance().setLogin(true);
			// The 60 is in seconds and applies only on the first getInstance call. Later calls
			// reuse the existing service, and start does nothing once it is running.
			HeartbeatService.getInstance(60).start();
		}
	}
}
