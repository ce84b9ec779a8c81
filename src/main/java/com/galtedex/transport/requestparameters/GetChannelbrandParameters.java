/*
 * Holds the optional filters for a channel brand-list request: channel code, user fields, paging
 * and play day. No field is required, so checkParams never reports an error. getParamsMap sends
 * all six fields, and fromJson parses the reply into a ChannelbrandsJson with the inherited gson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelbrandsJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取频道的品牌信息
 */
public class GetChannelbrandParameters extends BaseParameters
{

	private String channelResourceCode;// string 频道编码 (可选参数)

	private String userName;// string 用户名(可选)

	private String userCode;// string 用户编码(可选)

	private Integer pageSize;// int 最大返回记录数(可选)

	private Integer curPage;// int 指定页号,从1开始(可选)

	private String playDay;

	public GetChannelbrandParameters()
	{

	}

	/**
	 * The int pageSize and curPage arguments are autoboxed, so this constructor always leaves both
	 * paging fields non-null.
	 */
	public GetChannelbrandParameters(String channelResourceCode,
			String userName, String userCode, int pageSize, int curPage,
			String playDay)
	{
		this.channelResourceCode = channelResourceCode;
		this.userName = userName;

		this.userCode = userCode;
		this.pageSize = pageSize;
		this.curPage = curPage;
		this.playDay = playDay;
	}

	public String getChannelResourceCode()
	{
		return channelResourceCode;
	}

	public void setChannelResourceCode(String channelResourceCode)
	{
		this.channelResourceCode = channelResourceCode;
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

	/**
	 * After the no-argument constructor, pageSize and curPage are null, and these int getters
	 * throw NullPointerException until the matching setter or the full constructor has run.
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public int getCurPage()
	{
		return curPage;
	}

	public void setCurPage(int curPage)
	{
		this.curPage = curPage;
	}

	public String getPlayDay()
	{
		return playDay;
	}

	public void setPlayDay(String playDay)
	{
		this.playDay = playDay;
	}

	@Override
	public IDFError checkParams()
	{
		// Every field is optional, so validation always passes.
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		// The keys come out sorted as channelResourceCode, curPage, pageSize, playDay, userCode,
		// userName. Fields that were never set are put as null values.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("channelResourceCode", channelResourceCode);
		params.put("pageSize", pageSize);
		params.put("curPage", curPage);

		params.put("userName", userName);
		params.put("userCode", userCode);
		params.put("playDay", playDay);

		return params;
	}

	@Override
	public ChannelbrandsJson fromJson(String jsonData)
	{
		ChannelbrandsJson channelbrandsJson = null;
		try
		{
			// Any parsing exception is logged and swallowed, leaving the method to return null.
			channelbrandsJson = gson.fromJson(jsonData,
					new TypeToken<ChannelbrandsJson>()
					{
					}.getType());

		}
		catch (Exception e)
		{

			IDFLog.e("转换ChannelbrandsJson对象时出错");
		}

		return channelbrandsJson;
	}
}
