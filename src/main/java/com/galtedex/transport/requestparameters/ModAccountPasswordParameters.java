/*
 * Carries a password change that supplies only the new password, with userName and userCode naming
 * the account. checkParams and getParamsMap read the same three fields independently. fromJson
 * decodes the reply into a BaseJsonBean through the inherited gson instance.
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

public class ModAccountPasswordParameters extends BaseParameters {
	private String userName;
	private String userCode;
	private String newPassword;

	public ModAccountPasswordParameters() {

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

	public ModAccountPasswordParameters(String userName, String userCode,
                                        String newPassword) {
		super();
		this.userName = userName;
		this.userCode = userCode;
		this.newPassword = newPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;
		if (IDFTextUtil.isNull(userName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		} else if (IDFTextUtil.isNull(newPassword)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "newPassword",
					"newPassword不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The sorted key order is newPassword, userCode, userName.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("userName", userName);
		paraMap.put("userCode", userCode);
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
