/*
 * Collects the user, product, policy, resource and purchase-type values of one request and fulfils
 * the BaseParameters contract with them. checkParams reports the first missing required value, or
 * null when all are present. getParamsMap turns the fields into a key/value map and does no
 * checking of its own, so it carries whatever is set, nulls included. fromJson parses the reply
 * text into a BaseJsonBean.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AccordingToNumberParameters extends BaseParameters{
	private String userCode;
	private String productCode;
	private String policyCode;
	private Integer purchaseType;
	private String resourceCode;
	
	public AccordingToNumberParameters() {
	}

	/**
	 * The argument order differs from the field order: resourceCode comes before purchaseType, so
	 * positional calls must follow this signature.
	 */
	public AccordingToNumberParameters(String userCode, String productCode,
			String policyCode, String resourceCode, Integer purchaseType) {
		this.userCode = userCode;
		this.productCode = productCode;
		this.policyCode = policyCode;
		this.resourceCode = resourceCode;
		this.purchaseType = purchaseType;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public Integer getPurchaseType() {
		return purchaseType;
	}

	public void setPurchaseType(Integer purchaseType) {
		this.purchaseType = purchaseType;
	}
	
	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	@Override
	public IDFError checkParams() {
		if(IDFTextUtil.isNull(userCode))
			return new IDFError(IDFError.CHECK_ERROR,"userCode","userCode不能为空");
		if(IDFTextUtil.isNull(productCode))
			return new IDFError(IDFError.CHECK_ERROR,"productCode","productCode不能为空");
		if(IDFTextUtil.isNull(resourceCode))
			return new IDFError(IDFError.CHECK_ERROR,"resourceCode","resourceCode不能为空");
		if(IDFTextUtil.isNull(purchaseType))
			return new IDFError(IDFError.CHECK_ERROR,"purchaseType","purchaseType不能为空");
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A TreeMap keeps keys in alphabetical order, so the entries come out as policyCode,
		// productCode, purchaseType, resourceCode, userCode. TreeMap accepts null values, so unset
		// fields stay in the map as null entries.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userCode", userCode);
		paramsMap.put("productCode", productCode);
		paramsMap.put("policyCode", policyCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("purchaseType", purchaseType);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean result = null;
		try {
			// The anonymous TypeToken captures the target type for Gson. Any parse exception is
			// caught and logged without the exception object, and null is returned, so callers
			// must handle a null result both for bad JSON and for null input.
			result = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return result;
	}
}
