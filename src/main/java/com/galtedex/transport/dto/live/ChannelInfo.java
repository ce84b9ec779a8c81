/*
 * Describes one channel by resource code, name, type string and an int videoType, with its posters
 * as a list of the VOD Poster type; other DTOs here refer to a channel through a resourceCode or
 * channelResourceCode string.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.vod.Poster;
import java.util.List;

/**
 * 频道.
 */
public class ChannelInfo {
	private String resourceCode;
	private String channelName;
	private String channelType;
	private int videoType;
	private List<Poster> poster;

	public String getResourceCode() {
		return resourceCode;
	}
	public String getChannelName() {
		return channelName;
	}
	public String getChannelType() {
		return channelType;
	}
	public int getVideoType() {
		return videoType;
	}
	public List<Poster> getPoster() {
		return poster;
	}
}
