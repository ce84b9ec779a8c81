/*
 * Requests a user's bookmark list. It holds the user name, user code, resource code and an
 * optional source system code, and only the user code is validated. All four values go into a
 * sorted map, and the reply is parsed into BookMarksJson. The value constructor takes its
 * arguments in field order, and all four are Strings, so swapped arguments still compile.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.bookmark.BookMarksJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>Description: 获取书签列表</p>
 *
 */
public class GetBookMarkParameters extends BaseParameters 
{
	//用户名 是  String
	private String userName;
	//用户编码 是  String
    private String userCode;
    //资源分级编码 是  String
    private String resourceCode;
    //数据来源编码 否 String
    private String sourceSystemCode;
    
    
    
    /**
     * Leaves every field null, so checkParams fails until setUserCode is called.
     */
    public GetBookMarkParameters(){}
    
	/**
	 * @param userName
	 * @param userCode
	 * @param resourceCode
	 * @param sourceSystemCode
	 */
	public GetBookMarkParameters(String userName, String userCode,
			String resourceCode, String sourceSystemCode) {
		// Stores the four arguments as given, with no checks; validation happens only in
		// checkParams.
		super();
		this.userName = userName;
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.sourceSystemCode = sourceSystemCode;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	
	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// Only userCode is enforced. userName and resourceCode, though marked required in their
		// field notes, pass even when missing.
		if (IDFTextUtil.isNull(userCode)) 
		{
			error = new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		return error;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// The TreeMap orders the keys resourceCode, sourceSystemCode, userCode, userName, and
		// keeps null values for unset fields.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("sourceSystemCode", sourceSystemCode);
		return paramsMap;
	}

	@Override
	public BookMarksJson fromJson(String result) {
		BookMarksJson json = null;
		
		// Gson parses the reply into BookMarksJson. Any exception is logged and swallowed, so the
		// caller gets null for unparsable input.
		try {
			Type type = new TypeToken<BookMarksJson>(){}.getType();
			json = gson.fromJson(result, type);
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		
		return json;
	}

}
