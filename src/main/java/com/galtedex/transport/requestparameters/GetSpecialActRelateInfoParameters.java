/*
 * Describes a paged request for items tied to one special activity, identified by a string id.
 * checkParams requires the id, getParamsMap sends it with pageSize and curPage, and fromJson reads
 * the reply as SpecialActRelateJson.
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
 * 参数bean类
 */

public class GetSpecialActRelateInfoParameters extends BaseParameters {
	/**
	 * 专题表主键ID
	 */
	private String specialActId;
	
	/**
	 * 指定页大小
	 */
	private Integer pageSize;
	
	
	
	/**
	 *  指定页
	 */
	private Integer curPage;
	
	
	
	/**
	 * Autoboxes the page values, so instances built here have non-null pageSize and curPage; the
	 * no-argument constructor further down leaves both null.
	 */
	public GetSpecialActRelateInfoParameters(String specialActId,int pageSize,int curPage) {
		this.specialActId = specialActId;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}
	public String getSpecialActId() {
		return specialActId;
	}

	public void setSpecialActId(String specialActId) {
		this.specialActId = specialActId;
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
	
	public GetSpecialActRelateInfoParameters() {
	}
	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// Page values are not validated, so a null, zero or negative size passes through to the
		// map unchanged.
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
		// Iteration order is by key name: curPage, pageSize, specialActId.
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("specialActId", specialActId);
		maps.put("pageSize", pageSize);
		maps.put("curPage", curPage);
		return maps;
	}
	@Override
	public SpecialActRelateJson fromJson(String jsonString) {
		SpecialActRelateJson tempBean=null;
		try{
			// Any parse exception is logged and null is returned.
			tempBean=gson.fromJson(jsonString, new TypeToken<SpecialActRelateJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换SpecialActRelateJson对象时出错");
		}
		return tempBean;
	}

}
