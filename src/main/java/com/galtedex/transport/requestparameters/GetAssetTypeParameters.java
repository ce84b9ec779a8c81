/*
 * Requests the list of resource types with no parameters. checkParams always passes, getParamsMap
 * returns a fresh empty sorted map, and fromJson parses the reply into AssetTypeJson, returning
 * null on failure.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.AssetTypeJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/* *************************************************
 *@comment  获取资源类型
 * *************************************************/

public class GetAssetTypeParameters extends BaseParameters
{
	
	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#checkParams()
	 */
	@Override
	public IDFError checkParams() {
		// Always null, since this request has no input to validate.
		IDFError error=null;
		
		return error;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#getParamsMap()
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// Each call returns a new empty map, so callers may add to it without affecting other
		// calls.
		Map<String,Object> map=new TreeMap<String,Object>();
		
		return map;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#fromJson(java.lang.String)
	 */
	@Override
	public AssetTypeJson fromJson(String result) {
		AssetTypeJson data=null;
		
		// Parse exceptions are logged and swallowed, giving a null result.
		try {
			Type type = new TypeToken<AssetTypeJson>(){}.getType();
			data = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换AssetTypeJson对象时出错");
		}
		
		return data;
	}

}
