/*
 * Builds a request from a user name, a message id and a message type, and parses the reply into
 * GetMsgJson. The type is treated as optional. It is left out of the map when IDFTextUtil.isNull
 * reports it as null, and checkParams does not test it. The name and the id are always sent and
 * always checked.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.GetMsgJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetMsgParams extends BaseParameters {
	String userName;
	int msgId;
	int msgType;

	/**
	 * userName is null and both ints are 0 until set.
	 */
	public GetMsgParams() {
		super();
	}

	public GetMsgParams(String userName, int msgId, int msgType) {
		super();
		this.userName = userName;
		this.msgId = msgId;
		this.msgType = msgType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("msgId", msgId);
		if (!IDFTextUtil.isNull(msgType)) {
			params.put("msgType", msgType);
		}

		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName字段不能为空");
		}
		if (IDFTextUtil.isNull(Integer.valueOf(msgId))) {
			return new IDFError(IDFError.CHECK_ERROR, "msgId", "msgId字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			json = gson.fromJson(jsonData, new TypeToken<GetMsgJson>() {}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}

}
