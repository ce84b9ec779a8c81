/*
 * Chat reply builder: the constructor stores a btype value in a map, and buildXML hands that map
 * with the message fields to the inherited six-argument buildXML.
 */
package com.galtedex.mes.common.xml.builder.internal;

import com.galtedex.mes.common.xml.XMLContents;

import java.util.HashMap;
import java.util.Map;

public class ChatRespXMLBuilder extends InternalXMLBuilder {

	private Map<String,String> map = new HashMap<String,String>();
	
	public ChatRespXMLBuilder(String bType){
		map.put(XMLContents.BTYPE, bType);
	}
	
	@Override
	public String buildXML(String id, String from, String to, String type,
			String body) {
		String xml = super.buildXML(id, from, to, type, body, map);
		// The map is cleared and nulled after the first build, so an instance passes its btype to
		// one buildXML call only; make a new builder for each message.
		map.clear();
		map = null;
		return xml;
	}

}
