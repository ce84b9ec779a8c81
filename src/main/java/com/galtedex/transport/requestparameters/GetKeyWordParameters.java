/*
 * Keyword list request that sends no parameters: checkParams always passes and getParamsMap is
 * empty, so fromJson, which parses into a KeyWordJson, holds the only logic.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.KeyWordJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取关键字列表请求参数
 * 
 */
public class GetKeyWordParameters extends BaseParameters {

	@Override
	public IDFError checkParams() {
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A new empty map per call, so nothing is shared between requests.
		Map<String, Object> map = new TreeMap<String, Object>();
		return map;
	}

	@Override
	public KeyWordJson fromJson(String srcJson) {
		KeyWordJson resultJson = null;
		try {
			// Parse failures are logged and return null.
			resultJson = gson.fromJson(srcJson,new TypeToken<KeyWordJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换SpecialActsJson对象时出错");
		}
		return resultJson;
	}
}
