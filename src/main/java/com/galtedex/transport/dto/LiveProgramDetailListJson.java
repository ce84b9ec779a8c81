/*
 * Response bean carrying a list with one ChannelPrograms snapshot per entry, plus the ret code and
 * message passed to BaseJsonBean. It has no no-argument constructor.
 */
package com.galtedex.transport.dto;

import java.util.List;

public class LiveProgramDetailListJson extends BaseJsonBean {

	private List<ChannelPrograms> channelPrograms;

	public LiveProgramDetailListJson(int ret, String retInfo,
			List<ChannelPrograms> channelPrograms) {
		super(ret, retInfo);
		this.channelPrograms = channelPrograms;
	}

	public List<ChannelPrograms> getChannelPrograms() {
		return channelPrograms;
	}

	public void setChannelPrograms(List<ChannelPrograms> channelPrograms) {
		this.channelPrograms = channelPrograms;
	}
	
}
