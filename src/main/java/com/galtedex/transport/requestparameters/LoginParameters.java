/*
 * Gathers the login request fields, reports the first missing required one, copies them into a
 * sorted request map, and parses the reply into a LoginJson using the gson instance inherited from
 * BaseParameters. checkParams and getParamsMap share only the fields. getParamsMap copies every
 * field whether or not validation passed. deviceName is sent but never checked.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.user.LoginJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class LoginParameters extends BaseParameters {

	private String userName;
	private String passwd;
	private String terminalName;
	private String deviceName;

	public LoginParameters() {

	}

	public LoginParameters(String userName, String passwd, String terminalName,
                           String deviceName) {
		this.userName = userName;
		this.passwd = passwd;
		this.terminalName = terminalName;
		this.deviceName = deviceName;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;

		if (IDFTextUtil.isNull(userName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		} else if (IDFTextUtil.isNull(passwd)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "passwd", "passwd不能为空");
		} else if (IDFTextUtil.isNull(terminalName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "terminalName",
					"terminalName不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A TreeMap orders keys alphabetically, so the map iterates deviceName, passwd,
		// terminalName, userName whatever the put order. Unset fields are stored as null values,
		// not skipped.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("userName", userName);
		paraMap.put("passwd", passwd);
		paraMap.put("terminalName", terminalName);
		paraMap.put("deviceName", deviceName);
		return paraMap;
	}
	
	@Override
	public LoginJson fromJson(String jsonData) {
		LoginJson loginJson = null;
		try {
			Type type = new TypeToken<LoginJson>() {
			}.getType();
			loginJson = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换LoginJson对象时出错");
		}
		return loginJson;
	}
}
