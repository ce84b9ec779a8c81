/*
 * Carries a user name, product code and reason, exposes them as a sorted parameter map and parses
 * the reply as a plain BaseJsonBean.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class CancleOrderProductParams extends BaseParameters {
	private String userName;
	private String productcode;
	/**
	 * Optional: checkParams never looks at it, so it may go out as a null map value.
	 */
	private String reason;
	
	public CancleOrderProductParams() {
		super();
	}
	
	public CancleOrderProductParams(String userName, String productcode, String reason) {
		super();
		this.userName = userName;
		this.productcode = productcode;
		this.reason = reason;
	}
	
	public String getUserName() {
		return userName;
	}

	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getProductcode() {
		return productcode;
	}

	
	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	
	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap order puts the keys as productcode, reason, userName; null fields are still
		// stored as entries.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("productcode", productcode);
		params.put("reason", reason);
		return params;
	}
	
	@Override
	public IDFError checkParams() {
		// userName is checked before productcode, so when both are empty only the userName error
		// comes back; null means both passed.
		return IDFTextUtil.isNull(userName) ? new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空") : 
			IDFTextUtil.isNull(productcode) ? new IDFError(IDFError.CHECK_ERROR, "productcode", "productcode不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		// Null is returned when gson throws, after logging, so callers see a null instead of an
		// exception.
		BaseJsonBean json = null;
		try {			
			Type type = new TypeToken<BaseJsonBean>() {}.getType();
			json = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

}
