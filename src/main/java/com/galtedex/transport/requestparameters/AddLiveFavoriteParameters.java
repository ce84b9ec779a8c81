/*
 * Holds the user, resource and name values of a live-channel favorite request for the
 * BaseParameters flow. Only userCode is required by checkParams. getParamsMap copies the three
 * fields into a sorted map. fromJson parses the reply into a BaseJsonBean, or returns null on
 * failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddLiveFavoriteParameters extends BaseParameters {
	private String userCode;
	private String resourceCode;
	private String favoriteName;
	
	public AddLiveFavoriteParameters() {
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

	public String getFavoriteName() {
		return favoriteName;
	}

	public void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}

	/**
	 * The argument order matches the field order: userCode, resourceCode, favoriteName.
	 */
	public AddLiveFavoriteParameters(String userCode, String resourceCode, String favoriteName) {
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.favoriteName = favoriteName;
	}

	@Override
	public IDFError checkParams() {
		if(IDFTextUtil.isNull(userCode))
			return new IDFError(IDFError.CHECK_ERROR,"userCode","userCode不能为空");
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap order: favoriteName, resourceCode, userCode.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userCode", userCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("favoriteName", favoriteName);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean result = null;
		try {
			// Any exception during parsing is logged without details and the method returns null.
			result = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return result;
	}

}
