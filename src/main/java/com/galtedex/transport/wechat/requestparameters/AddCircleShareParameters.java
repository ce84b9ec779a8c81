/*
 * Request parameters for sharing an object to the circle: the sender, the target user names in one
 * string, the object type and id, and a description. The full constructor sets userName directly
 * and the other fields through setters, so any logic added to those setters also runs there.
 * checkParams validates only userName and objType, getParamsMap sends all five values, and
 * fromJson parses the reply as a BaseJsonBean.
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
 * <p>
 * 分享影坛
 * </p>
 */
public class AddCircleShareParameters extends BaseParameters{
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 分享目标用户名
	 */
	private String toUserNames;
	/**
	 * 分享对象类型
	 */
	private int objType;
	/**
	 * 分享对象id
	 */
	private int objId;
	/**
	 * 分享说明
	 */
	private String shareDesc;
	
	public AddCircleShareParameters() {}

	public AddCircleShareParameters( String userName, String toUserNames, int objType, int objId,String shareDesc) {
		this.userName = userName;
		setToUserNames(toUserNames);
		setObjType(objType);
		setObjId(objId);
		setShareDesc(shareDesc);
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	

	public  String getToUserNames() {
		return toUserNames;
	}
	
	public void setToUserNames(String toUserNames) {
		this.toUserNames = toUserNames;
	}
	
	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public  int getObjId() {
		return objId;
	}
	
	public void setObjId(int objId) {
		this.objId = objId;
	}
	
	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	@Override
	public IDFError checkParams() {
		// Only userName and objType are validated; toUserNames, objId and shareDesc go out
		// unchecked and may be null or 0.
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		}
		if (IDFTextUtil.isNull(Integer.valueOf(objType))) {
			return new IDFError(IDFError.CHECK_ERROR, "objType", "objType不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Keys come out sorted as objId, objType, shareDesc, toUserNames, userName; null strings
		// stay in the map as null values, which TreeMap permits.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("toUserNames", toUserNames);
		params.put("objType", objType);
		params.put("objId", objId);
		params.put("shareDesc", shareDesc);
		return params;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		// A malformed reply is logged and yields null instead of throwing.
		try {
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}

		return json;
	}

}
