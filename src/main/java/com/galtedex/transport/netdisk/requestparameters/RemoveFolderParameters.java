/*
 * Builds the request for a folder operation from a user code, a category id and a target category
 * id. getParamsMap exposes all three, and checkParams requires every one of them. fromJson parses
 * the reply into a CommonResultJson through the gson instance inherited from BaseParameters. It
 * has the same shape as the content request, minus the content id.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.netdisk.dto.CommonResultJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class RemoveFolderParameters extends BaseParameters{

	private String userCode;

	private String categoryId;
	
	private String targetCategoryId;
	
	/**
	 * Parameter order is user code, category id, target category id, all strings.
	 */
	public RemoveFolderParameters(String userCode,String categoryId, String targetCategoryId) {
		super();
		this.userCode = userCode;
		this.categoryId = categoryId;
		this.targetCategoryId = targetCategoryId;
	}
	
	public RemoveFolderParameters() {
		super();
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

	public String getTargetCategoryId() {
		return targetCategoryId;
	}


	public void setTargetCategoryId(String targetCategoryId) {
		this.targetCategoryId = targetCategoryId;
	}


	@Override
	public Map<String, Object> getParamsMap() {
		// Keys come out sorted as categoryId, targetCategoryId, userCode, and null fields are
		// still present in the map.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("categoryId", categoryId);
		params.put("targetCategoryId", targetCategoryId);
		return params;
	}
	
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		CommonResultJson json = null;
		try {
			// A parse exception is caught and logged, so malformed JSON yields a null return
			// rather than an exception.
			json = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}


	@Override
	public IDFError checkParams() {
		// The checks stop at the first field IDFTextUtil.isNull flags, in the order userCode,
		// categoryId, targetCategoryId, and return null when none is flagged.
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		if (IDFTextUtil.isNull(categoryId)) {
			return new IDFError(IDFError.CHECK_ERROR, "categoryId", "categoryId不能为空");
		} 
		if (IDFTextUtil.isNull(targetCategoryId)) {
			return new IDFError(IDFError.CHECK_ERROR, "targetCategoryId", "targetCategoryId不能为空");
		}  
		return null;
	}


}
