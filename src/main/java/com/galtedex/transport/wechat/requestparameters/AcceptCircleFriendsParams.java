/*
 * Request parameters for a call between two users, fromUserName and toUserName, set by the
 * constructor or by setters. checkParams rejects any name that IDFTextUtil.isNull flags,
 * getParamsMap puts both names into a sorted map, and fromJson parses the reply as a plain
 * BaseJsonBean.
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

public class AcceptCircleFriendsParams extends BaseParameters{

	private String fromUserName;
	
	private String toUserName;
	
	public AcceptCircleFriendsParams() {}
	
	public AcceptCircleFriendsParams(String fromUserName, String toUserName) {
		this.fromUserName = fromUserName;
		this.toUserName = toUserName;
	}
	
	public String getFromUserName() {
		return fromUserName;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	public String getToUserName() {
		return toUserName;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// A TreeMap keeps its keys in natural order, so the map iterates fromUserName and then
		// toUserName, whatever the put order.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("fromUserName", fromUserName);
		params.put("toUserName", toUserName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Checks run in order and the first failure is returned, naming the field; a null return
		// means both names passed.
		if(IDFTextUtil.isNull(fromUserName)){
			return new IDFError(IDFError.CHECK_ERROR, "fromUserName", "fromUserName字段不能为空");
		}
		if(IDFTextUtil.isNull(toUserName)){
			return new IDFError(IDFError.CHECK_ERROR, "toUserName", "toUserName字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;

		// On any parse exception the error is logged and null is returned, so callers must handle
		// a null result.
		try {
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}

		return json;
	}

}
