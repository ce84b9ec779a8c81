/*
 * Holds the filters for a per-user history query: callers fill the fields through the constructor
 * or setters, checkParams validates them, getParamsMap flattens them into request parameters and
 * fromJson parses the reply into a HistorysJson. Only userCode is required. Every other field,
 * including the paging values pageSize and curPage, goes into the map as is, and is null when
 * unset. The gson parser used by fromJson is inherited from BaseParameters.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.bookmark.HistorysJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 按用户查询历史调用的参数类
 *
 */
public class QueryHistoryParameters extends BaseParameters{
	
	/**用户名**/	
	private String userName;
	/**用户编号**/	
	private String userCode;
	/**资源编号**/	
	private String resourceCode;
	/**业务类型**/	
	private Integer serviceType;
	/**来源系统类型编码**/	
	private String sourceSystemCode;
	
	/**是否去重**/	
	private String distinctFlag;
	
	/**历史记录名称过滤**/	
	private String historyName;
	/**每页记录个数**/	
	private Integer pageSize;
	/**当前页号**/		
	private Integer curPage;
	
	
	
	/**
	 * Leaves every field null, so at least userCode must be set through its setter before
	 * checkParams passes.
	 */
	public QueryHistoryParameters(){}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public Integer getServiceType2() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	public String getDistinctFlag() {
		return distinctFlag;
	}

	public void setDistinctFlag(String distinctFlag) {
		this.distinctFlag = distinctFlag;
	}

	public String getHistoryName() {
		return historyName;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getCurPage() {
		return curPage;
	}

	public void setCurPage(Integer curPage) {
		this.curPage = curPage;
	}

	/**
	 * Sets all nine fields in one call without checking any of them, so validation still depends
	 * on checkParams.
	 */
	public QueryHistoryParameters(String userName, String userCode,
			String resourceCode, Integer serviceType,
			String sourceSystemCode, String distinctFlag, String historyName,
			Integer pageSize, Integer curPage) {
		super();
		this.userName = userName;
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.serviceType = serviceType;
		this.sourceSystemCode = sourceSystemCode;
		this.distinctFlag = distinctFlag;
		this.historyName = historyName;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	/**
	 * Returns the first failed rule as an IDFError carrying CHECK_ERROR, the field name and a
	 * message, or null when the parameters are acceptable; the only rule here is that
	 * IDFTextUtil.isNull must not report userCode.
	 */
	@Override
	public IDFError checkParams() {
		
		//userCode不能为空，否则返回错误
		if(IDFTextUtil.isNull(this.userCode))
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		// TreeMap keeps the keys in alphabetical order (curPage, distinctFlag, historyName,
		// pageSize, resourceCode, ...) regardless of the order of the puts below, and it accepts
		// null values, so unset fields still appear as keys mapped to null.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("userCode", userCode);
		params.put("resourceCode", resourceCode);
		params.put("serviceType", serviceType);
		params.put("sourceSystemCode", sourceSystemCode);
		params.put("distinctFlag", distinctFlag);
		params.put("historyName", historyName);
		params.put("pageSize", pageSize);
		params.put("curPage", curPage);
		
		return params;
	}
	
	@Override
	public HistorysJson fromJson(String jsonData) {
		HistorysJson json = null;
        // Any exception thrown while parsing is caught and logged, and the method then returns
        // null, so callers must check for a null result rather than catch an exception.
        try{
        	json = gson.fromJson(jsonData, new TypeToken<HistorysJson>(){}.getType());
        }catch (Exception e){
        	IDFLog.e("转换HistorysJson对象时出错");
        }
        return json;
	}

}
