/*
 * Builds a query for a user's share or recommendation records from userName and userCode and
 * parses the reply into a ShareJson. checkParams requires only userName, so the one-argument
 * constructor is enough to pass validation, while userCode is then sent as a null map value.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.share.ShareJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 查询用户分享(推荐)信息参数
 */
public class QueryUserShareParameters extends BaseParameters{
	/**用户名**/
	private String userName;
	
	private String userCode;
	
	
	public QueryUserShareParameters(){}
	
	
	public QueryUserShareParameters(String userName,String userCode) {
		super();
		this.userName = userName;
		this.userCode = userCode;
	}


	public String getUserCode() {
		return userCode;
	}


	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}


	/**
	 * userCode is not checked; only a null userName produces a CHECK_ERROR.
	 */
	@Override
	public IDFError checkParams() {
		
		//userName不能为空，否则返回错误
		if(IDFTextUtil.isNull(this.userName))
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		return null;
	}

	/**
	 * Leaves userCode null, but it still appears as a key in getParamsMap.
	 */
	public QueryUserShareParameters(String userName)
	{
		this.userName = userName;
	}

	
	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("userCode", userCode);
		return params;
	}

	@Override
	public ShareJson fromJson(String jsonData) {
		ShareJson json = null;
        // Any parse exception is logged and turned into a null return.
        try{
        	json = gson.fromJson(jsonData, new TypeToken<ShareJson>(){}.getType());
        }catch (Exception e){
        	IDFLog.e("转换BooksJson对象时出错");
        }
        return json;
	}

}
