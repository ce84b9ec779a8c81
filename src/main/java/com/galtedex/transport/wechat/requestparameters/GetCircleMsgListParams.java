/*
 * Sends one user name and parses the reply into GetCircleMsgListJson. The name must pass
 * checkParams, whose only rule is that the name is present. The reply is typed as BaseJsonBean, so
 * its extra fields are reached by casting.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.GetCircleMsgListJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetCircleMsgListParams extends BaseParameters {
	String userName;

	/**
	 * userName is null until set.
	 */
	public GetCircleMsgListParams() {
		super();
	}

	public GetCircleMsgListParams(String userName) {
		super();
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			json = gson.fromJson(jsonData, new TypeToken<GetCircleMsgListJson>() {}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}
}
