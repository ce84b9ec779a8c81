/*
 * One channel favourite: a resourceCode plus the full ChannelInfo, which holds a resourceCode of
 * its own.
 */
package com.galtedex.transport.dto.live;

/**
 * 频道收藏.
 */
public class LiveFavoriteInfo {
	private String resourceCode;
	private ChannelInfo channel;

	public String getResourceCode() {
		return resourceCode;
	}
	public ChannelInfo getChannel() {
		return channel;
	}
}
