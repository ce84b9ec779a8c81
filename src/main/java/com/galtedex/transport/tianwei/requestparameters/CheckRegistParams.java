/*
 * Sends a single user name and reads the reply as a plain BaseJsonBean; the only rule is that the
 * name is not empty.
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

public class CheckRegistParams extends BaseParameters {
	private String userName;
	
	public CheckRegistParams() {
		super();
	}

	public CheckRegistParams(String userName) {
		super();
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A one-entry map; a null userName still becomes an entry because TreeMap accepts null
		// values.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Returns a CHECK_ERROR naming userName when IDFTextUtil.isNull flags it, otherwise null
		// to mean valid.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		// Null comes back when parsing throws; the failure is only logged.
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
