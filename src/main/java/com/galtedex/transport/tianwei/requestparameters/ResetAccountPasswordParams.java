/*
 * Carries only an account name for a password-reset request. The name is sent as userName and
 * required by checkParams, and the reply is parsed into a BaseJsonBean.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class ResetAccountPasswordParams  extends  BaseParameters{
	/**
	 * 账号名称
	 */
	private String userName;
	
	/**
	 * The empty constructor leaves userName null, so setUserName must run before checkParams will
	 * pass.
	 */
	public ResetAccountPasswordParams(){
		
	}
	
	public ResetAccountPasswordParams(String userName){
		this.userName=userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> params = new TreeMap<String,Object>();
		params.put("userName", userName);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// A missing name yields an IDFError tagged with the field name userName; otherwise the
		// result is null.
		if (IDFTextUtil.isNull(userName)){
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空" );
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String mJsonData) {
		// If parsing throws, the error is logged and null is returned instead.
		BaseJsonBean mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<BaseJsonBean>(){}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}

}
