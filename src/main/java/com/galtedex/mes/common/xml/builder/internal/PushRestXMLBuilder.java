/*
 * Push builder that collects five extra values (category, btype, isResult, ip and port) in a map
 * and forwards them with the message fields to the inherited six-argument buildXML.
 */
package com.galtedex.mes.common.xml.builder.internal;

import com.galtedex.mes.common.xml.XMLContents;

import java.util.HashMap;
import java.util.Map;

public class PushRestXMLBuilder extends InternalXMLBuilder {
	
	private Map<String,String> map = new HashMap<String,String>();
	
	public PushRestXMLBuilder(String category,String bType,String isResult,String ip,String port){
		// HashMap keeps null values, so a null argument still becomes an entry; for example, a
		// null ip maps "ip" to null.
		map.put(XMLContents.CATEGORY, category);
		map.put(XMLContents.BTYPE, bType);
		map.put(XMLContents.ISRESULT, isResult);
		map.put(XMLContents.IP, ip);
		map.put(XMLContents.PORT, port);
	}

	@Override
	public String buildXML(String id, String from, String to, String type,
			String body) {
		String xml = super.buildXML(id, from, to, type, body, map);
		// All five entries are dropped after one build, so a second buildXML call on this instance
		// passes null instead of the map.
		map.clear();
		map = null;
		return xml;
	}

}
