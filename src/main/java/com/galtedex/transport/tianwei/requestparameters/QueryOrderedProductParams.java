/*
 * Carries a user name for a query of ordered products: getParamsMap sends it as userName,
 * checkParams requires it, and fromJson parses the reply into ProductInfoJson. Build it with the
 * no-argument constructor and setUserName, or pass the name directly.
 */
package com.galtedex.transport.tianwei.requestparameters;

import android.util.Log;

import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.tianwei.dto.ProductInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class QueryOrderedProductParams extends  BaseParameters{
	/**
	 * 账号用户编码
	 */
	private String userName;
	
	public QueryOrderedProductParams(){
		
	}
	
	public QueryOrderedProductParams(String userName){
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
		// A null return means the parameters are valid; otherwise the IDFError names the userName
		// field.
		if (IDFTextUtil.isNull(userName)){
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空" );
		}
		return null;
	}

	@Override
	public ProductInfoJson fromJson(String mJsonData) {
		Log.e("Query",mJsonData+"...");
		// Stays null if Gson throws; the exception is logged and not rethrown.
		ProductInfoJson mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<ProductInfoJson>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}

}
