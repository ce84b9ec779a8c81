/*
 * Carries the single resourceCode value through the BaseParameters cycle. checkParams rejects a
 * missing code, getParamsMap turns it into a one-entry map, and fromJson maps the reply text into
 * an AssetListJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetRelateAssetParameters extends BaseParameters {
	private String resourceCode;
	public GetRelateAssetParameters() {
	}
	public GetRelateAssetParameters(String resourceCode) {
		this.resourceCode=resourceCode;
	}	
	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	
	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// Returns an IDFError naming the field when the code is missing; a null return means the
		// parameters passed.
		if(IDFTextUtil.isNull(resourceCode))
			return new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空");
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("resourceCode", resourceCode);
		return maps;
	}

	@Override
	public AssetListJson fromJson(String jsonString) {
		AssetListJson tempBean=null;
		try{
			// Any Gson failure is caught and logged, so a malformed reply reaches the caller as
			// null rather than as an exception.
			tempBean=gson.fromJson(jsonString, new TypeToken<AssetListJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return tempBean;
	}

}
