/*
 * Sends optional user identity for a recommended program request and parses the reply into a
 * ProgramInfosJson. checkParams never fails, so both values may be null; getParamsMap sends them
 * as given.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetRecommendPorgramParameters extends BaseParameters {

	private String	userName;
	private String	userCode;

	public GetRecommendPorgramParameters() {
		super();
	}

	@Override
	public IDFError checkParams() {
		// No field is required.
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap iteration order is userCode, then userName; unset fields are sent as null
		// values.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userName", userName);
		map.put("userCode", userCode);
		return map;
	}

	/**
	 * Argument order is userName then userCode.
	 */
	public GetRecommendPorgramParameters(String userName, String userCode) {
		super();
		this.userName = userName;
		this.userCode = userCode;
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

	@Override
	public ProgramInfosJson fromJson(String srcJson) {
		ProgramInfosJson resultJson = null;
		try {
			// Any exception during parsing is logged and the result stays null.
			resultJson = gson.fromJson(srcJson,new TypeToken<ProgramInfosJson>(){}.getType());
			
		} catch (Exception e) {
			IDFLog.e("转换ProgramInfosJson对象时出错");
		}
		return resultJson;
	}

}
