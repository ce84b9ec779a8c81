/*
 * Builds the Message subtype matching the parser's type: loginResp gives LoginMessage,
 * queryOLMResp gives OLMessage (which MessageQueue.push splits), and any other type gives a plain
 * Message.
 */
package com.galtedex.mes.tool;

import com.galtedex.mes.bean.LoginMessage;
import com.galtedex.mes.bean.Message;
import com.galtedex.mes.bean.OLMessage;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

public class MsgFactory {

	public static Message createMsg(InternalXMLParser parser) {
		Message message = null;
		String type = parser.getType();

		// A null type throws NullPointerException here.
		if (type.equals("loginResp")) {
			message = new LoginMessage(parser);
		} else if (type.equals("queryOLMResp")) {
			message = new OLMessage(parser);
		} else {
			message = new Message(parser);
		}
		return message;
	}
}
