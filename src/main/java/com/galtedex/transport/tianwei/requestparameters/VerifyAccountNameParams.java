/*
 * Wraps a single userName for an account-name check and exposes it as a one-entry map. checkParams
 * yields an IDFError keyed "userName" when the name is empty and null otherwise. fromJson parses
 * the reply into a BaseJsonBean, or logs and returns null on failure.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class VerifyAccountNameParams extends BaseParameters {
	private String userName;

	public VerifyAccountNameParams() {

	}

	public VerifyAccountNameParams(String userName) {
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
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userName", userName);
		return map;
	}

	@Override
	public IDFError checkParams() {
		// A null return means the parameters passed; a non-null IDFError always carries
		// CHECK_ERROR.
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean ResourceJson = null;
		try {
			ResourceJson = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return ResourceJson;
	}
}
