/*
 * Carries user name, password, validCode and bound device number for a mobile registration
 * request. Only userName and validCode are validated, yet all four always go into the parameter
 * map, and the reply is read as a plain BaseJsonBean.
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

public class MobileRegisterParams extends BaseParameters {
	private String userName;//用户名
	private String passwd;//密码
	private String validCode;//验证码
	private String bindDeviceno;//设备号
	
	public MobileRegisterParams() {
		super();
	}

	/**
	 * Leaves bindDeviceno null, which still ends up as a null-valued map entry.
	 */
	public MobileRegisterParams(String userName, String passwd, String validCode) {
		super();
		this.userName = userName;
		this.passwd = passwd;
		this.validCode = validCode;
	}

	public MobileRegisterParams(String userName, String passwd, String validCode, String bindDeviceno) {
		super();
		this.userName = userName;
		this.passwd = passwd;
		this.validCode = validCode;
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

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getBindDeviceno() {
		return bindDeviceno;
	}

	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap sorts keys as bindDeviceno, passwd, userName, validCode regardless of put order.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("passwd", passwd);
		params.put("validCode", validCode);
		params.put("bindDeviceno", bindDeviceno);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Only userName then validCode are checked, so an empty passwd or bindDeviceno passes;
		// with both checked fields set and passwd null, this returns null.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : 
			IDFTextUtil.isNull(validCode) ? new IDFError(IDFError.CHECK_ERROR, "validCode", "validCode不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		// Null is returned after logging when gson throws.
		BaseJsonBean json = null;
		try {			
			Type type = new TypeToken<BaseJsonBean>() {}.getType();
			json = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

}
