/*
 * Receipt reply builder that puts the server receive time under the receiveTime key and forwards
 * that map to the inherited six-argument buildXML.
 */
package com.galtedex.mes.common.xml.builder.internal;

import com.galtedex.mes.common.xml.XMLContents;

import java.util.HashMap;
import java.util.Map;

public class ReceiveRespXMLBuilder extends InternalXMLBuilder{

	private Map<String, String> map = new HashMap<String, String>();

	public ReceiveRespXMLBuilder(String receiveTime) {
		map.put(XMLContents.RECEIVE_TIME, receiveTime);
	}

	@Override
	public String buildXML(String id, String from, String to, String type,
			String body) {
		String xml = super.buildXML(id, from, to, type,
				body, map);
		map.clear();
		// The receive time reaches only the first buildXML call, because the map is cleared and
		// nulled here; later calls pass null.
		map = null;
		return xml;
	}

}
