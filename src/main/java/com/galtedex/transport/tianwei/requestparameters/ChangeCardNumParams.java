/*
 * Carries user name, password, bound device number and a remark for one request, flattening them
 * into a sorted parameter map and reading the reply as a plain BaseJsonBean.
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

public class ChangeCardNumParams extends BaseParameters {
	private String userName;
	private String passwd;
	private String bindDeviceno;
	/**
	 * Optional; checkParams skips it, so it can reach the map as null.
	 */
	private String remark;
	
	public ChangeCardNumParams() {
		super();
	}

	public ChangeCardNumParams(String userName, String passwd, String bindDeviceno, String remark) {
		super();
		this.userName = userName;
		this.passwd = passwd;
		this.bindDeviceno = bindDeviceno;
		this.remark = remark;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap keeps keys sorted as bindDeviceno, passwd, remark, userName, independent of the
		// put order below.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("passwd", passwd);
		params.put("bindDeviceno", bindDeviceno);
		params.put("remark", remark);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Stops at the first field that IDFTextUtil.isNull flags, in the order userName, passwd,
		// bindDeviceno; for example, an empty passwd and bindDeviceno yields only the passwd
		// error. Null means all three passed.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : 
			IDFTextUtil.isNull(passwd) ? new IDFError(IDFError.CHECK_ERROR, "passwd", "passwd不能为空") : 
			IDFTextUtil.isNull(bindDeviceno) ? new IDFError(IDFError.CHECK_ERROR, "bindDeviceno", "bindDeviceno不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		// Remains null if gson throws; the error is only logged and callers receive null rather
		// than an exception.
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
