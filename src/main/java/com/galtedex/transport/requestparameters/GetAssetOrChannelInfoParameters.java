/*
 * Requests play information for one item, which the field note marks as on-demand or live. Both
 * the resource code and the play type are required, and they are checked in that order. Both go
 * into a two-key map, and the reply is parsed into AssetOrChannelInfoJson. The play type is kept
 * as a String, not a number.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.AssetOrChannelInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/** 
 * <p>Description: 点播或直播</p>
 */
public class GetAssetOrChannelInfoParameters extends BaseParameters 
{
	//栏目或直播编号 是  String
    private String resourceCode;
    /**播放类型 是           0:点播;1:直播;*/
    private String playType;
   
    
	/**
	 * Leaves both fields null; set them before checkParams or it reports resourceCode.
	 */
	public GetAssetOrChannelInfoParameters() {
		super();
	}
	/**
	 * @param resourceCode
	 * @param playType
	 */
	public GetAssetOrChannelInfoParameters(String resourceCode, String playType) {
		super();
		this.resourceCode = resourceCode;
		this.playType = playType;
	}


	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	
	/**
	 * Per the field note the expected values are "0" and "1", but nothing here enforces that.
	 */
	public String getPlayType() {
		return playType;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#checkParams()
	 */
	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// Only the first failure is returned, so with both fields missing the caller sees just the
		// resourceCode error. playType is checked only for presence, so a value such as "2"
		// passes.
		if(IDFTextUtil.isNull(resourceCode)){
			//错误参数
			error = new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空");
		}else if(IDFTextUtil.isNull(playType)){
			//错误参数
			error = new IDFError(IDFError.CHECK_ERROR, "playType", "playType不能为空");
		}
		
		return error;
	}

	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#getParamsMap()
	 */
	/*传入的键  
	 * 	resourceCode playType
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders the keys playType, resourceCode.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("playType", playType);
		return paramsMap;
	}
	/* 
	 * @see com.galtedex.transport.requestparameters.BaseParameters#fromJson(java.lang.String)
	 */
	@Override
	public AssetOrChannelInfoJson fromJson(String result) {
		AssetOrChannelInfoJson data=null;
		
		// Any parse exception is logged and yields a null return.
		try {
			Type type = new TypeToken<AssetOrChannelInfoJson>(){}.getType();
			data = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换AssetOrChannelInfoJson对象时出错");
		}
		
		return data;
	}

}
