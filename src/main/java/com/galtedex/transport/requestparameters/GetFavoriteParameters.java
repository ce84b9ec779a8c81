/*
 * Holds the user name, user code and region code for a favourite asset list request, and parses
 * the reply into a FavouriteAssetListJson. checkParams requires only userCode, getParamsMap sends
 * all three fields under their own names, and fromJson converts the response text.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.favourite.FavouriteAssetListJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description 获取用户收藏资源列表请求参数
 */
public class GetFavoriteParameters extends BaseParameters {
	/*
	 * userName => 用户名, userCode => 用户id, sourceSystemCode => 地区id
	 */
	private String userName;
	private String userCode;
	private String sourceSystemCode;

	public GetFavoriteParameters() {
		super();
	}

	public GetFavoriteParameters(String userName, String userCode,
			String sourceSystemCode) {
		super();
		this.userName = userName;
		this.userCode = userCode;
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

	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	@Override
	public IDFError checkParams() {
		// Only userCode is required; userName and sourceSystemCode may stay unset and are still
		// sent.
		if (IDFTextUtil.isNull(userCode)) {
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// TreeMap keeps keys in sorted order, so the map iterates sourceSystemCode, userCode,
		// userName whatever the put order; unset fields go in with null values, which TreeMap
		// accepts.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userName", userName);
		map.put("userCode", userCode);
		map.put("sourceSystemCode", sourceSystemCode);
		return map;
	}

	@Override
	public FavouriteAssetListJson fromJson(String srcJson) {
		FavouriteAssetListJson resultJson = null;
		try {
			// The anonymous TypeToken subclass captures the target type for the inherited gson
			// instance; any exception is caught and logged, so a malformed reply yields null
			// instead of propagating.
			resultJson = gson.fromJson(srcJson,new TypeToken<FavouriteAssetListJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换FavouriteAssetListJson对象时出错");
		}
		return resultJson;
	}

}
