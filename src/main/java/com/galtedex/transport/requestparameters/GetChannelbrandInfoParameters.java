/*
 * Carries a brand ID plus optional user fields for a brand-details request. checkParams requires
 * the brand ID, getParamsMap sends all three fields, and fromJson converts the reply text into a
 * ChannelbrandJson with the inherited gson instance.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelbrandJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 根据品牌id和用户信息获取品牌信息
 */
public class GetChannelbrandInfoParameters extends BaseParameters
{

	private String brandID;// string 品牌ID（必选）

	private String userName;// string 用户名(可选)

	private String userCode;// string 用户编码(可选)

	public GetChannelbrandInfoParameters()
	{

	}

	public GetChannelbrandInfoParameters(String brandID, String userName,
			String userCode)
	{
		this.brandID = brandID;
		this.userName = userName;

		this.userCode = userCode;

	}

	/**
	 * 品牌ID（必选）
	 */
	public String getBrandID()
	{
		return brandID;
	}

	public void setBrandID(String brandID)
	{
		this.brandID = brandID;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserCode()
	{
		return userCode;
	}

	public void setUserCode(String userCode)
	{
		this.userCode = userCode;
	}

	@Override
	public IDFError checkParams()
	{
		// brandID is the only required field. userName and userCode may stay null without failing
		// the check.
		if (IDFTextUtil.isNull(brandID))
		{
			return new IDFError(IDFError.CHECK_ERROR, "brandID", "brandID不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		// The sorted map always has the three keys brandID, userCode and userName. Optional fields
		// that were never set are sent as null values.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("brandID", brandID);
		params.put("userName", userName);
		params.put("userCode", userCode);

		return params;
	}

	@Override
	public ChannelbrandJson fromJson(String jsonData)
	{
		ChannelbrandJson channelbrandJson = null;
		try
		{
			// A malformed reply makes gson throw. The exception is logged and swallowed, and the
			// method returns null.
			channelbrandJson = gson.fromJson(jsonData,
					new TypeToken<ChannelbrandJson>()
					{
					}.getType());

		}
		catch (Exception e)
		{

			IDFLog.e("转换ChannelbrandJson对象时出错");
		}

		return channelbrandJson;
	}
}
