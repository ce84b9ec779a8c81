/*
 * Carries a password change checked against the old password. checkParams validates the fields,
 * getParamsMap copies all four into a sorted map, and fromJson parses the reply into a
 * BaseJsonBean with the gson instance inherited from BaseParameters. The two request-side methods
 * read the fields independently, so getParamsMap builds a map even when validation would fail.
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

public class ModAccountOldPasswordParameters extends BaseParameters {
	private String userName;
	private String userCode;
	private String oldPassword;
	private String newPassword;

	public ModAccountOldPasswordParameters() {

	}

	public ModAccountOldPasswordParameters(String userName, String userCode,
                                           String oldPassword, String newPassword) {
		super();
		this.userName = userName;
		this.userCode = userCode;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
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

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;

		if (IDFTextUtil.isNull(userName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		} else if (IDFTextUtil.isNull(oldPassword)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "oldPassword",
					"oldPassword不能为空");
		} else if (IDFTextUtil.isNull(newPassword)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "newPassword",
					"newPassword不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Keys come out in alphabetical order: newPassword, oldPassword, userCode, userName.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("userName", userName);
		paraMap.put("userCode", userCode);
		paraMap.put("oldPassword", oldPassword);
		paraMap.put("newPassword", newPassword);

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
