/*
 * Carries the user, program and channel-resource values of a request through the BaseParameters
 * flow. checkParams reports the first missing required value, or null when all are present.
 * getParamsMap copies the four fields into a sorted map. fromJson parses the reply into a
 * BaseJsonBean, or returns null when parsing fails.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddBookParameters extends BaseParameters {
	private String userName;
	private String userCode;
	private String programId;
	private String channelResourceCode;

	public AddBookParameters() {
	}

	public AddBookParameters(String userName, String userCode, String programId,
			String channelResourceCode) {
		this.userName = userName;
		this.userCode = userCode;
		this.programId = programId;
		this.channelResourceCode = channelResourceCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getChannelResourceCode() {
		return channelResourceCode;
	}

	public void setChannelResourceCode(String channelResourceCode) {
		this.channelResourceCode = channelResourceCode;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		}
		if (IDFTextUtil.isNull(programId)) {
			return new IDFError(IDFError.CHECK_ERROR, "programId", "programId不能为空");
		}
		if (IDFTextUtil.isNull(channelResourceCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "channelResourceCode", "channelResourceCode不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap sorts keys, so the order is channelResourceCode, programId, userCode,
		// userName, regardless of the order of the put calls.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("programId", programId);
		paramsMap.put("channelResourceCode", channelResourceCode);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean result = null;
		try {
			// Any exception from Gson is logged without its details and the method returns null.
			result = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return result;
	}

}
