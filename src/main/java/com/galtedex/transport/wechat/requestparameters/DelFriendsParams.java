/*
 * Carries a sender and a receiver name for one request. It validates that both are present, sends
 * them as a two-key map and parses the reply into a plain BaseJsonBean. A parse failure yields
 * null.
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

public class DelFriendsParams extends BaseParameters {
	/** 发送者 */
	String fromUserName;
	/** 接收者 */
	String toUserName;

	/**
	 * Both names start null; the setters supply them later.
	 */
	public DelFriendsParams() {
		super();
	}

	public DelFriendsParams(String fromUserName, String toUserName) {
		super();
		this.fromUserName = fromUserName;
		this.toUserName = toUserName;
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

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("fromUserName", fromUserName);
		params.put("toUserName", toUserName);

		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(fromUserName)) {
			return new IDFError(IDFError.CHECK_ERROR, "fromUserName", "fromUserName字段不能为空");
		}
		if (IDFTextUtil.isNull(toUserName)) {
			return new IDFError(IDFError.CHECK_ERROR, "toUserName", "toUserName字段不能为空");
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
