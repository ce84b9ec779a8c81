/*
 * Carries the parameters for listing a user's live-stream favorites: userCode, which checkParams
 * requires, and an optional resourceCode. getParamsMap sends both keys, with a null value when a
 * field is unset, and fromJson parses the reply into a LiveFavoriteInfoJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.LiveFavoriteInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 查询用户所有的直播收藏的参数类
 *
 */
public class QueryLiveFavoriteParameters extends BaseParameters{
	
	/**用户Code**/
	private String userCode;
	/**资源编码**/
	private String resourceCode;
	
	
	public QueryLiveFavoriteParameters(){}

	
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public QueryLiveFavoriteParameters(String userCode, String resourceCode) {
		super();
		this.userCode = userCode;
		this.resourceCode = resourceCode;
	}

	/**
	 * Returns null when userCode is present, otherwise a CHECK_ERROR that names userCode.
	 */
	@Override
	public IDFError checkParams() {
		
		//userCode不能为空，否则返回错误
		if(IDFTextUtil.isNull(this.userCode))
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userCode", userCode);
		params.put("resourceCode", resourceCode);
		
		return params;
	}
	
	@Override
	public LiveFavoriteInfoJson fromJson(String jsonData) {
		LiveFavoriteInfoJson json = null;
        // Parse failures are logged and swallowed, which leaves null as the result.
        try{
        	json = gson.fromJson(jsonData, new TypeToken<LiveFavoriteInfoJson>(){}.getType());
        }catch (Exception e){
        	IDFLog.e("转换LiveFavoriteInfoJson对象时出错");
        }
        return json;
	}

}
