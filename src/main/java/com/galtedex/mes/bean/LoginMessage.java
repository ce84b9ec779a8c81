/*
 * Message whose body is parsed into a LoginInfo when it is constructed.
 */
package com.galtedex.mes.bean;

import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

public class LoginMessage extends Message {
	private LoginInfo info ;

	public LoginInfo getInfo() {
		return info;
	}

	public LoginMessage(String id, String type, String btype, String from,
			String to, String body,String receivedTime) {
		super(id, type, btype, from, to, body,receivedTime);
		LoginInfo info = new LoginInfo();
		// If toObject throws IllegalAccessException, the trace is printed and info stays null, so
		// callers of getInfo must handle null.
		try {
			info.toObject(body);
			this.info = info;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Passes the parser fields in the order the superclass constructor takes them.
	  */
	 public LoginMessage(InternalXMLParser parser) {
		 this(parser.getId(), parser.getType(), parser.getBtype(), parser.getFrom(), parser.getTo(), parser.getBody(), parser.getReceiveTime());
	 }
	
}
