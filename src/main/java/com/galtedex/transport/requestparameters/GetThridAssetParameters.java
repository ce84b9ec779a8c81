/*
 * Gathers the filters for a paged asset query. vn is the one value checkParams requires, while
 * catalogId, isRecommend, originName, publishDate and assetTypId travel as optional map entries.
 * getParamsMap puts all eight fields, and fromJson turns the reply into ThridAssetJson, returning
 * null on a parse failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.thirdResource.ThridAssetJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetThridAssetParameters extends BaseParameters {
	/**
	 * pageSize, curPage and isRecommend are Integer so they can be absent; their int getters throw
	 * NullPointerException when read before being set.
	 */
	private Integer pageSize;
	private Integer curPage;
	private String vn;
	private String catalogId;
	private Integer isRecommend;
	private String originName;
	private String publishDate;
	private String assetTypId;
	public GetThridAssetParameters() {
	}
	/**
	 * Takes every field in one call. The int arguments are autoboxed, so none of the three Integer
	 * fields stays null here.
	 */
	public GetThridAssetParameters(int pageSize,int curPage,String vn,String catalogId,int isRecommend,String originName,String publishDate,String assetTypId) {
		this.pageSize = pageSize;
		this.curPage = curPage;
		this.vn = vn;
		this.catalogId = catalogId;
		this.isRecommend = isRecommend;
		this.originName = originName;
		this.publishDate = publishDate;
		this.assetTypId=assetTypId;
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
	public String getVn() {
		return vn;
	}
	public void setVn(String vn) {
		this.vn = vn;
	}
	public String getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public int getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getOriginName() {
		return originName;
	}
	public void setOriginName(String originName) {
		this.originName = originName;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getAssetTypId() {
		return assetTypId;
	}
	public void setAssetTypId(String assetTypId) {
		this.assetTypId = assetTypId;
	}
	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// Only vn is validated; pageSize, curPage and the filters may be null or any value,
		// including zero or negative pages.
		if(IDFTextUtil.isNull(vn))
			return new IDFError(IDFError.CHECK_ERROR, "vn", "vn不能为空");
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		// Unset fields still appear with null values, and TreeMap key ordering puts assetTypId
		// first and vn last.
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("pageSize", pageSize);
		maps.put("curPage", curPage);		
		maps.put("vn", vn);
		maps.put("catalogId", catalogId);
		maps.put("isRecommend", isRecommend);
		maps.put("originName", originName);
		maps.put("publishDate", publishDate);
		maps.put("assetTypId", assetTypId);
		return maps;
	}

	@Override
	public ThridAssetJson fromJson(String jsonString) {
		ThridAssetJson tempBean=null;
		try{
			// Gson errors are caught and logged, so the caller receives null instead of an
			// exception.
			tempBean=gson.fromJson(jsonString, new TypeToken<ThridAssetJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换ThridAssetJson对象时出错");
		}
		return tempBean;
	}

}
