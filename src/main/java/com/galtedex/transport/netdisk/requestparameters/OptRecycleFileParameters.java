/*
 * Request parameters for restoring or permanently deleting a file in the recycle bin: user code,
 * operation type, content id and expiry date. getParamsMap puts all four into a sorted TreeMap.
 * checkParams validates only userCode and type, so contentId and expiryDate may be null and are
 * still sent as null entries. fromJson parses the reply into a CommonResultJson, returning null if
 * parsing fails.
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
 * 描述：此类的作用是封装还原或彻底删除文件的接口参数和对参数进行校验,并把返回的Json对象转换成相应的对象
  * <p>还原或彻底删除回收站内的文件</p>
 */
public class OptRecycleFileParameters extends BaseParameters{
	/**
	 * 用户编号
	 */
	private String userCode;
	/**
	 * 类型(restore:还原,delete:删除)
	 */
	private String type;
	/**
	 * 内容id
	 */
	private String contentId;
	/**
	 * 过期时间
	 */
	private String expiryDate;
	public OptRecycleFileParameters(String userCode, String type,
			String contentId, String expiryDate) {
		super();
		this.userCode = userCode;
		this.type = type;
		this.contentId = contentId;
		this.expiryDate = expiryDate;
	}
	
	public OptRecycleFileParameters() {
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

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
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
		// The TreeMap orders the keys as contentId, expiryDate, type, userCode. Null fields remain
		// in the map as null values.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userCode", userCode);
		paramsMap.put("type", type);
		paramsMap.put("contentId", contentId);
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
		// type is only checked for being empty. Any non-empty string passes, not just the two
		// values named in the field comment.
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
			// Any parse exception is caught and logged, so the method returns null. Callers must
			// treat null as a failed conversion.
			commonResultJson = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return commonResultJson;
	}
}
