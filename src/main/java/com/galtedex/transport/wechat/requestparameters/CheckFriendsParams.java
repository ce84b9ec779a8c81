/*
 * Request parameters asking whether friendUserName is a friend of userName. checkParams requires
 * both names, and getParamsMap sends them under sorted keys. fromJson parses the reply into a
 * CheckFriendsJson whose isFriend flag holds the reply's value, or returns null if parsing fails.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.CheckFriendsJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class CheckFriendsParams extends BaseParameters {
	/**
	 * 用户
	 */
	private String userName;

	/**
	 * 要检查的用户
	 */
	private String friendUserName;

	public CheckFriendsParams() {
	}

	public CheckFriendsParams(String userName, String friendUserName) {
		this.userName = userName;
		this.friendUserName = friendUserName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap sorts friendUserName before userName.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("friendUserName", friendUserName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// userName is checked first, so when both names are missing only its error is returned.
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName",
					"userName字段不能为空");
		}
		if (IDFTextUtil.isNull(friendUserName)) {
			return new IDFError(IDFError.CHECK_ERROR, "friendUserName",
					"friendUserName字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			// Reading the reply as CheckFriendsJson lets callers cast the BaseJsonBean result and
			// call isFriend; a reply without an isFriend value leaves it false.
			json = gson.fromJson(jsonData,
					new TypeToken<CheckFriendsJson>() {
					}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}
}
