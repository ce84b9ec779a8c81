/*
 * Request parameters for restoring or permanently deleting a folder in the recycle bin: user code,
 * operation type, directory id and expiry date. getParamsMap puts all four into a sorted TreeMap.
 * checkParams validates only userCode and type, so categoryId and expiryDate may be null and are
 * still sent. fromJson parses the reply into a CommonResultJson, returning null if parsing fails.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.netdisk.dto.CommonResultJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 *
 * 描述：此类的作用是封装还原或彻底删除文件夹的接口参数和对参数进行校验,并把返回的Json对象转换成相应的对象
 
 */
public class OptRecycleFolderParameters extends BaseParameters{
	/**
	 * 用户编号
	 */
	private String userCode;
	/**
	 * 类型(restore:还原,delete:删除)
	 */
	private String type;
	/**
	 * 目录id
	 */
	private String categoryId;
	/**
	 * 过期时间
	 */
	private String expiryDate;
	/**
	 * The argument order is userCode, type, categoryId, expiryDate. Because all four are Strings,
	 * swapping type and categoryId at a call site would compile without error.
	 */
	public OptRecycleFolderParameters(String userCode,String type,String categoryId,String expiryDate) {
		super();
		this.userCode=userCode;
		this.categoryId=categoryId;
		this.type = type;
		this.expiryDate=expiryDate;
	} 
	
	public OptRecycleFolderParameters() {
		super();
	}
	
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	/**
	 * 获得参数Map
	 *
	 * @return 参数Map
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders the keys as categoryId, expiryDate, type, userCode. Null fields are
		// kept as null-valued entries.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userCode", userCode);
		paramsMap.put("type", type);
		paramsMap.put("categoryId", categoryId);
		paramsMap.put("expiryDate", expiryDate);
		return paramsMap;
	}
	
	/**
	 * <p>校验接口参数，如果校验不通过，返回错误对象，通过则返回NULL</p>
	 * 
	 * @return 错误对象
	 */
	@Override
	public IDFError checkParams() {
		// Only userCode and type are required, and userCode is checked first. Any non-empty type
		// passes, whatever its value.
		if (IDFTextUtil.isNull(userCode)) { //检验用户编号不能为空
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		} else if (IDFTextUtil.isNull(type)) { //检验类型不能为空
			return new IDFError(IDFError.CHECK_ERROR, "type", "type不能为空");
		} 
		return null;
	}
	
	/**
	 * <p>把json对象转为目标对象</p>
	 * 
	 * @param  jsonData(json格式字符串)
	 * @return 结果对象
	 */
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		CommonResultJson commonResultJson = null;
		try {
			// Exceptions from gson are caught and logged, so a malformed reply makes this method
			// return null.
			commonResultJson = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return commonResultJson;
	}
}
