/*
 * Sends the outcome of an upload session back as a session id and a success flag, both strings.
 * checkParams requires both. fromJson parses the reply into an UploadResultJson with the inherited
 * gson instance.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.netdisk.dto.UploadResultJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class ReportUploadResultParameters extends BaseParameters {
	
	private String sessionId;
	
	private String success;
	
	/**
	 * The success flag is stored as given; no value or format is enforced beyond presence.
	 */
	public ReportUploadResultParameters(String sessionID, String success) {
		super();
		this.sessionId = sessionID;
		this.success = success;
	}
	
	public ReportUploadResultParameters() {
		super();
	}

	/**
	 * The accessor pair is spelled sessionID, while the field and the request key are sessionId.
	 */
	public String getSessionID() {
		return sessionId;
	}

	public void setSessionID(String sessionID) {
		this.sessionId = sessionID;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Sorted keys give sessionId then success.
		Map<String,Object> params = new TreeMap<String, Object>();
		params.put("sessionId", sessionId);
		params.put("success", success);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// sessionId is checked before success, and only the first field IDFTextUtil.isNull flags
		// is reported.
		if (IDFTextUtil.isNull(sessionId)) {
			return new IDFError(IDFError.CHECK_ERROR, "sessionId", "sessionId不能为空");
		}
		if (IDFTextUtil.isNull(success)) {
			return new IDFError(IDFError.CHECK_ERROR, "success", "success不能为空");
		} 
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		UploadResultJson json = null;
		try {
			// Exceptions are caught and logged, and the method then returns null.
			json = gson.fromJson(jsonData, new TypeToken<UploadResultJson>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

	
	
	
}
