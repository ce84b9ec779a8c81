/*
 * Holds one channel's schedule around the present: the previous, current and next program, plus
 * the channel's identity fields. The four-argument constructor goes through the public setters, so
 * any logic later added to a setter also runs during construction.
 */
package com.galtedex.transport.dto;

import com.galtedex.transport.dto.vod.LiveProgramInfo;

public class ChannelPrograms {

	// 当前播放节目
	private LiveProgramInfo currentProgram;
	// 下个播放节目
	private LiveProgramInfo nextProgram;
	// 上一个播放节目
	private LiveProgramInfo lastProgram;
	// 频道资源唯一标识
	private String channelResourceCode;
	// 频道名称
	private String channelName;
	
	/**
	 * Channel poster value; neither constructor sets it, so it stays null until setChannelPoster
	 * is called.
	 */
	private String channelPoster;
	
	
	public ChannelPrograms() {

	}

	/**
	 * Fills the three program slots and the resource code. channelName and channelPoster stay null
	 * until their setters run, and null program arguments are stored as given.
	 */
	public ChannelPrograms(LiveProgramInfo currentProgram,
			LiveProgramInfo nextProgram, LiveProgramInfo lastProgram,
			String channelCode) {
		setCurrentProgram(currentProgram);
		setNextProgram(nextProgram);
		setLastProgram(lastProgram);
		setChannelResourceCode(channelCode);

	}

	public LiveProgramInfo getCurrentProgram() {
		return currentProgram;
	}

	public void setCurrentProgram(LiveProgramInfo currentProgram) {
		this.currentProgram = currentProgram;
	}

	public LiveProgramInfo getNextProgram() {
		return nextProgram;
	}

	public void setNextProgram(LiveProgramInfo nextProgram) {
		this.nextProgram = nextProgram;
	}

	public LiveProgramInfo getLastProgram() {
		return lastProgram;
	}

	public void setLastProgram(LiveProgramInfo lastProgram) {
		this.lastProgram = lastProgram;
	}

	public String getChannelResourceCode() {
		return channelResourceCode;
	}

	public void setChannelResourceCode(String channelResourceCode) {
		this.channelResourceCode = channelResourceCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelPoster() {
		return channelPoster;
	}

	public void setChannelPoster(String channelPoster) {
		this.channelPoster = channelPoster;
	}

}
