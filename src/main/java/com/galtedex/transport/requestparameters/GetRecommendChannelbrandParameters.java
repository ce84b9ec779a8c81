/*
 * Sends optional user identity for a recommended channel brand request and parses the reply into a
 * ChannelbrandsJson. No field is required, and with no constructor declared, values come only from
 * the setters.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelbrandsJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetRecommendChannelbrandParameters extends BaseParameters {
	private String userName;
	private String userCode;
	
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
	public IDFError checkParams() {
		// No required field; both user values may be null and are still sent.
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap orders the keys userCode, then userName; unset values go in as null.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userName", userName);
		map.put("userCode", userCode);
		return map;
	}

	@Override
	public ChannelbrandsJson fromJson(String srcJson) {
		ChannelbrandsJson resultJson = null;
		try {
			// Parse failures are logged and leave the result null.
			resultJson = gson.fromJson(srcJson,new TypeToken<ChannelbrandsJson>(){}.getType());

		} catch (Exception e) {
			IDFLog.e("转换ChannelbrandsJson对象时出错");
		}
		return resultJson;
	}

}
