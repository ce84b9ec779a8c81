/*
 * Queries one page of resources by query type, which per the field notes covers a column,
 * live-channel VOD, catch-up VOD or a time range. checkParams requires queryType, and requires
 * catalogId only when queryType is 0. getParamsMap sends every one of the thirteen fields, set or
 * not, and fromJson parses the reply into AssetListJson. Defaults and conditions described in the
 * field notes, such as isRecommend defaulting to 0, are not applied in this class.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>Description: 获取频道下或直播时间段内的资源信息列表</p>
 *
 */
public class GetAssetListParameters extends BaseParameters 
{
	//查询类型 是  Integer 0:栏目 1:频道直播点播  2:回看点播 4:时间段查询
    private Integer queryType;
    //栏目编码 否  String (当queryType==0时该参数为必传)
    private String catalogId;
    //栏目类型必传，多个使用逗号隔开 否  String
    private String columnTypeCode;
    //用户域编码 否  String
    private String userCode;
    //是否推荐 否  Integer 0:查询所有,1:查询推荐,默认为0
    private Integer isRecommend;
    //资源分类 否  String
    private String assetType;
    //出品商 否    String
    private String originName;
    //开始时间 否   String格式:2011-12-14 11:11:11 注：STBIP为空，开始和结束时间必传
    private String publishDate;
    //排序依据 否  String 后台接口默认按时间降序预留排序按（0按时间降序/1按点播热度/2最热/3最新/4按评论量/5…）
    private String orderTag;
    //否   String 资源类型(选择自动 选择点播)
    private String assetTypeId;
    //每页条数 是   Integer
    private Integer pageSize;
    //当前页数 是   Integer
    private Integer curPage;
    //用户域名 否   String
    private String userName;
    
    
    
	/**
	 * Leaves every field null, so checkParams reports queryType until setQueryType is called.
	 */
	public GetAssetListParameters() {
    	super();
    }
    
	/**
	 * The positional order differs from the field order. userName comes after assetTypeId and just
	 * before the two page ints, and most arguments are adjacent Strings, so a misordered call
	 * still compiles.
	 */
	public GetAssetListParameters(int queryType, String catalogId,
			String columnTypeCode, String userCode, int isRecommend,
			String assetType, String originName, String publishDate,
			String orderTag, String assetTypeId, String userName, int pageSize, int curPage) {
		super();
		this.queryType = queryType;
		this.catalogId = catalogId;
		this.columnTypeCode = columnTypeCode;
		this.userCode = userCode;
		this.isRecommend = isRecommend;
		this.assetType = assetType;
		this.originName = originName;
		this.publishDate = publishDate;
		this.orderTag = orderTag;
		this.assetTypeId = assetTypeId;
		this.userName = userName;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	/**
	 * The Integer getters in this class unbox their field to int on return.
	 */
	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getColumnTypeCode() {
		return columnTypeCode;
	}

	public void setColumnTypeCode(String columnTypeCode) {
		this.columnTypeCode = columnTypeCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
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

	public String getOrderTag() {
		return orderTag;
	}

	public void setOrderTag(String orderTag) {
		this.orderTag = orderTag;
	}

	public String getAssetTypeId() {
		return assetTypeId;
	}

	public void setAssetTypeId(String assetTypeId) {
		this.assetTypeId = assetTypeId;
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

	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// Checks run in order and only one error is returned. A missing queryType is reported
		// first. If queryType is present and equals 0, catalogId becomes required. For example,
		// queryType 1 with a null catalogId passes, while queryType 0 with a null catalogId yields
		// the catalogId error.
		if (IDFTextUtil.isNull(queryType)) 
		{
			error = new IDFError(IDFError.CHECK_ERROR, "queryType", "queryType不能为空");
		} 
		else if(queryType.intValue()==0){
			if (IDFTextUtil.isNull(catalogId))
			{
				error = new IDFError(IDFError.CHECK_ERROR, "catalogId", "catalogId不能为空");
			}
		}
		
		return error;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// All thirteen keys are put even when null, and the TreeMap sorts them alphabetically. For
		// example, assetType precedes assetTypeId because a prefix sorts first, and orderTag
		// precedes originName.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("queryType", queryType);
		paramsMap.put("catalogId", catalogId);
		paramsMap.put("columnTypeCode", columnTypeCode);
		paramsMap.put("isRecommend", isRecommend);
		paramsMap.put("assetType", assetType);
		paramsMap.put("originName", originName);
		paramsMap.put("publishDate", publishDate);
		paramsMap.put("orderTag", orderTag);
		paramsMap.put("assetTypeId", assetTypeId);
		paramsMap.put("pageSize", pageSize);
		paramsMap.put("curPage", curPage);
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		return paramsMap;
	}

	@Override
	public AssetListJson fromJson(String result) {
		AssetListJson data=null;
		
		// Parse exceptions are logged and swallowed, so the method returns null for unparsable
		// input.
		try {
			Type type = new TypeToken<AssetListJson>(){}.getType();
			data = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换SpecialActsJson对象时出错");
		}
		
		return data;
	}

}
