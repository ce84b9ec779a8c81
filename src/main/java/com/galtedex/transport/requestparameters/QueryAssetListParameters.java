/*
 * Builds a paged asset search request and parses the reply into a ResourceJson. The numeric fields
 * are boxed Integers. With the no-argument constructor they stay null until their setters run, and
 * until then they appear in the map as null values. Validation covers only keyWord and queryType,
 * checked in that order.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.ResourceJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class QueryAssetListParameters extends BaseParameters {
	private String keyWord;
	private Integer queryType;
	private String userName;
	private String userCode;
	private Integer pageSize;
	private Integer curPage;
	private Integer orderType;
	private String vn;

	public QueryAssetListParameters() {
	}

	/**
	 * Takes primitive ints, so once this constructor runs every numeric field holds a value.
	 */
	public QueryAssetListParameters(String keyWord, int queryType,
			String userName, String userCode, int pageSize, int curPage,
			int orderType, String vn) {
		super();
		this.keyWord = keyWord;
		this.queryType = queryType;
		this.userName = userName;
		this.userCode = userCode;
		this.pageSize = pageSize;
		this.curPage = curPage;
		this.orderType = orderType;
		this.vn = vn;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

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

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getVn() {
		return vn;
	}

	public void setVn(String vn) {
		this.vn = vn;
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;

		if (IDFTextUtil.isNull(keyWord)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "keyWord", "keyWord不能为空");
		} else if (IDFTextUtil.isNull(queryType)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "queryType",
					"queryType不能为空");
		}
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The sorted key order is curPage, keyWord, orderType, pageSize, queryType, userCode,
		// userName, vn, whatever order the put calls use.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("keyWord", keyWord);
		paraMap.put("queryType", queryType);
		paraMap.put("pageSize", pageSize);
		paraMap.put("curPage", curPage);
		paraMap.put("userName", userName);
		paraMap.put("userCode", userCode);
		paraMap.put("orderType", orderType);
		paraMap.put("vn", vn);
		return paraMap;
	}

	@Override
	public ResourceJson fromJson(String jsonData) {
		ResourceJson resourceJson = null;
		try {
			Type type = new TypeToken<ResourceJson>() {
			}.getType();
			resourceJson = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return resourceJson;
	}

}
