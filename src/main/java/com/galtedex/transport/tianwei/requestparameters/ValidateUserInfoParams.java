/*
 * Holds the five request fields for validating a user against a bound device and turns them into a
 * key-sorted parameter map. Callers are expected to run checkParams before sending. It returns
 * null when the four required fields are present, otherwise an IDFError naming the first missing
 * one. fromJson parses the reply into a BaseJsonBean and returns null rather than throwing on bad
 * input.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class ValidateUserInfoParams extends BaseParameters {
	private String verifyType;
	private String userName;
	private String bindDeviceno;
	private String servicePassWord;
	private String remark;

	public ValidateUserInfoParams() {

	}

	public ValidateUserInfoParams(String verifyType, String userName, String bindDeviceno, String servicePassWord,
			String remark) {
		this.verifyType = verifyType;
		this.userName = userName;
		this.bindDeviceno = bindDeviceno;
		this.servicePassWord = servicePassWord;
		this.remark = remark;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBindDeviceno() {
		return bindDeviceno;
	}

	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}

	public String getServicePassWord() {
		return servicePassWord;
	}

	public void setServicePassWord(String servicePassWord) {
		this.servicePassWord = servicePassWord;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A TreeMap orders keys alphabetically, so the map iterates bindDeviceno, remark,
		// servicePassWord, userName, verifyType whatever the put order; null fields still become
		// entries.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("verifyType", verifyType);
		map.put("userName", userName);
		map.put("bindDeviceno", bindDeviceno);
		map.put("servicePassWord", servicePassWord);
		map.put("remark", remark);
		return map;
	}

	@Override
	public IDFError checkParams() {
		// Fields are checked in this order and only the first empty one is reported, so with both
		// verifyType and userName empty the error key is "verifyType". remark is never checked and
		// may be empty.
		if (IDFTextUtil.isNull(verifyType)) {
			return new IDFError(IDFError.CHECK_ERROR, "verifyType", "verifyType不能为空");
		}
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		}
		if (IDFTextUtil.isNull(bindDeviceno)) {
			return new IDFError(IDFError.CHECK_ERROR, "bindDeviceno", "bindDeviceno不能为空");
		}
		if (IDFTextUtil.isNull(servicePassWord)) {
			return new IDFError(IDFError.CHECK_ERROR, "servicePassWord", "servicePassWord不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean ResourceJson = null;
		try {
			// Uses the gson instance inherited from BaseParameters; any parse exception is logged
			// and swallowed, leaving the result null.
			ResourceJson = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return ResourceJson;
	}
}
