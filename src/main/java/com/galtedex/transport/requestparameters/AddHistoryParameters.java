/*
 * Carries the user, resource, asset, provider, service type, source system and history-name values
 * of a viewing-history request through the BaseParameters flow. checkParams reports the first
 * missing required value, or null when all are present. getParamsMap sends all eight fields
 * whether or not they are set. fromJson parses the reply into a BaseJsonBean and yields null if
 * parsing fails.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddHistoryParameters extends BaseParameters {
	private String userName;
	private String userCode;
	private String resourceCode;
	private String assetID;
	private String providerId;
	/**
	 * Boxed Integer, so it can be null. It goes into the map as an Integer, unlike the String "0"
	 * used for the same key in AddBroadcastParameters.
	 */
	private Integer serviceType;
	private String sourceSystemCode;
	private String historyName;
	
	public AddHistoryParameters() {
	}

	/**
	 * Eight positional arguments, six of them Strings. assetID and providerId sit between
	 * resourceCode and serviceType, so argument order must match exactly.
	 */
	public AddHistoryParameters(String userName, String userCode, String resourceCode, String assetID,
			String providerId, Integer serviceType, String sourceSystemCode, String historyName) {
		this.userName = userName;
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.assetID = assetID;
		this.providerId = providerId;
		this.serviceType = serviceType;
		this.sourceSystemCode = sourceSystemCode;
		this.historyName = historyName;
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

	/**
	 * This is the only getter for serviceType in this class; there is no getServiceType, so code
	 * looking up a getter by the plain name will not find one.
	 */
	public Integer getServiceType2() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	public String getHistoryName() {
		return historyName;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public String getAssetID() {
		return assetID;
	}

	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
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
		// Sorted key order: assetID, historyName, providerId, resourceCode, serviceType,
		// sourceSystemCode, userCode, userName.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("serviceType", serviceType);
		paramsMap.put("sourceSystemCode", sourceSystemCode);
		paramsMap.put("historyName", historyName);
		paramsMap.put("assetID", assetID);
		paramsMap.put("providerId", providerId);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean result = null;
		try {
			// A parse exception is logged without details and produces a null return.
			result = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return result;
	}
}
