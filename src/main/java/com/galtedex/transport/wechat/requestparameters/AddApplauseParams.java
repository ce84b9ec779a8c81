/*
 * Request parameters for applauding a shared object: the user name plus the object's type and id.
 * checkParams validates the three values in order, getParamsMap emits them under sorted keys, and
 * fromJson reads the reply as a plain BaseJsonBean, returning null if parsing fails.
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

/*1. userName
	2. objType
	3. objId
	*/
public class AddApplauseParams extends BaseParameters {

	/**
	 * 赞分享人用户名
	 */
	private String userName;
	
	/**
	 * 赞对象类型
	 */
	int objType;
	
	/**
	 * 赞对象id
	 */
	long objId;
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public long getObjId() {
		return objId;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// objType and objId are autoboxed into Integer and Long; the TreeMap orders the keys as
		// objId, objType, userName.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("objType", objType);
		params.put("objId", objId);
		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName字段不能为空");
		}
		// Both numbers are boxed before being passed to IDFTextUtil.isNull; when never set, they
		// hold 0.
		if (IDFTextUtil.isNull(Integer.valueOf(objType))) {
			return new IDFError(IDFError.CHECK_ERROR, "objType", "objType字段不能为空");
		}
		if (IDFTextUtil.isNull(Long.valueOf(objId))) {
			return new IDFError(IDFError.CHECK_ERROR, "objType", "objId字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;

		// Exceptions thrown by Gson are caught and logged, leaving json null.
		try {
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}

		return json;
	}

}
