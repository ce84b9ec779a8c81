/*
 * Carries a bound device number and a service password for a device validation request. Both are
 * sent under their own field names and both must be present for checkParams to pass. The reply is
 * parsed as a BaseJsonBean.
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

public class ValidateCombineDeviceParams extends  BaseParameters{
	/**
	 * 绑定机顶盒编码
	 */
	private String bindDeviceno;
	/**
	 * 用户点播密码
	 */
	private String servicePassWord;
	
	public ValidateCombineDeviceParams(){
		
	}
	
	/**
	 * Sets both fields; the empty constructor instead leaves them null until the setters run.
	 */
	public ValidateCombineDeviceParams(String bindDeviceno, String servicePassWord){
		this.bindDeviceno=bindDeviceno;
		this.servicePassWord=servicePassWord;
	}

	public String getBindDeviceno() {
		return bindDeviceno;
	}

	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}

	public String getServicePassWord() {
		return servicePassWord;
	}

	public void setServicePassWord(String servicePassWord) {
		this.servicePassWord = servicePassWord;
	}
	
	
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> params = new TreeMap<String,Object>();
		// In the TreeMap, bindDeviceno sorts before servicePassWord.
		params.put("bindDeviceno", bindDeviceno);
		params.put("servicePassWord", servicePassWord);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// bindDeviceno is checked first, so with both missing only its error is returned.
		if (IDFTextUtil.isNull(bindDeviceno)){
			return new IDFError(IDFError.CHECK_ERROR, "bindDeviceno", "bindDeviceno不能为空" );
		}
		if (IDFTextUtil.isNull(servicePassWord)){
			return new IDFError(IDFError.CHECK_ERROR, "servicePassWord", "servicePassWord不能为空" );
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String mJsonData) {
		// Exceptions from Gson are logged and null is returned.
		BaseJsonBean mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<BaseJsonBean>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}

}
