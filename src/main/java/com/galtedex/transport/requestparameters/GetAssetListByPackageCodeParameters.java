/*
 * Requests one page of the resources inside a package. It holds the package resource code, the
 * user code and name, the page size and the current page. Only the resource code is validated.
 * getParamsMap sends all five values under sorted keys, and fromJson parses the reply into
 * AssetListJson. pageSize and curPage each have an Integer setter and an int setter that write the
 * same field.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 *  <p>Description: 获取一个专题下的所有资源列表</p>
 *
 */
public class GetAssetListByPackageCodeParameters extends BaseParameters
{
	//资源包编号 是  String
    private String resourceCode;
    //用户域名 是   String
    private String userName;
    //用户编号 是   String
    private String userCode;
    //每页条数 是   Integer
    private Integer pageSize;
    //当前页数 是   Integer
    private Integer curPage;
    
    

    public GetAssetListByPackageCodeParameters()
    {
    	super();
    }
    
	/**
	 * userName is not taken here and must be set separately, or it goes out as null.
	 */
	public GetAssetListByPackageCodeParameters(String resourceCode,
			String userCode, int pageSize, int curPage) {
		super();
		this.resourceCode = resourceCode;
		this.userCode = userCode;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	/**
	 * With an int literal, the int overload below is chosen, since an exact primitive match wins
	 * over boxing. This Integer version is picked for Integer variables and can store null.
	 */
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public void setCurPage(Integer curPage) {
		this.curPage = curPage;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * The Integer field is unboxed to int on return.
	 */
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getCurPage() {
		return curPage;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// Only resourceCode is required. pageSize and curPage are not range-checked, so values
		// such as 0 or -1 are passed on as given.
		if (IDFTextUtil.isNull(resourceCode)) 
		{
			error = new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空");
		}
		return error;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders the keys curPage, pageSize, resourceCode, userCode, userName, and
		// keeps nulls for unset fields.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("pageSize", pageSize);
		paramsMap.put("curPage", curPage);
		paramsMap.put("userCode", userCode);
		paramsMap.put("userName", userName);
		return paramsMap;
	}

	@Override
	public AssetListJson fromJson(String result) {
		AssetListJson data=null;
		
		// Parse exceptions are logged and swallowed, giving a null result.
		try {
			Type type = new TypeToken<AssetListJson>(){}.getType();
			data = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换SpecialActsJson对象时出错");
		}
		
		return data;
	}
}
