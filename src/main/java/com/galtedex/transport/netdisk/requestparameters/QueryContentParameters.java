/*
 * Carries the inputs of a paged content query (user code, category id, page to fetch and page
 * size) as strings. getParamsMap builds the request map from them. checkParams reports the first
 * required field that is missing. fromJson uses the gson instance inherited from BaseParameters to
 * parse the reply into a ContentJson. Nothing is validated until checkParams runs.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.netdisk.dto.ContentJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class QueryContentParameters extends BaseParameters {
	
	private String userCode;
	
	private String categoryId;
	
	private String toPage;
	
	private String pageSize;
	
	public QueryContentParameters(){
		
	}
	
	/**
	 * The arguments are four plain strings in the order user code, category id, page, page size,
	 * so swapping two of them still compiles.
	 */
	public QueryContentParameters(String usercode,String categoryid,String topage,String pagesize){
		this.userCode = usercode;
		this.categoryId = categoryid;
		this.toPage = topage;
		this.pageSize = pagesize;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getToPage() {
		return toPage;
	}

	public void setToPage(String toPage) {
		this.toPage = toPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap keeps its keys sorted, so the map iterates categoryId, pageSize, toPage,
		// userCode whatever the put order; null values are stored as they are.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("categoryId", categoryId);
		params.put("toPage", toPage);
		params.put("pageSize", pageSize);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Checks run userCode, toPage, pageSize and stop at the first one IDFTextUtil.isNull
		// flags; categoryId is never checked, so it can go out as null.
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		if (IDFTextUtil.isNull(toPage)) {
			return new IDFError(IDFError.CHECK_ERROR, "toPage", "toPage不能为空");
		}  
		if (IDFTextUtil.isNull(pageSize)) {
			return new IDFError(IDFError.CHECK_ERROR, "pageSize", "pageSize不能为空");
		} 
		return null;
	}
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		ContentJson json = null;
		// Any exception from parsing is logged and swallowed, so a reply that fails to parse gives
		// null instead of throwing.
		try {
			json = gson.fromJson(jsonData, new TypeToken<ContentJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错" + e.getStackTrace());
		}
		return json;
	}

}
