/*
 * Fetches the detail of one resource, identified by a resource code or an asset ID. Either
 * identifier is enough for checkParams; user code and user name are optional. All four fields are
 * sent as map keys, and the reply is parsed into AssetDetailJson. With no value constructor, every
 * field is filled through setters.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.AssetDetailJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>Description: 获取资源的内容</p>
 *
 */
public class GetAssetDetailParameters extends BaseParameters 
{
	//资源编码或者资源唯一编码二选一 否  String
    private String resourceCode;
    //用户编码或者用户域数据二选一 否  String
    private String userCode;
    private String userName;
    
    /**
     * Alternative identifier to resourceCode; checkParams accepts the request if either one is
     * present.
     */
    private String assetID;
    
    
    
	public GetAssetDetailParameters() {
		super();
	}
	
	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// The error arises only when both identifiers are missing. For example, resourceCode null
		// with assetID "A1" passes. The error names resourceCode even though setting either field
		// would clear it.
		if (IDFTextUtil.isNull(resourceCode) 
		 && IDFTextUtil.isNull(assetID))
		{
			error = new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode or assetID不能为空");
		}
		return error;
	}

	/*传入的键  
	 * 		resourceCode userCode userName assetID
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// All four keys are included even when null, and the TreeMap orders them assetID,
		// resourceCode, userCode, userName.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("userCode", userCode);
		paramsMap.put("userName", userName);
		paramsMap.put("assetID", assetID);
		
		return paramsMap;
	}

	@Override
	public AssetDetailJson fromJson(String result) {
		AssetDetailJson data=null;
		try 
		{
			Type type = new TypeToken<AssetDetailJson>(){}.getType();
			data = gson.fromJson(result, type);
		} 
		catch (Exception e)
		{
			IDFLog.e("转换AssetDetailJson对象时出错");
		}
		
		return data;
	}
    

	public String getAssetID() {
		return assetID;
	}
	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}
	
	
}
