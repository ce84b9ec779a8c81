/*
 * Wraps a list of ChannelCurrentPrograms entries on top of BaseJsonBean; the list is null until a
 * constructor argument or the setter supplies it.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class ChannelMutilCurrentProgramsJson extends BaseJsonBean {
	/**
	 * Declared without private, so other classes in this package can read or replace the list
	 * without going through the accessors.
	 */
	List<ChannelCurrentPrograms> channelPrograms ;

	public ChannelMutilCurrentProgramsJson() {
		super();
	}

	public ChannelMutilCurrentProgramsJson(
			List<ChannelCurrentPrograms> channelPrograms) {
		super();
		this.channelPrograms = channelPrograms;
	}

	public List<ChannelCurrentPrograms> getChannelPrograms() {
		return channelPrograms;
	}

	public void setChannelPrograms(
			List<ChannelCurrentPrograms> channelPrograms) {
		this.channelPrograms = channelPrograms;
	}

	

	
}
