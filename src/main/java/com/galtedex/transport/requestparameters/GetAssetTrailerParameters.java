/*
 * Requests the trailer list with no parameters. checkParams always passes, getParamsMap always
 * returns an empty sorted map, and fromJson parses the reply into AssetTrailerJson, returning null
 * on failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.AssetTrailerJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/* *************************************************
 *@comment 获取预告片
 * *************************************************/
public class GetAssetTrailerParameters extends BaseParameters {

	/**
	 * There are no fields, so instances are interchangeable.
	 */
	public GetAssetTrailerParameters(){
		
	}
	
	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#checkParams()
	 */
	@Override
	public IDFError checkParams() {
		// There is nothing to validate, so this always returns null.
		IDFError error=null;
	
		return error;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#getParamsMap()
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// A new map is built on each call, so changes a caller makes to one result do not show up
		// in later ones.
		Map<String,Object> map=new TreeMap<String,Object>();
		
		return map;
 
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#fromJson(java.lang.String)
	 */
	@Override
	public AssetTrailerJson fromJson(String result) {
		AssetTrailerJson data=null;
		
		// A parse exception is logged and leaves data null.
		try {
			Type type = new TypeToken<AssetTrailerJson>(){}.getType();
			data = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换AssetTrailerJson对象时出错");
		}
		
		return data;
	}

}
