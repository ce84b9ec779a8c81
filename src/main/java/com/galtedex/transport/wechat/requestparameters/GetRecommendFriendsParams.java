/*
 * Sends the logged-in user's name and parses the reply into GetRecommendFriendsJson. The name must
 * pass checkParams, and fromJson returns null if parsing throws. It follows the same one-field
 * flow as the phone-book request and differs only in the reply type.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.GetRecommendFriendsJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * <P>获取系统中推荐的与手机通讯录相同的好友</p>
 */
public class GetRecommendFriendsParams extends BaseParameters{
	/** 登陆用户的id */
	private String userName;

	/**
	 * userName stays null until set.
	 */
	public GetRecommendFriendsParams() {
		super();
	}

	public GetRecommendFriendsParams(String userName) {
		super();
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			json = gson.fromJson(jsonData, new TypeToken<GetRecommendFriendsJson>() {}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

}
