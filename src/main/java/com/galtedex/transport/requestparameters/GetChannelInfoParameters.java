/*
 * Builds the request for one channel's details. The channel may be identified by resourceCode, by
 * channelId, or by the tsID and serviceID pair. checkParams makes sure at least one of these
 * identifiers is complete, getParamsMap sends all four fields, and fromJson parses the reply into
 * a ChannelInfoJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取频道信息
 * 必须在resourceCode、channelId和tsID+serviceID中,取出至少一个
 */
public class GetChannelInfoParameters extends BaseParameters {

	private String resourceCode;// string 频道编码, 按照3选1的规则
	private String channelId;//string 频道ID  按照3选1的规则
	private String tsID;    //短位串频道的tsID
	private String serviceID;//短位串频道的serviceID

	public GetChannelInfoParameters()
	{

	}

	public GetChannelInfoParameters(String resourceCode)
	{

		this.resourceCode = resourceCode;
	}

	public String getResourceCode()
	{
		return resourceCode;
	}

	public void setResourceCode(String resourceCode)
	{
		this.resourceCode = resourceCode;
	}

	@Override
	public IDFError checkParams()
	{
		// The check fails only when resourceCode and channelId are both unset and the
		// tsID/serviceID pair is incomplete. With only tsID set the check fails. With tsID and
		// serviceID both set it passes, even if the other two fields are empty.
		if (IDFTextUtil.isNull(resourceCode)
				&&IDFTextUtil.isNull(channelId)
				&&(IDFTextUtil.isNull(tsID)||IDFTextUtil.isNull(serviceID)))
		{
			// The error always names resourceCode as the field, even when the pair was the
			// incomplete part.
			return new IDFError(IDFError.CHECK_ERROR, "resourceCode",
					"resourceCode || channelId不能为空 || tsid&serviceId不能为空");
		}
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		// All four keys are always put, including the ones left unset, so the alphabetically
		// sorted map carries null for any identifier that was not used.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("resourceCode", resourceCode);
		params.put("channelId", channelId);
		params.put("tsID", tsID);
		params.put("serviceID", serviceID);

		return params;
	}

	@Override
	public ChannelInfoJson fromJson(String jsonData)
	{
		ChannelInfoJson resourceJson = null;
		try
		{
			// Any exception while parsing is logged and swallowed, and the method returns null in
			// that case.
			resourceJson = gson.fromJson(jsonData,
					new TypeToken<ChannelInfoJson>()
					{
					}.getType());

		}
		catch (Exception e)
		{

			IDFLog.e("转换ChannelInfoJson对象时出错");
		}

		return resourceJson;
	}

	public String getChannelId()
	{
		return channelId;
	}

	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	public String getTsID()
	{
		return tsID;
	}

	public void setTsID(String tsID)
	{
		this.tsID = tsID;
	}

	public String getServiceID()
	{
		return serviceID;
	}

	public void setServiceID(String serviceID)
	{
		this.serviceID = serviceID;
	}
}
