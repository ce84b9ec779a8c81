/*
 * Request parameters for sending a message between two users, with content, a message type, and a
 * link id and link type. checkParams validates the string fields in order, and getParamsMap builds
 * a sorted map, adding the link values only when IDFTextUtil.isNull does not flag them. fromJson
 * parses the reply into an AddMsgJson, so the caller can read addMsgTime.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.AddMsgJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddMsgParams extends BaseParameters {

	private String fromUserName;
	
	private String toUserName;
	
	private String msgContent;
	
	private int msgType;
	
	private long linkId;
	
	private int linkType;
	
	/**
	 * Leaves the strings null and the numeric fields 0.
	 */
	public AddMsgParams() {}
	
	public AddMsgParams(String fromUserName, String toUserName, String msgContent,int msgType,long linkId,int linkType) {
		this.fromUserName = fromUserName;
		this.toUserName = toUserName;
		this.msgContent = msgContent;
		this.msgType = msgType;
		this.linkId = linkId;
		this.linkType = linkType;
	}
	
	public String getFromUserName() {
		return fromUserName;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	public String getToUserName() {
		return toUserName;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getLinkId() {
		return linkId;
	}

	public void setLinkId(long linkId) {
		this.linkId = linkId;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// When every key is present they sort as fromUserName, linkId, linkType, msgContent,
		// msgType, toUserName.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("fromUserName", fromUserName);
		params.put("toUserName", toUserName);
		params.put("msgContent", msgContent);
		params.put("msgType", msgType);
		// linkId and linkType are boxed and passed to IDFTextUtil.isNull; when it flags them,
		// their keys are left out of the map entirely rather than sent.
		if(!IDFTextUtil.isNull(linkId)){
			params.put("linkId", linkId);
		}
		if(!IDFTextUtil.isNull(linkType)){
			params.put("linkType", linkType);
		}
		return params;
	}

	@Override
	public IDFError checkParams() {
		// The first failing check wins and its IDFError is returned; null means all checks passed.
		if(IDFTextUtil.isNull(fromUserName)){
			return new IDFError(IDFError.CHECK_ERROR, "fromUserName", "fromUserName字段不能为空");
		}
		if(IDFTextUtil.isNull(toUserName)){
			return new IDFError(IDFError.CHECK_ERROR, "toUserName", "toUserName字段不能为空");
		}
		if(IDFTextUtil.isNull(msgContent)){
			return new IDFError(IDFError.CHECK_ERROR, "msgContent", "msgContent字段不能为空");
		}
		if(IDFTextUtil.isNull(toUserName)){
			return new IDFError(IDFError.CHECK_ERROR, "msgType", "msgType字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			// The reply is read as AddMsgJson, a BaseJsonBean subtype, so callers can cast the
			// result to reach addMsgTime; on error the failure is logged and null is returned.
			json = gson.fromJson(jsonData, new TypeToken<AddMsgJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}

}
