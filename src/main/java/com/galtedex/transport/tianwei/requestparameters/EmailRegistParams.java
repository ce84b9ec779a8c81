/*
 * Carries user name, password and bound device number for a registration call, checks all three,
 * and parses the reply into a UserInfoJson rather than a plain BaseJsonBean.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.UserInfoJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class EmailRegistParams extends BaseParameters {
	private String userName;
	private String passwd;
	private String bindDeviceno;
	
	public EmailRegistParams() {
		super();
	}

	public EmailRegistParams(String userName, String passwd, String bindDeviceno) {
		super();
		this.userName = userName;
		this.passwd = passwd;
		this.bindDeviceno = bindDeviceno;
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

	public String getBindDeviceno() {
		return bindDeviceno;
	}

	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Sorted keys come out as bindDeviceno, passwd, userName; values are the raw fields, nulls
		// included.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("passwd", passwd);
		params.put("bindDeviceno", bindDeviceno);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Checks in the order userName, passwd, bindDeviceno and reports only the first field
		// IDFTextUtil.isNull flags; null means all passed.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : 
			IDFTextUtil.isNull(passwd) ? new IDFError(IDFError.CHECK_ERROR, "passwd", "passwd不能为空") : 
			IDFTextUtil.isNull(bindDeviceno) ? new IDFError(IDFError.CHECK_ERROR, "bindDeviceno", "bindDeviceno不能为空") : null;
	}

	/**
	 * The covariant return type UserInfoJson lets callers read the parsed user data without
	 * casting.
	 */
	@Override
	public UserInfoJson fromJson(String jsonData) {
		// Stays null if gson throws; the error is logged, not rethrown.
		UserInfoJson json = null;
		try {			
			Type type = new TypeToken<UserInfoJson>() {}.getType();
			json = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

}
