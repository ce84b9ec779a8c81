/*
 * Request parameters for emptying a user's recycle bin. Only the user code is sent. checkParams
 * rejects an empty user code, and fromJson parses the reply into a CommonResultJson, returning
 * null if parsing fails.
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
 * 描述：此类的作用是封装清空回收站的接口参数和对参数进行校验,并把返回的Json对象转换成相应的对象
  * <p>清空回收站</p>
 */
public class ClearAllRecycleParameters extends BaseParameters{
	/**
	 * 用户编号
	 */
	private String userCode;

	public ClearAllRecycleParameters(String userCode) {
		super();
		this.userCode=userCode;
	}
	
	public ClearAllRecycleParameters() {
		super();
	}
	
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	/**
	 * 获得参数Map
	 *
	 * @return 参数Map
	 */
	@Override
	public Map<String, Object> getParamsMap() {
		// The map has a single userCode entry. If the code is null, the entry is still present
		// with a null value.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userCode", userCode);
		return paramsMap;
	}
	
	/**
	 * <p>校验接口参数，如果校验不通过，返回错误对象，通过则返回NULL</p>
	 * 
	 * @return 错误对象
	 */
	@Override
	public IDFError checkParams() {
		// Returns an error when IDFTextUtil.isNull treats userCode as empty, and null when the
		// parameters pass.
		if (IDFTextUtil.isNull(userCode)) { //检验用户编号不能为空
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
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
			// Parse exceptions are swallowed after logging, so a malformed reply produces null
			// instead of an exception.
			commonResultJson = gson.fromJson(jsonData, new TypeToken<CommonResultJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return commonResultJson;
	}
}
