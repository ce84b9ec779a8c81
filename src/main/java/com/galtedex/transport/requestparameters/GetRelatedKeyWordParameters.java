/*
 * Wraps one required keyWord for a request. checkParams demands it, getParamsMap sends it under
 * the key "keyWord", and fromJson reads the reply into a KeyWordJson using the gson instance
 * inherited from BaseParameters.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.KeyWordJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetRelatedKeyWordParameters extends BaseParameters {
	private String keyWord;

	public GetRelatedKeyWordParameters() {}

	public GetRelatedKeyWordParameters(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	@Override
	public IDFError checkParams() {
		// Null signals valid input; otherwise the returned IDFError names keyWord as the offending
		// field.
		if (IDFTextUtil.isNull(keyWord))
			return new IDFError(IDFError.CHECK_ERROR, "keyWord", "keyWord不能为空");
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> maps = new TreeMap<String, Object>();
		maps.put("keyWord", keyWord);
		return maps;
	}

	@Override
	public KeyWordJson fromJson(String jsonString) {
		KeyWordJson tempBean = null;
		try {
			// Parse errors are caught and logged, which leaves the method to return null.
			tempBean = gson.fromJson(jsonString, new TypeToken<KeyWordJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换KeyWordJson对象时出错");
		}
		return tempBean;
	}

}
