/*
 * Carries a mobile number and a code type for a request that sends a verification code. Both go
 * into the map and both are required by checkParams. The reply is parsed as a BaseJsonBean.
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

public class SendValidCodeParams  extends  BaseParameters{
	/**
	 * 账号名称
	 */
	private String mobile;
	/**
	 * 验证码类型   reg:注册码;login:登录码;opt:修改密码;
	 */
	private String codeType;
	
	public SendValidCodeParams(){
		
	}
	
	public SendValidCodeParams(String mobile,String codeType){
		this.mobile=mobile;
		this.codeType=codeType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> params = new TreeMap<String,Object>();
		// TreeMap ordering puts codeType before mobile in the sent map.
		params.put("mobile", mobile);
		params.put("codeType", codeType);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// mobile is checked first, so if both are missing the error names mobile. codeType is
		// checked only for presence, never against any particular value.
		if (IDFTextUtil.isNull(mobile)){
			return new IDFError(IDFError.CHECK_ERROR, "mobile", "mobile不能为空" );
		}
		if (IDFTextUtil.isNull(codeType)){
			return new IDFError(IDFError.CHECK_ERROR, "codeType", "codeType不能为空" );
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String mJsonData) {
		// Parse exceptions are logged and null is returned.
		BaseJsonBean mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<BaseJsonBean>(){}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}

}
