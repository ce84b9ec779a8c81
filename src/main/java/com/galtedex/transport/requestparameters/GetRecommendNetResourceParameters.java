/*
 * Recommended network resource request with no parameters: checkParams always passes, getParamsMap
 * returns an empty map, and fromJson parses the reply into a RecommendNetResourceJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.thirdResource.RecommendNetResourceJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取推荐网络资源列表请求参数
 * 
 */
public class GetRecommendNetResourceParameters extends BaseParameters {


	@Override
	public IDFError checkParams() {
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A fresh empty map each call, never shared between requests.
		Map<String, Object> map = new TreeMap<String, Object>();
		return map;
	}

	@Override
	public RecommendNetResourceJson fromJson(String srcJson) {
		RecommendNetResourceJson resultJson = null;
		try {
			// Any exception while parsing is logged and null is returned.
			resultJson = gson.fromJson(srcJson,new TypeToken<RecommendNetResourceJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换RecommendNetResourceJson对象时出错");
		}
		return resultJson;
	}

}
