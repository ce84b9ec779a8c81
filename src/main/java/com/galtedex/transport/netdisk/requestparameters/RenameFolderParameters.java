/*
 * Holds the user code, category id and new name for renaming a folder. getParamsMap maps them to
 * request keys, and checkParams demands all three. fromJson parses the reply into a
 * CommonResultJson. Parsing relies on the gson instance inherited from BaseParameters and returns
 * null when it throws.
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

public class RenameFolderParameters extends BaseParameters {
	/**
	 * 用户编码
	 */
	private String userCode;
	
	/**
	 * 目录id
	 */
	private String categoryId;
	
	/**
	 * 新文件夹名称
	 */
	private String newFolderName;
	
	/**
	 * The strings are taken positionally as user code, category id, new folder name.
	 */
	public RenameFolderParameters(String userCode, String categoryId, String newFolderName) {
		super();
		this.userCode = userCode;
		this.categoryId = categoryId;
		this.newFolderName = newFolderName;
	}
	
	public RenameFolderParameters() {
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
	public String getNewFolderName() {
		return newFolderName;
	}
	public void setNewFolderName(String newFolderName) {
		this.newFolderName = newFolderName;
	}
	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap yields categoryId, newFolderName, userCode in that order; null values are
		// inserted as they are.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("categoryId", categoryId);
		params.put("newFolderName", newFolderName);
		return params;
	}
	@Override
	public IDFError checkParams() {
		// The first field IDFTextUtil.isNull flags, checked as userCode, categoryId,
		// newFolderName, is returned as the error; null means every field passed.
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		if (IDFTextUtil.isNull(categoryId)) {
			return new IDFError(IDFError.CHECK_ERROR, "categoryId", "categoryId不能为空");
		}  
		if (IDFTextUtil.isNull(newFolderName)) {
			return new IDFError(IDFError.CHECK_ERROR, "newFolderName", "newFolderName不能为空");
		}
		return null;
	}
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		CommonResultJson json = null;
		// A parse failure is logged and null is returned, so callers see no exception.
		try {
			json = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}
	
}
