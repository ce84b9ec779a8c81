/*
 * Holds the inputs for a special activity detail request: a numeric specialActId and a userCode
 * that checkParams does not check. getParamsMap flattens both, and fromJson answers with a
 * SpecialActInfoJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.special.SpecialActInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 专题活动详情查询接口
 */

public class GetSpecialActInfoParameters extends BaseParameters {
	/**
	 * The field is boxed so it can stay null until set. The int getter unboxes it and throws
	 * NullPointerException if called on an instance built with the no-argument constructor before
	 * setSpecialActId.
	 */
	private Integer specialActId;
	private String userCode;
	public GetSpecialActInfoParameters() {
	}
	public GetSpecialActInfoParameters(int specialActId,String userCode) {
		this.specialActId = specialActId;
		this.userCode = userCode;
	}
	public int getSpecialActId() {
		return specialActId;
	}
	public void setSpecialActId(int specialActId) {
		this.specialActId = specialActId;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// Only specialActId is required; userCode may be null and is still placed in the map.
		if(IDFTextUtil.isNull(specialActId))
			return new IDFError(IDFError.CHECK_ERROR, "specialActId", "specialActId不能为空");
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("specialActId", specialActId);
		maps.put("userCode", userCode);
		return maps;
	}

	@Override
	public SpecialActInfoJson fromJson(String jsonString) {
		SpecialActInfoJson tempBean=null;
		try{
			tempBean=gson.fromJson(jsonString, new TypeToken<SpecialActInfoJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换SpecialActsJson对象时出错");
		}
		
		return tempBean;
	}
}
