/*
 * Builds a playback-history record request (user, history name/URL/date/type, product, resource,
 * column, token, extension) for the BaseParameters flow. Two fields start with defaults that only
 * survive the no-arg constructor path. checkParams reports the first missing required value, or
 * null when all are present. getParamsMap adds a fixed serviceType entry alongside the fields.
 * fromJson narrows the parsed reply type to AddBroadcastJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.AddBroadcastJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddBroadcastParameters extends BaseParameters {
	/**
	 * Defaults to "OTT" only when built with the no-arg constructor. The full constructor
	 * overwrites it, so passing null there makes checkParams fail on sourceSystemCode.
	 */
	private String sourceSystemCode = "OTT";
	private String userCode;
	private String userName;
	private String historyName;
	private String historyURL;
	private String productCode;
	private String resourceCode;
	private String historyDate;
	private String extension;
	private String token;
	/**
	 * Defaults to "0" on the no-arg path. The full constructor replaces it with its historyType
	 * argument, null included.
	 */
	private String historyType="0";
	private String columnID;

	public AddBroadcastParameters() {
	}

	/**
	 * Twelve positional arguments whose order differs from the field order: sourceSystemCode is
	 * third, and token comes after historyType with columnID last. Swapping two adjacent Strings
	 * compiles silently.
	 */
	public AddBroadcastParameters(String userCode, String userName,
			String sourceSystemCode, String historyName, String historyURL,
			String productCode, String resourceCode, String historyDate,
			String extension, String historyType, String token, String columnID) {
		this.userCode = userCode;
		this.userName = userName;
		this.sourceSystemCode = sourceSystemCode;
		this.historyName = historyName;
		this.historyURL = historyURL;
		this.productCode = productCode;
		this.resourceCode = resourceCode;
		this.historyDate = historyDate;
		this.extension = extension;
		this.historyType = historyType;
		this.token = token;
		this.columnID = columnID;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getHistoryURL() {
		return historyURL;
	}

	public void setHistoryURL(String historyURL) {
		this.historyURL = historyURL;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getHistoryDate() {
		return historyDate;
	}

	public void setHistoryDate(String historyDate) {
		this.historyDate = historyDate;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getHistoryType() {
		return historyType;
	}

	public void setHistoryType(String historyType) {
		this.historyType = historyType;
	}
	
	public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    public String getColumnID() {
        return columnID;
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }

    @Override
	public IDFError checkParams() {
		if(IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR,"userCode","userCode不能为空");
		}	
		if(IDFTextUtil.isNull(sourceSystemCode)) {
			return new IDFError(IDFError.CHECK_ERROR,"sourceSystemCode","sourceSystemCode不能为空");
		}
		if(IDFTextUtil.isNull(historyURL)) {
			return new IDFError(IDFError.CHECK_ERROR,"historyURL","historyURL不能为空");
		}
		if(IDFTextUtil.isNull(resourceCode)) {
			return new IDFError(IDFError.CHECK_ERROR,"resourceCode","resourceCode不能为空");
		}
		if(IDFTextUtil.isNull(historyDate)) {
			return new IDFError(IDFError.CHECK_ERROR,"historyDate","historyDate不能为空");
		}	
		if(IDFTextUtil.isNull(historyType)) {
			return new IDFError(IDFError.CHECK_ERROR,"historyType","historyType不能为空");
		}	
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap sorts the 13 keys alphabetically and keeps null values, so every unset
		// optional field still appears as a null entry.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("sourceSystemCode", sourceSystemCode);
		paramsMap.put("historyName", historyName);
		paramsMap.put("historyURL", historyURL);
		paramsMap.put("productCode", productCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("historyDate", historyDate);
		paramsMap.put("extension", extension);
		paramsMap.put("historyType", historyType);
		paramsMap.put("token", token);
		paramsMap.put("columnID", columnID);
		// serviceType is a constant String "0", not a field, so no setter or constructor argument
		// can change it.
		paramsMap.put("serviceType", "0");
		return paramsMap;
	}

	@Override
	public AddBroadcastJson fromJson(String jsonData) {
		AddBroadcastJson result = null;
		try {
			result = gson.fromJson(jsonData, new TypeToken<AddBroadcastJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错",e);
		}
		return result;
	}

}
