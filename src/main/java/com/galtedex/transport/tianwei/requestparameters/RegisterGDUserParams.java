/*
 * Carries a user name, password, bound device number and service password for a registration
 * request. The only constructor takes all four, and getParamsMap sends them under the same key
 * names. checkParams requires each one, and fromJson reads the reply as a plain BaseJsonBean. The
 * servicePassWord accessors sit after fromJson but work like the others.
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

public class RegisterGDUserParams extends  BaseParameters{
	
	
	
	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 用户密码
	 */
	private String passwd;
	/**
	 * 绑定机顶盒编号
	 */
	private String bindDeviceno;
	/**
	 *用户点播密码 
	 */
	private String servicePassWord;
	
	/**
	 * There is no no-argument constructor, so every instance starts from these four values, which
	 * setters may later replace.
	 */
	public RegisterGDUserParams(String userName,String passwd,String bindDeviceno, String servicePassWord){
		this.userName=userName;
		this.passwd=passwd;
		this.bindDeviceno=bindDeviceno;
		this.servicePassWord=servicePassWord;
	}
	
	
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	public String getBindDeviceno() {
		return bindDeviceno;
	}
	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders keys as bindDeviceno, passwd, servicePassWord, userName, whatever the
		// insertion order.
		Map<String,Object> params = new TreeMap<String,Object>();
		params.put("userName", userName);
		params.put("passwd", passwd);
		params.put("bindDeviceno", bindDeviceno);
		params.put("servicePassWord", servicePassWord);
		return params;
	}


	@Override
	public IDFError checkParams() {
		// All four fields are mandatory and are checked in the order userName, passwd,
		// bindDeviceno, servicePassWord, returning at the first missing one. With both passwd and
		// bindDeviceno absent, only passwd is reported.
		if (IDFTextUtil.isNull(userName)){
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空" );
		}
		if (IDFTextUtil.isNull(passwd)){
			return new IDFError(IDFError.CHECK_ERROR, "passwd", "passwd不能为空" );
		}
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
		// Parse errors are logged and yield null.
		BaseJsonBean mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<BaseJsonBean>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}



	public String getServicePassWord() {
		return servicePassWord;
	}



	public void setServicePassWord(String servicePassWord) {
		this.servicePassWord = servicePassWord;
	}

}
