/*
 * Request parameters for deleting one content item: user code, directory id and content id.
 * getParamsMap puts all three into a sorted TreeMap. checkParams requires each of them, in that
 * order. fromJson parses the reply into a CommonResultJson and returns null if parsing fails.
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
 * 描述：此类的作用是封装删除内容的接口参数和对参数进行校验,并把返回的Json对象转换成相应的对象
  * <p>删除内容</p>
 */
public class DeleteContentParameters extends BaseParameters{
	/**
	 * 用户编号
	 */
	private String userCode;
	/**
	 * 目录id
	 */
	private String categoryId;
	/**
	 * 内容id
	 */
	private String contentId;
	
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public DeleteContentParameters() {
		super();
	}

	public DeleteContentParameters(String userCode,String categoryId,String contentId) {
		super();
		this.userCode=userCode;
		this.categoryId=categoryId;
		this.contentId=contentId;
	}
	
	/**
	 * 获得参数Map
	 *
	 * @return 参数Map
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders the keys as categoryId, contentId, userCode, whatever order the put
		// calls use. Null fields become null-valued entries.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userCode", userCode);
		paramsMap.put("categoryId", categoryId);
		paramsMap.put("contentId", contentId);
		return paramsMap;
	}
	
	/**
	 * <p>校验接口参数，如果校验不通过，返回错误对象，通过则返回NULL</p>
	 * 
	 * @return 错误对象
	 */
	@Override
	public IDFError checkParams() {
		// Only the first missing field is reported. For example, with both categoryId and
		// contentId empty, the error names categoryId.
		if (IDFTextUtil.isNull(userCode)) { //检验用户编号不能为空
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		} else if (IDFTextUtil.isNull(categoryId)) { //检验目录id不能为空
			return new IDFError(IDFError.CHECK_ERROR, "categoryId", "categoryId不能为空");
		} else if(IDFTextUtil.isNull(contentId)){//检验内容id不能为空
			return new IDFError(IDFError.CHECK_ERROR, "contentId", "contentId不能为空");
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
			// Any exception from gson is caught and logged, and the method returns null. Callers
			// must check for null before using the result.
			commonResultJson = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return commonResultJson;
	}
}
