package com.galtedex.mes.bean;

import com.galtedex.mes.common.xml.ReturnInfo;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

public class CommonMessage extends Message{
	private ReturnInfo info;

	public ReturnInfo getInfo() {
		return info;
	}

	public CommonMessage(String id, String type, String btype, String from,
			String to, String body,String receivedTime) {
		super(id, type, btype, from, to, body,receivedTime);
	}
	/**
	 * Copies the parser fields in the order the superclass constructor takes them. The body is
	 * stored as received.
	 */
	public CommonMessage(InternalXMLParser parser) {
		this(parser.getId(), parser.getType(), parser.getBtype(), parser.getFrom(), parser.getTo(), parser.getBody(), parser.getReceiveTime());
	}

}
