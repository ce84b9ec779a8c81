/*
 * Builds a request identified by userName and userCode and parses the reply into a BooksJson with
 * the inherited gson instance. Both fields are required together.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.book.BooksJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class QueryBookParameters extends BaseParameters {
	private String userName;
	private String userCode;

	public QueryBookParameters() {
	}

	@Override
	public IDFError checkParams() {
		IDFError idfe = null;
		if (IDFTextUtil.isNull(userName) || IDFTextUtil.isNull(userCode)) {
			idfe = new IDFError(IDFError.CHECK_ERROR,
					"userName or userCode", "userName或者userCode不能为空");
		}
		return idfe;
	}

	public QueryBookParameters(String userName, String userCode) {
		super();
		this.userName = userName;
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Keys sort as userCode, then userName.
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("userName", userName);
		paraMap.put("userCode", userCode);
		return paraMap;
	}

	@Override
	public BooksJson fromJson(String jsonData) {
		BooksJson booksJson = null;
		try {
			Type type = new TypeToken<BooksJson>() {
			}.getType();
			booksJson = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换BooksJson对象时出错");
		}
		return booksJson;
	}
}
