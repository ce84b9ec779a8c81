/*
 * Packages a user code, source category id, target category id and content id into a request map.
 * checkParams insists on all four, reporting them in that order. fromJson reads the reply as a
 * CommonResultJson, the same result type the folder and rename requests use. The gson used for
 * parsing comes from BaseParameters.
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

public class RemoveContentParameters extends BaseParameters{

	private String userCode;

	private String categoryId;
	
	private String targetCategoryId;
	
	private String contentId;
	
	/**
	 * The two category ids are adjacent string parameters, categoryId before targetCategoryId, so
	 * argument order decides which one is sent as the target.
	 */
	public RemoveContentParameters(String userCode, String categoryId, String targetCategoryId,String contentId) {
		super();
		this.userCode = userCode;
		this.categoryId = categoryId;
		this.targetCategoryId = targetCategoryId;
		this.contentId = contentId;
	}
	
	public RemoveContentParameters() {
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


	public String getContentId() {
		return contentId;
	}


	public void setContentId(String contentId) {
		this.contentId = contentId;
	}


	@Override
	public Map<String, Object> getParamsMap() {
		// Because TreeMap sorts keys, the map iterates categoryId, contentId, targetCategoryId,
		// userCode; null values are kept rather than dropped.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("categoryId", categoryId);
		params.put("targetCategoryId", targetCategoryId);
		params.put("contentId", contentId);
		return params;
	}
	
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		CommonResultJson json = null;
		try {
			// If gson throws, the error is logged without the exception details and null is
			// returned instead of a result object.
			json = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}


	@Override
	public IDFError checkParams() {
		// Validation order is userCode, categoryId, targetCategoryId, contentId. Only the first
		// field that IDFTextUtil.isNull flags is reported, so fixing it may reveal the next.
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		if (IDFTextUtil.isNull(categoryId)) {
			return new IDFError(IDFError.CHECK_ERROR, "categoryId", "categoryId不能为空");
		} 
		if (IDFTextUtil.isNull(targetCategoryId)) {
			return new IDFError(IDFError.CHECK_ERROR, "targetCategoryId", "targetCategoryId不能为空");
		}  
		if (IDFTextUtil.isNull(contentId)) {
			return new IDFError(IDFError.CHECK_ERROR, "contentId", "contentId不能为空");
		} 
		return null;
	}


}
