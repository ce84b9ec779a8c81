/*
 * Prepares a user lookup by smartCard value. The card is supplied only through setSmartCard,
 * checkParams requires it, getParamsMap sends it under "smartCard", and fromJson reads the reply
 * as UsersJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.UsersJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户绑定查询接口参数Bean
 * 
 */

public class GetUserByCardParameters extends BaseParameters {

	/**
	 * No constructor sets this and no getter reads it, so setSmartCard must be called before
	 * checkParams or the value stays null.
	 */
	private String smartCard;

	public void setSmartCard(String smartCard) {
		this.smartCard = smartCard;
	}
	
	/**
	 * 必填
	 */
	@Override
	public IDFError checkParams() {
		if(IDFTextUtil.isNull(smartCard))
			return new IDFError(IDFError.CHECK_ERROR, "smartCard", "smartCard不能为空");
		return null;
	}

	/**
	 * 获取请求参数集合
	 * 
	 * @return Map<String,Object> 请求参数集合
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> maps = new TreeMap<String, Object>();
		maps.put("smartCard", smartCard);
		return maps;
	}

	@Override
	public UsersJson fromJson(String jsonString) {
		UsersJson usersJson = null;
		try {
			// Errors are logged and null is returned.
			usersJson = gson.fromJson(jsonString, new TypeToken<UsersJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换LoginJson对象时出错");
		}
		return usersJson;
	}

}
