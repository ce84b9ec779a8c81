/*
 * Sends one integer brand type and parses the reply into a ChannelBrandListByTypeJson.
 */
package com.galtedex.transport.tianwei.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.tianwei.dto.ChannelBrandListByTypeJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class GetChannelBrandListByTypeParams extends BaseParameters 
{
	/**
	 * Starts at -1 so checkParams can tell an unset value apart; 0 counts as a real type.
	 */
	private int brandType = -1;  //-1 表示未设置

	public int getBrandType() {
		return brandType;
	}

	public void setBrandType(int brandType) {
		this.brandType = brandType;
	}

	@Override
	public IDFError checkParams() 
	{
		// Only -1 is rejected; any other value, negatives included, passes, so after
		// setBrandType(-2) this returns null.
		return (brandType == -1)? new IDFError(IDFError.CHECK_ERROR, "brandType", "品牌类型不能为空") : null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		ChannelBrandListByTypeJson json = null;
		try {			
			Type type = new TypeToken<ChannelBrandListByTypeJson>(){}.getType();
			json = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> params = new TreeMap<String, Object>();
		// Autoboxed into an Integer; if checkParams is skipped the map can still carry -1.
		params.put("brandType", brandType);
		return params;
	}

}
