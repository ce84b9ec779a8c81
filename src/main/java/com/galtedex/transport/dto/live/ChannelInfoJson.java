/*
 * Wraps a single ChannelInfo on top of BaseJsonBean. The no-argument constructor leaves it null,
 * and the one-argument constructor or setChannelInfo stores the given object by reference.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

public class ChannelInfoJson extends BaseJsonBean{
	private ChannelInfo channelInfo;

	public ChannelInfoJson() {
		super();
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}
	public ChannelInfoJson(ChannelInfo channelInfo) {
		super();
		this.channelInfo = channelInfo;
	}

	
}
