/*
 * Holds the user code, page number and page size for a paged recycle-bin listing. getParamsMap
 * turns these into a sorted request map, and checkParams requires all three. fromJson parses the
 * reply into a RecycleContentJson with the inherited gson instance. Unlike the content query,
 * there is no category field.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.netdisk.dto.RecycleContentJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class QueryRecycleContentParameters extends BaseParameters {
	
	private String userCode;
	
	private String toPage;
	
	private String pageSize;
	
	/**
	 * The arguments are positional strings in the order user code, page, page size.
	 */
	public QueryRecycleContentParameters(String userCode, String toPage, String pageSize) {
		super();
		this.userCode = userCode;
		this.toPage = toPage;
		this.pageSize = pageSize;
	}
	
	public QueryRecycleContentParameters() {
		super();
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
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
		// The TreeMap sorts the keys to pageSize, toPage, userCode; a null field is still put
		// under its key.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("toPage", toPage);
		params.put("pageSize", pageSize);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Each field is required. The first one IDFTextUtil.isNull flags is returned as a
		// CHECK_ERROR naming that field, and null means all passed.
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
		RecycleContentJson json = null;
		// On a parse failure the exception is only logged, and the method returns null, so the
		// caller must test the result.
		try {
			json = gson.fromJson(jsonData, new TypeToken<RecycleContentJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错" + e.getStackTrace());
		}
		return json;
	}


}
