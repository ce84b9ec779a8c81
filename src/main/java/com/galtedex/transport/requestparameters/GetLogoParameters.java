/*
 * Holds the application type and region for a logo URL request and parses the reply into a
 * LogoUrl. appType must be present to pass checkParams, region is optional, and both are always
 * put into the parameter map.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.LogoUrl;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description 获取logo url请求参数
 */
public class GetLogoParameters extends BaseParameters {

	/*** 应用ID **/
	private String	appType;
	/*** 地区 **/
	private String	region;

	public GetLogoParameters() {
		super();
	}

	public GetLogoParameters(String appType, String region) {
		super();
		this.appType = appType;
		this.region = region;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public IDFError checkParams() {
		// Only appType is checked; a missing region still passes and is sent as null.
		if (IDFTextUtil.isNull(appType)) {
			return new IDFError(IDFError.CHECK_ERROR, "appType", "appType不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap iteration order is appType, then region, by key comparison.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("appType", appType);
		map.put("region", region);
		return map;
	}

	@Override
	public LogoUrl fromJson(String srcJson) {
		LogoUrl resultJson = null;
		try {
			// Any exception during parsing is logged and the method returns null.
			resultJson = gson.fromJson(srcJson,new TypeToken<LogoUrl>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换LogoUrl对象时出错");
		}
		return resultJson;
	}

}
