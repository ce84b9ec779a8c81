/*
 * Builds a client version query and parses the reply into a ClientVersionJson. The three-argument
 * constructor leaves userName unset, so it reaches the map as null unless setUserName is called.
 * appName is a boxed Integer with two setters: the int overload always stores a value, while the
 * Integer overload can store null.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.system.ClientVersionJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class QueryClientVersionParameters extends BaseParameters {
	private String  userName;
	private Integer appName;
	private String currVersion;
	private String userCode;

	public QueryClientVersionParameters() {
		
	}
	
	public QueryClientVersionParameters(int appName,String currVersion,String userCode) {
		this.appName = appName;
		this.currVersion = currVersion;
		this.userCode = userCode;
	}

	public int getAppName() {
		return appName;
	}

	public void setAppName(int appName) {
		this.appName = appName;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setAppName(Integer appName) {
		this.appName = appName;
	}

	public String getCurrVersion() {
		return currVersion;
	}

	public void setCurrVersion(String currVersion) {
		this.currVersion = currVersion;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;
		if (IDFTextUtil.isNull(appName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "appName", "appName不能为空");
		} else if (IDFTextUtil.isNull(currVersion)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "currVersion",
					"currVersion不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// After sorting, keys iterate as appName, currVersion, userCode, userName.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("userCode", userCode);
		paraMap.put("userName",userName);
		paraMap.put("appName", appName);
		paraMap.put("currVersion", currVersion);
		return paraMap;
	}

	@Override
	public ClientVersionJson fromJson(String jsonData) {
		ClientVersionJson clientVersionJson = null;
		try {
			Type type = new TypeToken<ClientVersionJson>() {
			}.getType();
			clientVersionJson = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ClientVersionJson对象时出错");
		}
		return clientVersionJson;
	}
}
