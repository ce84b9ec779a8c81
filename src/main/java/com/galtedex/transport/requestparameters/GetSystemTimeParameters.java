/*
 * Request parameters for fetching the system time, which takes no inputs. checkParams always
 * passes, getParamsMap returns an empty map, and fromJson parses the reply into SystemTimeJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.SystemTimeJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 系统获取时间接口参数Bean
 * 
 */

public class GetSystemTimeParameters extends BaseParameters {
	
	public GetSystemTimeParameters() {
		
	}
	
	@Override
	public IDFError checkParams() {
		return null;
	}

	/**
	 * 获取请求参数集合
	 * 
	 * @return Map<String,Object> 请求参数集合,请求参数的实际值类型，String，int等
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// Each call returns a fresh empty map rather than null, so the request carries no
		// parameters.
		Map<String, Object> maps = new TreeMap<String, Object>();
		return maps;
	}

	@Override
	public SystemTimeJson fromJson(String jsonString) {
		SystemTimeJson SystemTimeJson = null;
		try {
			// Parse failures are logged and null is returned.
			SystemTimeJson = gson.fromJson(jsonString, new TypeToken<SystemTimeJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换SystemTimeJson对象时出错");
		}
		return SystemTimeJson;
	}
}
