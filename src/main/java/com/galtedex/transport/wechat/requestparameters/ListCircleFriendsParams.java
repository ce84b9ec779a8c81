/*
 * Holds a user name and paging values for a friends-list request, gives them to the sender as a
 * key-sorted map, checks them, and parses the reply into ListCircleFriendsJson. Fields are set by
 * the three-argument constructor or by setters before checkParams, getParamsMap or fromJson read
 * them. The no-argument constructor leaves userName null and both ints 0.
 */
package com.galtedex.transport.wechat.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.wechat.dto.ListCircleFriendsJson;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 *朋友列表请求参数:BaseParams.这个类中包含了接口参数的 获取Map 方法
 */
public class ListCircleFriendsParams extends BaseParameters {

	private String userName;
	private int pageSize;
	private int curPage;

	public ListCircleFriendsParams(){
	}
	
	public ListCircleFriendsParams(String userName, int pageSize, int curPage) {
		this.userName = userName;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
		// TreeMap sorts keys, so the map iterates curPage, pageSize, userName whatever the put
		// order; a null userName is kept as a null value, which TreeMap allows.
		Map<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("userName", userName);
		parameters.put("pageSize", pageSize);
		parameters.put("curPage", curPage);
		return parameters;
	}

	@Override
	public IDFError checkParams() {
		if (IDFTextUtil.isNull(userName)) {
			return new IDFError(IDFError.CHECK_ERROR,"userName","userName字段不能为空");
		}
		// The int is boxed to Integer, and isNull never reports an Integer as empty, so this check
		// and the curPage check pass for every value, 0 included; only userName can yield an
		// error.
		if (IDFTextUtil.isNull(pageSize)) {
			return new IDFError(IDFError.CHECK_ERROR,"pageSize","pageSize字段不能为空");
		}
		if (IDFTextUtil.isNull(curPage)) {
			return new IDFError(IDFError.CHECK_ERROR,"curPage","curPage字段不能为空");
		}
		return null;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		// The anonymous TypeToken subclass supplies ListCircleFriendsJson as the target type; any
		// exception while parsing is logged and null is returned, so callers must handle null.
		try {
			json = gson.fromJson(jsonData, new TypeToken<ListCircleFriendsJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换BaseJsonBean对象时出错");
		}
		return json;
	}

	

	
}
