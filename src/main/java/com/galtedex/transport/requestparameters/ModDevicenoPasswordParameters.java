/*
 * Sends a password change keyed by bindDeviceno and checked against the old password. checkParams
 * requires all three fields, getParamsMap copies them into a sorted map, and fromJson decodes the
 * reply into a BaseJsonBean with the gson instance from BaseParameters.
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

public class ModDevicenoPasswordParameters extends BaseParameters {

	private String bindDeviceno;
	private String oldPassword;
	private String newPassword;

	public ModDevicenoPasswordParameters() {
	}

	public ModDevicenoPasswordParameters(String bindDeviceno,
                                         String oldPassword, String newPassword) {
		this.bindDeviceno = bindDeviceno;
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

	public String getBindDeviceno() {
		return bindDeviceno;
	}

	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;

		if (IDFTextUtil.isNull(bindDeviceno)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "bindDeviceno",
					"bindDeviceno不能为空");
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

		// Keys iterate as bindDeviceno, newPassword, oldPassword because the TreeMap sorts them.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("bindDeviceno", bindDeviceno);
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
