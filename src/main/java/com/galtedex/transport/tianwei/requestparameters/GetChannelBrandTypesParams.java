/*
 * A request with no parameters: it always passes validation, sends an empty sorted map and parses
 * the reply into a ChannelBrandTypeJson.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.tianwei.dto.ChannelBrandTypeJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class GetChannelBrandTypesParams extends BaseParameters 
{

	@Override
	public IDFError checkParams() {
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {

		// Stays null when gson throws; only a log line records the failure.
		ChannelBrandTypeJson json = null;
		try {			
			Type type = new TypeToken<ChannelBrandTypeJson>(){}.getType();
			json = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Returned empty but mutable, a fresh TreeMap on every call.
		Map<String, Object> params = new TreeMap<String, Object>();
		return params;
	}

}
