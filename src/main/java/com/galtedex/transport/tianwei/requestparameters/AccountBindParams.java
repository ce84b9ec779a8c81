/*
 * Carries the four values of an account bind request and, through the BaseParameters hooks, turns
 * them into a sorted parameter map, checks the required ones and reads the reply as a plain
 * BaseJsonBean, yielding null when parsing throws.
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

public class AccountBindParams extends BaseParameters {
	/**
	 * Boxed, so it stays null until set through the constructor or setOptType; checkParams does
	 * not look at it, so the map can carry a null optType.
	 */
	private Integer optType;
	private String userName;//用户名
	private String passwd;//密码
	private String bindDeviceno;//deviceNo
	
	public AccountBindParams() {
		super();
	}

	public AccountBindParams(int optType, String userName, String passwd, String bindDeviceno) {
		super();
		this.optType = optType;
		this.userName = userName;
		this.passwd = passwd;
		this.bindDeviceno = bindDeviceno;
	}

	public Integer getOptType() {
		return optType;
	}

	public void setOptType(int optType) {
		this.optType = optType;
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
		// A TreeMap keeps keys in alphabetical order, here bindDeviceno, optType, passwd,
		// userName, whatever order they are put in.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("optType", optType);
		params.put("userName", userName);
		params.put("passwd", passwd);
		params.put("bindDeviceno", bindDeviceno);

		return params;
	}
	
	@Override
	public IDFError checkParams() {
		// Checks userName, then passwd, then bindDeviceno and returns an error naming only the
		// first one IDFTextUtil.isNull flags; null means all three passed.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : 
			IDFTextUtil.isNull(passwd) ? new IDFError(IDFError.CHECK_ERROR, "passwd", "passwd不能为空") : 
			IDFTextUtil.isNull(bindDeviceno) ? new IDFError(IDFError.CHECK_ERROR, "bindDeviceno","bindDeviceno不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		// Stays null if parsing throws; the failure is only logged, so callers must treat a null
		// return as a bad reply.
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
