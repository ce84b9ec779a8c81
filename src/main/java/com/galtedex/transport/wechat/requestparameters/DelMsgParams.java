/*
 * Pairs a user name with a numeric message id for one request. checkParams tests the name, then
 * the id, and returns the first failure. getParamsMap sends both values, and fromJson parses the
 * reply as a plain BaseJsonBean, returning null on error.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class DelMsgParams extends BaseParameters {
	String userName;
	/** 消息Id */
	int msgId;

	/**
	 * userName stays null and msgId stays 0 until set.
	 */
	public DelMsgParams() {
		super();
	}

	public DelMsgParams(String userName, int msgId) {
		super();
		this.userName = userName;
		this.msgId = msgId;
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

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("msgId", msgId);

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
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}
}
