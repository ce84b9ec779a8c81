/*
 * Describes one 栏目 entry with its channel name and resource code, begin and end times as strings,
 * posters, and the ProgramInfo items that belong to it. Every field is private with a getter only,
 * so values can be set from outside only by reflection. Unset strings and lists are null, and
 * videoType is 0.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.vod.Poster;
import java.util.List;

/**
 * 栏目(回看). additionalInfo holds "host=...".
 */
public class Channelbrand {
	private String brandID;
	private String brandName;
	private String channelName;
	private String channelResourceCode;
	private String beginTime;
	private String endTime;
	private String desc;
	/**
	 * host is a field of its own, while additionalInfo can also carry "host=..." text; nothing in
	 * this class keeps the two in step.
	 */
	private String host;
	private String additionalInfo;
	/**
	 * Spelled palyDay, as is its getter getPalyDay, so the two names must be changed together.
	 */
	private String palyDay;
	private String remark;
	private int videoType;
	private List<Poster> poster;
	/**
	 * Nested programmes, each with its own isBook flag, times and posters.
	 */
	private List<ProgramInfo> programInfo;

	public String getBrandID() {
		return brandID;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getChannelName() {
		return channelName;
	}
	public String getChannelResourceCode() {
		return channelResourceCode;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getDesc() {
		return desc;
	}
	public String getHost() {
		return host;
	}
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public String getPalyDay() {
		return palyDay;
	}
	public String getRemark() {
		return remark;
	}
	public int getVideoType() {
		return videoType;
	}
	public List<Poster> getPoster() {
		return poster;
	}
	public List<ProgramInfo> getProgramInfo() {
		return programInfo;
	}
}
