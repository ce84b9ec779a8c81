/*
 * Paging request for the notice list: curPage and pageSize are sent as given and the reply is
 * parsed into a NoticeJson. No field is validated, so any page values, or none, reach the
 * parameter map.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.notice.NoticeJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取公告列表请求参数
 */
public class GetNoticesParameters extends BaseParameters {

	/*** 当前页**/
	private Integer	curPage;
	
	/*** 请求数量**/
	private Integer pageSize;

	public GetNoticesParameters() {
		super();
	}

	/**
	 * Argument order is pageSize then curPage, the reverse of the field order; the ints are boxed
	 * into the Integer fields.
	 */
	public GetNoticesParameters(int pageSize,int curPage) {
		super();
		this.pageSize = pageSize;
		this.curPage = curPage;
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
	public IDFError checkParams() {
		// No paging rules are enforced; zero, negative or unset values pass.
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> map = new TreeMap<String, Object>();
		// TreeMap sorts curPage before pageSize; an unset field goes in as a null value.
		map.put("curPage", curPage);
		map.put("pageSize", pageSize);
		return map;
	}

	@Override
	public NoticeJson fromJson(String srcJson) {
		NoticeJson resultJson = null;
		try {
			// A parse exception is logged and yields null.
			resultJson = gson.fromJson(srcJson,new TypeToken<NoticeJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换NoticeJson对象时出错");
		}
		return resultJson;
	}

}
