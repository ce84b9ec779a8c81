/*
 * Parameters for listing the programmes of a special activity by type. checkParams requires both
 * specialActId and type, getParamsMap emits those plus the page values, and fromJson yields a
 * SpecialActRelateJson. It shares that reply type with GetSpecialActRelateInfoParameters but adds
 * the type field.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.special.SpecialActRelateJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 专题节目列表查询接口参数类
 */

public class GetSpecialActRelateParameters extends BaseParameters {
	private String specialActId;
	private String type;
	/**
	 * The page values are boxed; reading them through the int getters before they are set throws
	 * NullPointerException.
	 */
	private Integer pageSize;
	private Integer curPage;
	public GetSpecialActRelateParameters() {
	}
	public GetSpecialActRelateParameters(String specialActId,String type,int pageSize,int curPage) {
		this.specialActId = specialActId;
		this.type = type;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}
	public String getSpecialActId() {
		return specialActId;
	}
	public void setSpecialActId(String specialActId) {
		this.specialActId = specialActId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getCurPage() {
		return curPage;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	
	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// The id is checked first, so an error for type appears only once specialActId is present.
		if(IDFTextUtil.isNull(specialActId))
			return new IDFError(IDFError.CHECK_ERROR, "specialActId", "specialActId不能为空");
		else if(IDFTextUtil.isNull(type))
			return new IDFError(IDFError.CHECK_ERROR, "type", "type不能为空");
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap sorts the keys into curPage, pageSize, specialActId, type; null page values are
		// still added.
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("specialActId", specialActId);
		maps.put("type", type);
		maps.put("pageSize", pageSize);
		maps.put("curPage", curPage);
		return maps;
	}

	@Override
	public SpecialActRelateJson fromJson(String jsonString) {
		SpecialActRelateJson tempBean=null;
		try{
			// Errors during parsing are logged and turned into a null result.
			tempBean=gson.fromJson(jsonString, new TypeToken<SpecialActRelateJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换SpecialActRelateJson对象时出错");
		}
		return tempBean;
	}
}
