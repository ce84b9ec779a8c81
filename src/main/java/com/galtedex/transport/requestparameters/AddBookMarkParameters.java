/*
 * Holds the values of a bookmark request (user, resource, bookmark position, source system,
 * description, package resource) for the BaseParameters flow. checkParams reports the first
 * missing required value, or null when all are present. getParamsMap sends all seven fields
 * whether or not they are set. fromJson parses the reply into a BaseJsonBean and yields null if
 * parsing fails.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class AddBookMarkParameters extends BaseParameters {
	private String userName;
	private String userCode;
	/**
	 * This field has no constructor argument and is only set through setPackageResourceID. When it
	 * is not set, it is still sent in the map as null.
	 */
	private String packageResourceID ;
	private String resourceCode;
	/**
	 * Boxed Integer: the no-arg constructor leaves it null. The full constructor takes an int, so
	 * that path always stores a non-null value.
	 */
	private Integer bookMark;
	private String sourceSystemCode;
	private String bookMarkDesc;

	public AddBookMarkParameters() {
	}

	public AddBookMarkParameters(String userName, String userCode,
			String resourceCode, int bookMark, String sourceSystemCode,
			String bookMarkDesc) {
		this.userName = userName;
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.bookMark = bookMark;
		this.sourceSystemCode = sourceSystemCode;
		this.bookMarkDesc = bookMarkDesc;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getPackageResourceID() {
		return packageResourceID;
	}

	public void setPackageResourceID(String packageResourceID) {
		this.packageResourceID = packageResourceID;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	/**
	 * Two overloads coexist. This one accepts null; setBookMark(null) resolves here because null
	 * cannot bind to the int overload.
	 */
	public void setBookMark(Integer bookMark) {
		this.bookMark = bookMark;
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

	/**
	 * This getter unboxes the Integer field, so it throws NullPointerException while bookMark is
	 * still null, for example after the no-arg constructor with no setter call.
	 */
	public int getBookMark() {
		return bookMark;
	}

	public void setBookMark(int bookMark) {
		this.bookMark = bookMark;
	}

	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	public String getBookMarkDesc() {
		return bookMarkDesc;
	}

	public void setBookMarkDesc(String bookMarkDesc) {
		this.bookMarkDesc = bookMarkDesc;
	}

	@Override
	public IDFError checkParams() {
		if(IDFTextUtil.isNull(userName))
			return new IDFError(IDFError.CHECK_ERROR,"userName","userName不能为空");
		if(IDFTextUtil.isNull(userCode))
			return new IDFError(IDFError.CHECK_ERROR,"userCode","userCode不能为空");
		if(IDFTextUtil.isNull(resourceCode))
			return new IDFError(IDFError.CHECK_ERROR,"resourceCode","resourceCode不能为空");
		if(IDFTextUtil.isNull(bookMark))
			return new IDFError(IDFError.CHECK_ERROR,"bookMark","bookMark不能为空");
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap ordering gives bookMark, bookMarkDesc, packageResourceID, resourceCode,
		// sourceSystemCode, userCode, userName. Null values are kept as entries.
		Map<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("userName", userName);
		paramsMap.put("userCode", userCode);
		paramsMap.put("resourceCode", resourceCode);
		paramsMap.put("bookMark", bookMark);
		paramsMap.put("sourceSystemCode", sourceSystemCode);
		paramsMap.put("bookMarkDesc", bookMarkDesc);
		paramsMap.put("packageResourceID", packageResourceID);
		return paramsMap;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean result = null;
		try {
			// Parse failures are logged without the exception and turn into a null return.
			result = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return result;
	}
}
