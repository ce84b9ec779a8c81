/*
 * Offline-message reply. The body is parsed into a QueryOLMReturnInfo, and that object's offline
 * message text is then parsed as a JSON array of OffLineMessage.
 */
package com.galtedex.mes.bean;

import com.galtedex.mes.common.xml.QueryOLMReturnInfo;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;
import com.galtedex.mes.util.JsonUtils;

import java.util.List;

public class OLMessage extends Message {
	private QueryOLMReturnInfo info;
	private List<OffLineMessage> infos ;

	public QueryOLMReturnInfo getInfo() {
		return info;
	}

	/**
	 * Replaces info but does not re-parse infos, so the two can stop matching.
	 */
	public void setInfo(QueryOLMReturnInfo info) {
		this.info = info;
	}
	
	public OLMessage(InternalXMLParser parser) {
		this(parser.getId(), parser.getType(), parser.getBtype(), parser.getFrom(), parser.getTo(), parser.getBody(), parser.getReceiveTime());
	}

	public OLMessage(String id, String type, String btype, String from,
			String to, String body,String receivedTime) {
		super(id, type, btype, from, to, body,receivedTime);
		QueryOLMReturnInfo info = new QueryOLMReturnInfo();
		// On IllegalAccessException, both info and infos stay null.
		try {
			info.toObject(body);
			this.info = info;
			infos = JsonUtils.parseArray(info.getOfflineMsg(), OffLineMessage.class);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public List<OffLineMessage> getInfos() {
		return infos;
	}
	
}
