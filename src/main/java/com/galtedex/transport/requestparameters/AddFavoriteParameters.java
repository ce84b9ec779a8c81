/*
 * Holds the user, resource, source system and favorite-name values of a favorite request for the
 * BaseParameters flow. checkParams reports the first missing required value, or null when all are
 * present. getParamsMap copies all five fields into a sorted map. fromJson parses the reply into a
 * BaseJsonBean, or returns null on failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddFavoriteParameters extends BaseParameters {
	private String userName;
	private String userCode;
	private String resourceCode;
	private String sourceSystemCode;
	private String favoriteName;

	public AddFavoriteParameters() {
	}

	public AddFavoriteParameters(String userName, String userCode,
			String resourceCode, String sourceSystemCode, String favoriteName) {
		this.userName = userName;
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.sourceSystemCode = sourceSystemCode;
		this.favoriteName = favoriteName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	public String getFavoriteName() {
		return favoriteName;
	}

	public void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}

	@Override
	public IDFError checkParams() {
		if(IDFTextUtil.isNull(userName))
			return new IDFError(IDFError.CHECK_ERROR,"userName","userName不能为空");
		if(IDFTextUtil.isNull(userCode))
			return new IDFError(IDFError.CHECK_ERROR,"userCode","userCode不能为空");
		if(IDFTextUtil.isNull(resourceCode))
			return new IDFError(IDFError.CHECK_ERROR,"resourceCode","resourceCode不能为空");
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Sorted key order: favoriteName, resourceCode, sourceSystemCode, userCode, userName. Null
		// values remain as entries.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("sourceSystemCode", sourceSystemCode);
		paramsMap.put("favoriteName", favoriteName);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean result = null;
		try {
			// Exceptions are swallowed after logging a message, so a null return is the only
			// failure signal.
			result = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return result;
	}
	
}
