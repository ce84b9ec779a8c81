/*
 * Collects what is needed to rename one item of content: user code, category id, content id and
 * the new name. getParamsMap passes them under keys matching the field names. checkParams requires
 * all four. fromJson parses the server reply into a CommonResultJson with the inherited gson
 * instance, returning null if parsing throws.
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

public class RenameContentParameters extends BaseParameters {
	/**
	 * 用户编码
	 */
	private String userCode;
	
	/**
	 * 目录id
	 */
	private String categoryId;
	
	/**
	 * 内容ID
	 */
	private String contentId;
	
	/**
	 * 新重命名的内容名称
	 */
	private String newContentName;
	
	
	public RenameContentParameters() {
		super();
	}

	/**
	 * Argument order differs from the field order of the move request: here it is user code,
	 * category id, content id, then the new name.
	 */
	public RenameContentParameters(String userCode, String categoryId, String contentId, String newContentName) {
		super();
		this.userCode = userCode;
		this.categoryId = categoryId;
		this.contentId = contentId;
		this.newContentName = newContentName;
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

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getNewContentName() {
		return newContentName;
	}

	public void setNewContentName(String newContentName) {
		this.newContentName = newContentName;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The sorted key order is categoryId, contentId, newContentName, userCode; the name is put
		// in unchanged, with no trimming.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("categoryId", categoryId);
		params.put("contentId", contentId);
		params.put("newContentName", newContentName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Validation runs userCode, categoryId, contentId, newContentName and returns at the first
		// field IDFTextUtil.isNull flags. What counts as missing is decided by IDFTextUtil.isNull
		// alone, so a name made only of spaces is judged there too.
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		if (IDFTextUtil.isNull(categoryId)) {
			return new IDFError(IDFError.CHECK_ERROR, "categoryId", "categoryId不能为空");
		}  
		if (IDFTextUtil.isNull(contentId)) {
			return new IDFError(IDFError.CHECK_ERROR, "contentId", "contentId不能为空");
		} 
		if (IDFTextUtil.isNull(newContentName)) {
			return new IDFError(IDFError.CHECK_ERROR, "newContentName", "newContentName不能为空");
		}
		return null;
	}
	
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		CommonResultJson json = null;
		// Exceptions from gson are logged and swallowed, leaving json as null for the caller to
		// handle.
		try {
			json = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}
	
}
