/*
 * Carries the parameters of a paged share-details request: the requesting user, the sharer, a
 * share type, a page size and a page number. getParamsMap exposes all five fields in a key-sorted
 * map, checkParams validates them and fromJson turns the reply text into CircleSharesJson. The
 * fields are plain mutable state, set by the full constructor or by setters; the no-argument
 * constructor leaves both strings null and all ints 0.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.CircleSharesJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class PagerCircleShareDetailsParams extends BaseParameters {
	private String userName;
	private String sharerName;
	private int shareType;
	private int pageSize;
	private int curPage;

	public PagerCircleShareDetailsParams(){
	}
	
	public PagerCircleShareDetailsParams(String userName, String sharerName,
			int shareType, int pageSize, int curPage) {
		this.userName = userName;
		this.sharerName = sharerName;
		this.shareType = shareType;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSharerName() {
		return sharerName;
	}

	public void setSharerName(String sharerName) {
		this.sharerName = sharerName;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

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
	public Map<String, Object> getParamsMap() {
		// Sorted keys give the order curPage, pageSize, shareType, sharerName, userName; null
		// strings are sent as null values.
		Map<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("userName", userName);
		parameters.put("sharerName", sharerName);
		parameters.put("shareType", shareType);
		parameters.put("pageSize", pageSize);
		parameters.put("curPage", curPage);
		return parameters;
	}

	@Override
	public IDFError checkParams() {
		// Only userName and shareType are tested, and sharerName, pageSize and curPage go out
		// unchecked. The shareType test boxes the int, which isNull never treats as empty, so an
		// error here can come only from a null or empty userName.
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR,"userName","userName字段不能为空");
		}
		if (IDFTextUtil.isNull(shareType)) {
			return new IDFError(IDFError.CHECK_ERROR,"shareType","shareType字段不能为空");
		} 
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		// Any parse exception is logged and null is returned in place of a CircleSharesJson.
		try {
			json = gson.fromJson(jsonData, new TypeToken<CircleSharesJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换CircleSharesJson对象时出错");
		}
		return json;
	}

	

	
}
