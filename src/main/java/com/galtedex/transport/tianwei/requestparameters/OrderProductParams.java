/*
 * Holds the fields of a product-order request and turns them into a sorted key-value map for
 * sending. It checks that the required fields are present and parses the reply into a
 * BaseJsonBean. Callers fill the fields through a constructor or the setters, run checkParams
 * before getParamsMap, and pass the response text to fromJson.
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

public class OrderProductParams extends  BaseParameters{
	/**
	 * 账号用户编码
	 */
	private String userName;
	/**
	 * 所订购产品编码
	 */
	private String productcode;
	/**
	 * 开发商编码
	 */
	private String developer;
	/**
	 * 备注
	 */
	private String remark;
	
	public OrderProductParams(){
		
	}
	/**
	 * Stores the four arguments as given; nothing is checked until checkParams runs.
	 */
	public OrderProductParams(String userName,String productcode,String developer,String remark){
		this.userName=userName;
		this.productcode=productcode;
		this.developer=developer;
		this.remark=remark;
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




	public String getDeveloper() {
		return developer;
	}




	public void setDeveloper(String developer) {
		this.developer = developer;
	}




	public String getRemark() {
		return remark;
	}




	public void setRemark(String remark) {
		this.remark = remark;
	}




	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap orders keys by string order, so the map yields developer, productcode, remark,
		// userName whatever the put order; null values stay in as entries.
		Map<String,Object> params = new TreeMap<String,Object>();
		params.put("userName", userName);
		params.put("productcode", productcode);
		params.put("developer", developer);
		params.put("remark", remark);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Checks run in field order and stop at the first missing one, so only one IDFError comes
		// back; remark is never checked.
		if (IDFTextUtil.isNull(userName)){
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空" );
		}
		if (IDFTextUtil.isNull(productcode)){
			return new IDFError(IDFError.CHECK_ERROR, "productcode", "productcode不能为空" );
		}
		if (IDFTextUtil.isNull(developer)){
			return new IDFError(IDFError.CHECK_ERROR, "developer", "developer不能为空" );
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String mJsonData) {
		// Uses the gson instance inherited from BaseParameters; any parse exception is logged and
		// null is returned, so callers must handle null.
		BaseJsonBean mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<BaseJsonBean>(){}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}

}
