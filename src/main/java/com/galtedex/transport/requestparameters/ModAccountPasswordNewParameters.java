/*
 * Carries a password change that supplies a validation code instead of the old password. Fields
 * are filled through the constructor or setters. checkParams reports the first required field that
 * is missing, getParamsMap copies all four into a sorted map, and fromJson parses the reply into a
 * BaseJsonBean using the inherited gson instance.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class ModAccountPasswordNewParameters extends BaseParameters {
	private String userName;
	private String userCode;
	private String newPassword;
	private String validCode;

	public ModAccountPasswordNewParameters() {
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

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

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public ModAccountPasswordNewParameters(String userName, String userCode,
                                           String newPassword, String validCode) {
		super();
		this.userName = userName;
		this.userCode = userCode;
		this.newPassword = newPassword;
		this.validCode = validCode;

	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;

		if (IDFTextUtil.isNull(userName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		} else if (IDFTextUtil.isNull(newPassword)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "newPassword",
					"newPassword不能为空");
		} else if (IDFTextUtil.isNull(validCode)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "validCode",
					"validCode不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap sorts the keys into newPassword, userCode, userName, validCode. Null fields are
		// kept as null values rather than dropped.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("userName", userName);
		paraMap.put("userCode", userCode);
		paraMap.put("newPassword", newPassword);
		paraMap.put("validCode", validCode);
		return paraMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean baseJsonBean = null;
		try {
			Type type = new TypeToken<BaseJsonBean>() {
			}.getType();
			baseJsonBean = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return baseJsonBean;
	}
}
