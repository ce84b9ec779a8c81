/*
 * Carries one device code for a discount-info query and sends it as the single map entry
 * bindDeviceno. checkParams requires the code, and fromJson parses the reply into
 * FavoravleInfoJson.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.tianwei.dto.FavoravleInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 查询优惠信息
 *
 */
public class QueryFavorableInfoParams extends  BaseParameters{
	/**
	 * 绑定机顶盒编码
	 */
	private String bindDeviceno;
	
	
	
	public String getBindDeviceno() {
		return bindDeviceno;
	}


	public void setBindDeviceno(String bindDeviceno) {
		this.bindDeviceno = bindDeviceno;
	}


	@Override
	public Map<String, Object> getParamsMap() {
		Map<String,Object> params = new TreeMap<String,Object>();
		params.put("bindDeviceno", bindDeviceno);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// Returns null when the device code is present, otherwise an IDFError naming bindDeviceno.
		if (IDFTextUtil.isNull(bindDeviceno)){
			return new IDFError(IDFError.CHECK_ERROR, "bindDeviceno", "bindDeviceno不能为空" );
		}
		return null;
	}

	@Override
	public FavoravleInfoJson fromJson(String mJsonData) {
		// A parse failure is logged and leaves null as the result.
		FavoravleInfoJson mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<FavoravleInfoJson>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
	}

}
