/*
 * Builds a request for one page of channels, filtered by type, definition, fee type and city.
 * Setters fill optional fields, checkParams never rejects, and getParamsMap sends every field, set
 * or not. fromJson parses the reply into a ChannelInfosJson, returning null when parsing fails.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelInfosJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取频道列表, one page of the channels of a channel type.
 */
public class GetChannelsParameters extends BaseParameters {

	/**
	 * Boxed Integers stay null until their int setter runs, so an unset paging or version value
	 * reaches the map as null, distinct from 0.
	 */
	private Integer channelVersion;// 频道版本
	private Integer pageSize;// 每页记录数
	private Integer curPage;// 页号,从1开始
	private String channelType;// 频道类型(参数ChannelType的pramKey)
	private String videoType;// 清晰度
	private String feeType;// 收费类型
	private String cityCode;// 城市编码

	public void setChannelVersion(int channelVersion) {
		this.channelVersion = channelVersion;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	@Override
	public IDFError checkParams() {
		// Every parameter is optional, so this check always passes.
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Worked order: keys come out as channelType, channelVersion, cityCode, curPage, feeType,
		// pageSize, videoType. After only setPageSize(20) and setCurPage(1), those two carry
		// values and the other five map to null.
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("channelVersion", channelVersion);
		params.put("pageSize", pageSize);
		params.put("curPage", curPage);
		params.put("channelType", channelType);
		params.put("videoType", videoType);
		params.put("feeType", feeType);
		params.put("cityCode", cityCode);
		return params;
	}

	@Override
	public ChannelInfosJson fromJson(String jsonData) {
		ChannelInfosJson json = null;
		try {
			// A parse failure is logged and null is returned instead of throwing, so callers must
			// handle a null ChannelInfosJson.
			json = gson.fromJson(jsonData, new TypeToken<ChannelInfosJson>() {
			}.getType());
		} catch (Exception e) {
			IDFLog.e("转换ChannelInfosJson对象时出错");
		}
		return json;
	}
}
