/*
 * Requests the ad for one ad position. The single adPosId is required by checkParams and sent as
 * the only map key, and the reply is parsed into AdURLJson, with null on failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.system.AdURLJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>广告请求</p>
 */
public class GetADParameters extends BaseParameters{

	//广告位置 是    Integer
	private Integer adPosId;
	public GetADParameters(){}
	
	/**
	 * The int argument is boxed into the Integer field, so a value set here or through setAdPosId
	 * is never null.
	 */
	public GetADParameters(int adPosId) {
		super();
		this.adPosId = adPosId;
	}
	
	public int getAdPosId() {
		return adPosId;
	}
	public void setAdPosId(int adPosId) {
		this.adPosId = adPosId;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#checkParams()
	 */
	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// adPosId can only be null when the no-argument constructor was used and no setter was
		// called, because every other way in takes a primitive int.
		if (IDFTextUtil.isNull(this.adPosId)) 
		{
			error = new IDFError(IDFError.CHECK_ERROR, "adPosId", "adPosId不能为空");
		}
		return error;
	}

	/*传入的键  
	 * 		adPosId
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		// The value goes into the map as an Integer object, not as text.
		paramsMap.put("adPosId", this.adPosId);
		return paramsMap;
	}

	@Override
	public AdURLJson fromJson(String result) {
		AdURLJson data=null;
		// Parse failures are logged and swallowed, and null is returned.
		try 
		{
			Type type = new TypeToken<AdURLJson>(){}.getType();
			data = gson.fromJson(result, type);
		} 
		catch (Exception e)
		{
			IDFLog.e("转换FavouriteAssetListJson对象时出错");
		}
		
		return data;
	}

}
