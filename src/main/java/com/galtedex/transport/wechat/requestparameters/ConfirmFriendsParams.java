/*
 * Holds the sender name, receiver name, message id and type for one request, and gives the
 * transport layer three hooks. checkParams returns the first failed check as an IDFError, or null.
 * getParamsMap turns the four fields into a key-sorted map. fromJson reads the reply text into a
 * plain BaseJsonBean, or returns null if parsing throws.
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

public class ConfirmFriendsParams extends BaseParameters {
	/** 发送者 */
	String fromUserName;
	/** 接收者 */
	String toUserName;
	/** 消息Id */
	int msgId;
	/**
	 * Copied as-is into the map under the key "type"; no range or set of values is enforced here.
	 */
	int type;

	/**
	 * Leaves both names null and msgId and type at 0 until the setters fill them.
	 */
	public ConfirmFriendsParams() {
		super();
	}

	public ConfirmFriendsParams(String fromUserName, String toUserName, int msgId, int type) {
		super();
		this.fromUserName = fromUserName;
		this.toUserName = toUserName;
		this.msgId = msgId;
		this.type = type;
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

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("fromUserName", fromUserName);
		params.put("toUserName", toUserName);
		params.put("msgId", msgId);
		params.put("type", type);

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
		if (IDFTextUtil.isNull(toUserName)) {
			return new IDFError(IDFError.CHECK_ERROR, "msgId", "msgId字段不能为空");
		}
		if (IDFTextUtil.isNull(toUserName)) {
			return new IDFError(IDFError.CHECK_ERROR, "type", "type字段不能为空");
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
