/*
 * Carries a keyword search: user code, keyword, content type, category id, page and page size.
 * getParamsMap sends all six. checkParams requires only the user code, keyword, page and page
 * size, so contentType and categoryId are optional filters that may go out as null. fromJson
 * parses the reply as the base BaseJsonBean type, not a search-specific bean. Gson therefore fills
 * only the fields BaseJsonBean declares and ignores any others in the reply.
 */
package com.galtedex.transport.netdisk.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class SearchResultParameters extends BaseParameters {
	/**
	 * 用户编码
	 */
	private String userCode;
	
	/**
	 * 检索关键字
	 */
	private String keyWord;
	
	/**
	 * Not validated, so it can be left unset to search every content type.
	 */
	private String contentType;
	
	/**
	 * Also optional, so leaving it unset does not restrict the search by category.
	 */
	private String categoryId;
	
	private String toPage;
	
	private String pageSize;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getToPage() {
		return toPage;
	}

	public void setToPage(String toPage) {
		this.toPage = toPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public SearchResultParameters() {
		super();
	}

	/**
	 * Six positional strings in the order user code, keyword, content type, category id, page,
	 * page size; both optional filters sit in the middle.
	 */
	public SearchResultParameters(String userCode, String keyWord, String contentType, String categoryId, String toPage,
			String pageSize) {
		super();
		this.userCode = userCode;
		this.keyWord = keyWord;
		this.contentType = contentType;
		this.categoryId = categoryId;
		this.toPage = toPage;
		this.pageSize = pageSize;
	}
	
	@Override
	public IDFError checkParams() {
		// Required fields are tested in the order userCode, keyWord, toPage, pageSize. The first
		// one IDFTextUtil.isNull flags is returned, and null means all passed.
		if(IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR,"userCode","userCode不能为空");
		}
		if(IDFTextUtil.isNull(this.keyWord)) {
			return new IDFError(IDFError.CHECK_ERROR, "keyWord", "keyWord不能为空");
		}
		if(IDFTextUtil.isNull(this.toPage)) {
			return new IDFError(IDFError.CHECK_ERROR, "toPage", "toPage不能为空");
		}
		if(IDFTextUtil.isNull(this.pageSize)) {
			return new IDFError(IDFError.CHECK_ERROR, "pageSize", "pageSize不能为空");
		}
		return null;
	}
	
	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
		try {
			// The target type is BaseJsonBean itself, so the result carries only BaseJsonBean's
			// own fields. A parse exception is logged, and null is returned.
			json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
		}catch(Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return json;
	}
	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap orders the keys categoryId, contentType, keyWord, pageSize, toPage, userCode;
		// unset optional filters remain as null-valued entries.
		Map<String,Object> map = new TreeMap<String, Object>();
		map.put("userCode", userCode);
		map.put("keyWord", keyWord);
		map.put("contentType", contentType);
		map.put("categoryId", categoryId);
		map.put("toPage", toPage);
		map.put("pageSize", pageSize);
		return map;
	}
	

}
