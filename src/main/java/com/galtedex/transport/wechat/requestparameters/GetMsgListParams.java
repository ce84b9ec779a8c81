/*
 * Builds a paged list query from a user name, a status value, a page size and a page number.
 * checkParams tests all four in order and returns the first failure. getParamsMap sends them
 * unchanged, and fromJson reads the reply into GetMsgListJson. The field, accessors and map key
 * all use the spelling msgStaues, so a rename must change the map key too or a different key is
 * sent.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.GetMsgListJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class GetMsgListParams extends BaseParameters {
	String userName;
	/**
	 * The map key in getParamsMap is spelled exactly as this field.
	 */
	int msgStaues;
	/**
	 * Neither paging value is clamped or adjusted here; whatever is set is what getParamsMap
	 * sends.
	 */
	int pageSize;
	int curPage;

	/**
	 * Leaves userName null and all three ints at 0.
	 */
	public GetMsgListParams() {
		super();
	}

	public GetMsgListParams(String userName, int msgStaues, int pageSize, int curPage) {
		super();
		this.userName = userName;
		this.msgStaues = msgStaues;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getMsgStaues() {
		return msgStaues;
	}

	public void setMsgStaues(int msgStaues) {
		this.msgStaues = msgStaues;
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
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("msgStaues", msgStaues);
		params.put("pageSize", pageSize);
		params.put("curPage", curPage);

		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName字段不能为空");
		}
		if (IDFTextUtil.isNull(Integer.valueOf(msgStaues))) {
			return new IDFError(IDFError.CHECK_ERROR, "msgStaues", "msgStaues字段不能为空");
		}
		if (IDFTextUtil.isNull(Integer.valueOf(pageSize))) {
			return new IDFError(IDFError.CHECK_ERROR, "pageSize", "pageSize字段不能为空");
		}
		if (IDFTextUtil.isNull(Integer.valueOf(curPage))) {
			return new IDFError(IDFError.CHECK_ERROR, "curPage", "curPage字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			json = gson.fromJson(jsonData, new TypeToken<GetMsgListJson>() {}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}

}
