/*
 * Home page resource recommendation request with no parameters: checkParams always passes,
 * getParamsMap is empty, and fromJson parses the reply into a RecommendResourceJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.RecommendResourceJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取首页资源推荐列表请求参数
 * 
 */
public class GetRecommendResourceParameters extends BaseParameters {


	@Override
	public IDFError checkParams() {
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Nothing to send; a new empty map per call.
		Map<String, Object> map = new TreeMap<String, Object>();
		return map;
	}

	@Override
	public RecommendResourceJson fromJson(String srcJson) {
		RecommendResourceJson resultJson = null;
		try {
			// A parse exception is logged and null is returned.
			resultJson = gson.fromJson(srcJson,new TypeToken<RecommendResourceJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换KeyWordJson对象时出错");
		}
		return resultJson;
	}

}
