/*
 * Requests the album content for one resource, using a resource code and a user code. Only the
 * resource code is validated. Both values are sent as map keys, and the reply is parsed into
 * AssetPrevueJson, with null on failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.AssetPrevueJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/** 
 * <p>Description:  专辑</p>
 *
 */
public class GetAssetPrevueParameters extends BaseParameters 
{   
	//资源Id 是  String
	private String resourceCode;
	//用户Code 是  String
	private String userCode;
	
	
	/**
	 * Leaves both fields null until setters are called.
	 */
	public GetAssetPrevueParameters() {
		super();
	}
	/**
	 * @param resourceCode
	 * @param userCode
	 */
	public GetAssetPrevueParameters(String resourceCode, String userCode) {
		super();
		this.resourceCode = resourceCode;
		this.userCode = userCode;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// userCode is not checked here even though its field note marks it as required, so a
		// request without it passes.
		if (IDFTextUtil.isNull(resourceCode)) 
		{
			error = new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空");
		}
		return error;
	}
	@Override
	public Map<String, Object> getParamsMap() {
		// Keys come out as resourceCode, userCode, and a missing userCode is sent as a null value.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("userCode", userCode);
		
		return paramsMap;
	}
	@Override
	public AssetPrevueJson fromJson(String result) {
		AssetPrevueJson data=null;
		// Parse exceptions are logged and swallowed, and null is returned.
		try 
		{
			Type type = new TypeToken<AssetPrevueJson>(){}.getType();
			data = gson.fromJson(result, type);
		} 
		catch (Exception e)
		{
			IDFLog.e("转换AssetPrevueJson对象时出错");
		}
		
		return data;
	}
	
}
