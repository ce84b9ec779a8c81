/*
 * Collects paging and user values for a list request of special activities. catalogType is the one
 * field checkParams insists on, getParamsMap sends all five values, and fromJson parses the reply
 * into SpecialActsJson. The five-argument constructor fills every field at once; the empty one
 * leaves them null for the setters.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.special.SpecialActsJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetSpecialActParameters extends BaseParameters {
	private String catalogType;
	private String userCode;
	private String userName;
	/**
	 * pageSize and curPage are Integer so they can stay unset; their int getters then throw
	 * NullPointerException on unboxing.
	 */
	private Integer pageSize;
	private Integer curPage;
	public GetSpecialActParameters() {
	}
	public GetSpecialActParameters(String catalogType,String userCode,String userName,int pageSize,int curPage) {
		this.catalogType = catalogType;
		this.userCode=userCode;
		this.userName=userName;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}
	public String getCatalogType() {
		return catalogType;
	}
	public void setCatalogType(String catalogType) {
		this.catalogType = catalogType;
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
		if(IDFTextUtil.isNull(catalogType))
			return new IDFError(IDFError.CHECK_ERROR, "catalogType", "catalogType不能为空");
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		// Every field is put even when null. The TreeMap yields keys in the order catalogType,
		// curPage, pageSize, userCode, userName, whatever the insertion order.
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("catalogType", catalogType);
		maps.put("pageSize", pageSize);
		maps.put("curPage", curPage);
		maps.put("userName", userName);
		maps.put("userCode", userCode);
		return maps;
	}
	@Override
	public SpecialActsJson fromJson(String jsonString) {
		SpecialActsJson tempBean=null;
		try{
			// Exceptions from Gson are logged and the method returns null.
			tempBean=gson.fromJson(jsonString, new TypeToken<SpecialActsJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换SpecialActsJson对象时出错");
		}
		return tempBean;
	}
}
