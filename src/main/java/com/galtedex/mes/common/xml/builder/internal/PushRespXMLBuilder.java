/*
 * Push reply builder whose map carries the login code under the logincode key; buildXML forwards
 * the map with the message fields to the inherited six-argument buildXML.
 */
package com.galtedex.mes.common.xml.builder.internal;

import com.galtedex.mes.common.xml.XMLContents;

import java.util.HashMap;
import java.util.Map;

public class PushRespXMLBuilder extends InternalXMLBuilder {
	
	private Map<String,String> map = new HashMap<String,String>();
	
	public PushRespXMLBuilder(String loginCode,String isResult,String ip,String port){
		map.put(XMLContents.LOGINCODE, loginCode);
	}

	@Override
	public String buildXML(String id, String from, String to, String type,
			String body) {
		String xml = super.buildXML(id, from, to, type, body, map);
		// Clearing and nulling the map leaves later buildXML calls on this instance passing null,
		// so create one builder per message.
		map.clear();
		map = null;
		return xml;
	}

}
