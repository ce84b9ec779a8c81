/*
 * Carries a user name, password, bound device number and remark for an account registration.
 * checkParams requires only the user name and password; bindDeviceno and remark are sent even when
 * null. fromJson reads the reply as a BaseJsonBean.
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

public class RegisterParams extends  BaseParameters{
	
	
	
	/**
	 * 用户名(手机号码或email)
	 */
	private String  userName;
	/**
	 * 用户登录密码
	 */
	private String passwd;
	/**
	 * 绑定PC端或手机端机顶盒vmac
	 */
	private String bindDeviceno;
	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 * This is the only constructor; each field is set from its argument and may be null.
	 */
	public RegisterParams(String userName,String passwd,String bindDeviceno, String remark){
		this.userName=userName;
		this.passwd=passwd;
		this.bindDeviceno=bindDeviceno;
		this.remark=remark;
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
		// The TreeMap sorts keys to bindDeviceno, passwd, remark, userName; null values remain as
		// entries.
		Map<String,Object> params = new TreeMap<String,Object>();
		params.put("userName", userName);
		params.put("passwd", passwd);
		params.put("bindDeviceno", bindDeviceno);
		params.put("remark", remark);
		return params;
	}


	@Override
	public IDFError checkParams() {
		// Returns at the first missing field, checking userName before passwd; a null result means
		// the request may be sent.
		if (IDFTextUtil.isNull(userName)){
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空" );
		}
		if (IDFTextUtil.isNull(passwd)){
			return new IDFError(IDFError.CHECK_ERROR, "passwd", "passwd不能为空" );
		}
		
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String mJsonData) {
		// Any exception from Gson is logged and swallowed, leaving null as the return value.
		BaseJsonBean mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<BaseJsonBean>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}



	public String getRemark() {
		return remark;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}

}
