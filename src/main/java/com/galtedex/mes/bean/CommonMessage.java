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
		ReturnInfo info = new ReturnInfo();
		try {
			// The body's result goes into info, as OLMessage reads its own.
			info.toObject(body);
			this.info = info;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Copies the parser fields in the order the superclass constructor takes them. The body is
	 * stored as received and its result read into info.
	 */
	public CommonMessage(InternalXMLParser parser) {
		this(parser.getId(), parser.getType(), parser.getBtype(), parser.getFrom(), parser.getTo(), parser.getBody(), parser.getReceiveTime());
	}

}
