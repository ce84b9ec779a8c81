/*
 * Carries a user name and a new password, requiring both to be non-empty, and reads the reply as a
 * plain BaseJsonBean.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * Has only the implicit no-arg constructor, so both fields start null and must be set through the
 * setters.
 */
public class ModAccountPasswordParams extends BaseParameters {
	private String newPassword;
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	
	@Override
	public IDFError checkParams() {
		// userName is checked before newPassword, so the first empty one decides the error; null
		// means both passed.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : 
			IDFTextUtil.isNull(newPassword) ? new IDFError(IDFError.CHECK_ERROR, "newPassword", "newPassword不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		// Left null if gson throws; the exception is only logged.
		BaseJsonBean json = null;
		try {			
			Type type = new TypeToken<BaseJsonBean>() {}.getType();
			json = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Key order is newPassword, userName under TreeMap sorting.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("newPassword", newPassword);
		return params;
	}

}
