/*
 * Builds the request that deletes a user's share items. It carries a user name, a user code and
 * the item ids joined into one string. checkParams rejects a missing user name. getParamsMap turns
 * the three fields into a sorted key map, and fromJson parses the reply into a BaseJsonBean.
 * getParamsMap does not call checkParams, so it returns whatever values are set, even ones the
 * check would reject.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/** 
 * <p>Description: 删除所有item列表</p>
 */
public class DeleteShareParameters extends BaseParameters{
	
	//用户域账号 是   String(CHAR)
	private String userName;
	//用户编码 是   String
	private String userCode;
	//Item ID 是   String
	private String ids;/*串连接*/
	
	
	public DeleteShareParameters(){}
	
	
	/**
	 * The user code comes before the user name here. Both are Strings, so swapping them at a call
	 * site compiles and silently swaps the fields.
	 */
	public DeleteShareParameters(String userCode, String userName,
			String ids) {
		super();
		this.userCode = userCode;
		this.userName = userName;
		this.ids = ids;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	@Override
	public IDFError checkParams() {
		IDFError error = null;
		if (IDFTextUtil.isNull(userName)) 
		{
			error = new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		}
		return error;
	}

	/*传入的键  
	 * 		userName userCode ids
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders keys alphabetically (ids, userCode, userName) whatever the put order,
		// and it keeps null values, so unset fields still appear as keys mapped to null.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("ids", ids);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String result) {
		BaseJsonBean json = null;
		
		// Any parse exception is logged and swallowed, so the caller gets null for unparsable
		// input and, as Gson does for a null string, for a null result.
		try {
			Type type = new TypeToken<BaseJsonBean>(){}.getType();
			json = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		
		return json;
	}

}
