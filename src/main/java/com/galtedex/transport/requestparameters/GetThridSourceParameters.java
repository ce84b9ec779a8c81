/*
 * Supplies only paging values for a resource list request. checkParams never rejects anything,
 * getParamsMap sends pageSize and curPage, and fromJson parses the reply into ThridResourceJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.thirdResource.ThridResourceJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetThridSourceParameters extends BaseParameters {
	/**
	 * Both fields are boxed; the int getters throw NullPointerException if the no-argument
	 * constructor was used and no setter was called.
	 */
	private Integer pageSize;
	private Integer curPage;
	public GetThridSourceParameters() {
		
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

	public GetThridSourceParameters(int pageSize,int curPage) {
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}


	@Override
	public IDFError checkParams() {
		// No field is required, so even null page values reach the map.
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("pageSize", pageSize);
		maps.put("curPage", curPage);		
		return maps;
	}

	@Override
	public ThridResourceJson fromJson(String jsonString) {
		ThridResourceJson tempBean=null;
		try{
			// A parse failure is logged and yields null.
			tempBean=gson.fromJson(jsonString, new TypeToken<ThridResourceJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换ThridAssetJson对象时出错");
		}
		return tempBean;
	}

}
