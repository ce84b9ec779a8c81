/*
 * Holds the query fields for listing catalogs, checks them with checkParams, turns them into a
 * key-sorted request map with getParamsMap, and parses the reply text into a CatalogJson with
 * fromJson, using the gson instance inherited from BaseParameters. The numeric fields are boxed
 * Integer values that stay null until their setters run. Because each getter returns int, calling
 * one before its setter throws NullPointerException from unboxing.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 查询可用目录列表
 */
public class GetCatalogParameters extends BaseParameters {

    private Integer accessSource; //int 接入来源（必填）
    private Integer catalogType; //	int 目录类型 ：1：根节点目录 2：子节点目录（必填）
    private Integer parentId; //	int 父目录ID（catalogType=2时必填）
	private String userCode; //string 用户编码（可选参数）
    

	public int getCatalogType()
	{
		return catalogType;
	}
	public void setCatalogType(int catalogType)
	{
		this.catalogType = catalogType;
	}
	public String getUserCode()
	{
		return userCode;
	}
	public void setUserCode(String userCode)
	{
		this.userCode = userCode;
	}
	public int getParentId()
	{
		return parentId;
	}
	public void setParentId(int parentId)
	{
		this.parentId = parentId;
	}
	public int getAccessSource()
	{
		return accessSource;
	}
	public void setAccessSource(int accessSource)
	{
		this.accessSource = accessSource;
	}
  
    @Override
    public IDFError checkParams(){
        // Checks run in a fixed order and stop at the first failure, so at most one IDFError comes
        // back. A null return means every required field passed.
        if(IDFTextUtil.isNull(catalogType))
        {
            return new IDFError(IDFError.CHECK_ERROR, "catalogType",
                    "catalogType不能为空");
        }else if(IDFTextUtil.isNull(accessSource))
        {
        	return new IDFError(IDFError.CHECK_ERROR, "accessSource",
            "accessSource不能为空");
        }else if(catalogType==2 &&IDFTextUtil.isNull(parentId))
        {
        	// This branch is reached only for catalogType 2, the child-node case. For catalogType
        	// 1 an unset parentId is never checked.
        	return new IDFError(IDFError.CHECK_ERROR, "parentId",
            "parentId不能为空");
        }
        return null;
    }

   
    @Override
    public Map<String, Object> getParamsMap(){
        // TreeMap orders keys alphabetically, so the map iterates as accessSource, catalogType,
        // parentId, userCode, whatever order the puts use. Unset fields are still put with null
        // values, which TreeMap accepts.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("catalogType", catalogType);
        params.put("accessSource", accessSource);
        params.put("parentId", parentId);
        params.put("userCode", userCode);

        return params;
    }

    @Override
    public CatalogJson fromJson(String jsonData)
    {
        CatalogJson catalogJson = null;
        // The anonymous TypeToken subclass gives gson the target type. Any parse exception is
        // caught and logged, and the method then returns null, so callers must check the result
        // for null.
        try
        {
            catalogJson = gson.fromJson(jsonData, new TypeToken<CatalogJson>()
            {
            }.getType());

        }
        catch (Exception e)
        {
            
            IDFLog.e("转换KeyWordJson对象时出错");
        }

        return catalogJson;
    }
}
