/*
 * Packages a user name and a free-text query for a search-to-add-friend request, as a key-sorted
 * map for sending. It also checks that both strings are present and parses the reply into
 * SearchToAddFriendJson. The fields are set by the two-argument constructor or by setters before
 * those methods run.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.SearchToAddFriendJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class SearchToAddFriendParams extends BaseParameters {
	private String userName;
	private String queryParam;

	public SearchToAddFriendParams(){
	}
	
	public SearchToAddFriendParams(String userName, String queryParam) {
		this.userName = userName;
		this.queryParam = queryParam;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getQueryParam() {
		return queryParam;
	}

	public void setQueryParam(String queryParam) {
		this.queryParam = queryParam;
	}
 
	@Override
	public Map<String, Object> getParamsMap() {
		// Because TreeMap sorts keys, queryParam comes before userName when the map is iterated.
		Map<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("userName", userName);
		parameters.put("queryParam", queryParam);
		return parameters;
	}

	@Override
	public IDFError checkParams() {
		// The checks return the first failure, so a missing userName is reported even when
		// queryParam is missing too. A string of spaces passes, since isNull does not trim.
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR,"userName","userName字段不能为空");
		}
		if (IDFTextUtil.isNull(queryParam)) {
			return new IDFError(IDFError.CHECK_ERROR,"queryParam","queryParam字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		// A parse failure is logged and the method returns null.
		try {
			json = gson.fromJson(jsonData, new TypeToken<SearchToAddFriendJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}

	

	
}
