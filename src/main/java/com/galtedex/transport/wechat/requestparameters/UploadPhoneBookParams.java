/*
 * Carries a user name and the whole phone book as a single string for an upload request.
 * getParamsMap sends both under their field names, checkParams requires only userName, and
 * fromJson reads the reply as a plain BaseJsonBean with no request-specific fields.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 *上传通讯录请求参数:BaseParams.这个类中包含了接口参数的 获取Map 方法
 */
public class UploadPhoneBookParams extends BaseParameters {

	private String userName;
	private String phoneBookStr; 

	public UploadPhoneBookParams(){
	}
	
	public UploadPhoneBookParams(String userName, String phoneBookStr) {
		this.userName = userName;
		this.phoneBookStr = phoneBookStr;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhoneBookStr() {
		return phoneBookStr;
	}

	public void setPhoneBookStr(String phoneBookStr) {
		this.phoneBookStr = phoneBookStr;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	} 

	@Override
	public Map<String, Object> getParamsMap() {
		// Keys sort to phoneBookStr before userName. A null phoneBookStr is still put as a null
		// value, because checkParams never tests it.
		Map<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("userName", userName);
		parameters.put("phoneBookStr", phoneBookStr);
		return parameters;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR,"userName","userName字段不能为空");
		} 
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		// Any parse exception is logged and null is returned.
		try {
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

	

	
}
