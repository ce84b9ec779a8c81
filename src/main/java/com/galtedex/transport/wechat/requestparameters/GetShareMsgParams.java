/*
 * Builds a paged query from a user name, a share type, a page size and a current page number, and
 * parses the reply into CircleSharesJson. getParamsMap always sends all four values. checkParams
 * vets only userName and shareType, so the paging values go out as set, 0 if never set. fromJson
 * returns null when parsing throws.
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

/**
 * <P>获取朋友圈信息</p>
 */
public class GetShareMsgParams extends BaseParameters{
	/** 登陆用户id */
	private String userName;
	/** 分享的内容类型 */
	private int shareType;
	/** 每页显示数量 */
	private int pageSize;
	/** 当前页 */
	private int curPage;
	/**
	 * Leaves userName null and shareType, pageSize and curPage at 0.
	 */
	public GetShareMsgParams() {
		super();
	}
	
	/**
	 * The values are stored as given; checkParams covers only userName and shareType.
	 */
	public GetShareMsgParams(String userName, int shareType, int pageSize, int curPage) {
		super();
		this.userName = userName;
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
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("userName", userName);
		params.put("shareType", shareType);
		params.put("pageSize", pageSize);
		params.put("curPage", curPage);

		return params;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName字段不能为空");
		}
		if (IDFTextUtil.isNull(Integer.valueOf(shareType))) {
			return new IDFError(IDFError.CHECK_ERROR, "shareType", "shareType字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			json = gson.fromJson(jsonData, new TypeToken<CircleSharesJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换CircleSharesJson对象时出错");
		}
		return json;
	}

}
