/*
 * Carries the home page version plus optional user identity for a home page content request, and
 * parses the reply into a HomePageJson. Only homePageVersion is validated; getParamsMap sends all
 * three fields whether set or not, and fromJson turns any parse exception into a logged null
 * result.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.HomePageJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetHomePageContentParameters extends BaseParameters {
	private String homePageVersion;
	private String userCode;
	private String userName;

	public GetHomePageContentParameters() {
		super();
	}
	/**
	 * @param homePageVersion
	 * @param userCode
	 * @param userName
	 */
	public GetHomePageContentParameters(String homePageVersion,
			String userCode, String userName) {
		super();
		this.homePageVersion = homePageVersion;
		this.userCode = userCode;
		this.userName = userName;
	}
	/**
	 * @return the homePageVersion
	 */
	public String getHomePageVersion() {
		return homePageVersion;
	}
	/**
	 * @param homePageVersion the homePageVersion to set
	 */
	public void setHomePageVersion(String homePageVersion) {
		this.homePageVersion = homePageVersion;
	}
	/**
	 * @return the userCode
	 */
	public String getUserCode() {
		return userCode;
	}
	/**
	 * @param userCode the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public IDFError checkParams() {
		// homePageVersion is the only required field; when it is missing, the error carries the
		// field key and message text written below, and userCode and userName are never checked.
		if (IDFTextUtil.isNull(homePageVersion)) {
			return new IDFError(IDFError.CHECK_ERROR, "keyWord", "keyWord不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders keys alphabetically, giving homePageVersion, userCode, userName on
		// iteration; unset fields are sent as null values.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("homePageVersion", homePageVersion);
		map.put("userName", userName);
		map.put("userCode", userCode);
		return map;
	}

	@Override
	public HomePageJson fromJson(String srcJson) {
		HomePageJson resultJson = null;
		try {
			// Any exception while parsing is logged and leaves resultJson null, so callers must
			// handle a null return.
			resultJson = gson.fromJson(srcJson,new TypeToken<HomePageJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换KeyWordJson对象时出错");
		}
		return resultJson;
	}
}
