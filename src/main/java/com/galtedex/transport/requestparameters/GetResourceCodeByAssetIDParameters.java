/*
 * Builds the lookup of a resource code from an assetID and providerID pair. checkParams requires
 * both IDs, getParamsMap sends them as two map entries, and fromJson parses the reply into a
 * ResourseByAssetJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.ResourseByAssetJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 根据assetID查询resourceCode
 * 
 */

public class GetResourceCodeByAssetIDParameters extends BaseParameters {
	private String assetID;
	private String providerID;

	public GetResourceCodeByAssetIDParameters() {}

	public GetResourceCodeByAssetIDParameters(String assetID, String providerID) {
		this.assetID = assetID;
		this.providerID = providerID;
	}

	public String getAssetID() {
		return assetID;
	}

	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}

	public String getProviderID() {
		return providerID;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// The checks run in order, so when both IDs are missing only assetID is reported;
		// providerID is examined only once assetID is present.
		if (IDFTextUtil.isNull(assetID))
			return new IDFError(IDFError.CHECK_ERROR, "assetID", "assetID不能为空");
		else if (IDFTextUtil.isNull(providerID))
			return new IDFError(IDFError.CHECK_ERROR, "providerID", "providerID不能为空");
		return null;
	}

	/**
	 * 获取请求参数集合
	 * 
	 * @return Map<String,Object> 请求参数集合
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap orders entries by key, so assetID comes before providerID whenever the map is
		// iterated.
		Map<String, Object> maps = new TreeMap<String, Object>();
		maps.put("assetID", assetID);
		maps.put("providerID", providerID);
		return maps;
	}

	@Override
	public BaseJsonBean fromJson(String jsonString) {
		BaseJsonBean tempBean = null;
		try {
			// The declared return type is BaseJsonBean, but a successful parse yields a
			// ResourseByAssetJson instance, so callers cast to reach its fields. Failures are
			// logged and give null.
			tempBean = gson.fromJson(jsonString, new TypeToken<ResourseByAssetJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourseByAssetJson对象时出错");
		}
		return tempBean;
	}

}
