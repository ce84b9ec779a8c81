/*
 * Carries the userName and token for a heartbeat request. checkParams requires both, getParamsMap
 * sends them as two entries, and fromJson parses the reply into HeatBeatJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.user.HeatBeatJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 参数bean类
 */

public class HeartbeatParameters extends BaseParameters {
	/**
	 *账户
	 */
	private String userName;
	
	/**
	 *账户授权码
	 */
	private String token;
	
	
	public HeartbeatParameters() {
	}

	/**
	 * Fills both required values in one call; the no-argument constructor leaves them null until
	 * the setters run.
	 */
	public HeartbeatParameters(String userName,String token) {
		this.userName = userName;
		this.token = token;
	}
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		// userName is tested first, so a request missing both reports only userName; token is
		// checked only when userName is present.
		if(IDFTextUtil.isNull(userName))
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		else if(IDFTextUtil.isNull(token))
			return new IDFError(IDFError.CHECK_ERROR, "token", "token不能为空");
		return null;
	}
    /**
     * 获取请求参数集合
     * @return Map<String,Object> 请求参数集合
     */	
	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap orders the entries with token before userName when iterated.
		Map<String,Object> maps = new TreeMap<String,Object>();
		maps.put("userName", userName);
		maps.put("token", token);
		return maps;
	}

	@Override
	public HeatBeatJson fromJson(String jsonString) {
		HeatBeatJson tempBean=null;
		try{
			// Deserialisation failures are caught and logged, so the method returns null for
			// unparseable text.
			tempBean=gson.fromJson(jsonString, new TypeToken<HeatBeatJson>(){}.getType());
		}catch(Exception e){
			IDFLog.e("转换HeatBeatJson对象时出错");
		}
		return tempBean;
	}

}
