/*
 * Requests a single named parameter: pramName must be present to pass checkParams, is sent as the
 * map's only entry, and the reply is parsed into a PramJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.PramJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 按参数名获取参数的请求参数
 * 
 */
public class GetPramParameters extends BaseParameters {

	private String pramName;

	public GetPramParameters() {
		super();
	}

	public GetPramParameters(String pramName) {
		super();
		this.pramName = pramName;
	}

	public String getPramName() {
		return pramName;
	}

	public void setPramName(String pramName) {
		this.pramName = pramName;
	}

	@Override
	public IDFError checkParams() {
		// A missing pramName is reported as a CHECK_ERROR naming that field.
		if (IDFTextUtil.isNull(pramName)) {
			return new IDFError(IDFError.CHECK_ERROR, "pramName", "pramName不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A one-entry map; its key matches the field name.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("pramName", pramName);
		return map;
	}
	
	@Override
	public PramJson fromJson(String srcJson) {
		PramJson resultJson = null;
		try {
			// Any exception during parsing is logged and yields null.
			resultJson = gson.fromJson(srcJson,new TypeToken<PramJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换PramJson对象时出错");
		}
		return resultJson;
	}
}
