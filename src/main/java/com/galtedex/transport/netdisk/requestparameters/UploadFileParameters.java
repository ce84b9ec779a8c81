/*
 * Describes a batch upload request: a user code plus a list of UploadFile entries. getParamsMap
 * flattens the list into a single JSON string using the gson instance inherited from
 * BaseParameters. checkParams requires both fields, and fromJson parses the reply into an
 * UploadFileJson.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.netdisk.dto.UploadFile;
import com.galtedex.transport.netdisk.dto.UploadFileJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UploadFileParameters extends BaseParameters {
	
	private String userCode;
	
	/**
	 * Package-private rather than private, so other classes in this package can read or replace it
	 * directly as well as through the accessors.
	 */
	List<UploadFile> list;
	
	public UploadFileParameters(String userCode, List<UploadFile> list) {
		super();
		this.userCode = userCode;
		this.list = list;
	}

	public UploadFileParameters() {
		super();
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public List<UploadFile> getList() {
		return list;
	}

	public void setList(List<UploadFile> list) {
		this.list = list;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		// Gson serializes the whole list into one JSON array string, sent under the single key
		// list instead of one entry per file; a null list becomes the text null.
		String listString =  gson.toJson(list);
		params.put("list", listString);
		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		} 
		// The error names the field files, although the request key and the field are both list.
		if (IDFTextUtil.isNull(list)) {
			return new IDFError(IDFError.CHECK_ERROR, "files", "files不能为空");
		};
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		UploadFileJson json = null;
		try {
			// A reply that fails to parse is logged, and null is returned.
			json = gson.fromJson(jsonData, new TypeToken<UploadFileJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}



}
