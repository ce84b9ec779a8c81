/*
 * Holds one program's name, a status byte and current and total play times, each public and with
 * accessors. toString turns the status byte into a readable label.
 */
package com.talrolor;

public class SvodProgInfo {
	public String sName;    //节目文件名称
	public byte uScale;     //状态
	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public byte getuScale() {
		return uScale;
	}

	public void setuScale(byte uScale) {
		this.uScale = uScale;
	}

	public long getuCurrentTime() {
		return uCurrentTime;
	}

	public void setuCurrentTime(long uCurrentTime) {
		this.uCurrentTime = uCurrentTime;
	}

	public long getuTotalTime() {
		return uTotalTime;
	}

	public void setuTotalTime(long uTotalTime) {
		this.uTotalTime = uTotalTime;
	}

	/**
	 * Declared after their accessors, which Java allows.
	 */
	public long uCurrentTime;//当前播放时间
	public long uTotalTime; //播放总时间
	
	@Override
	public String toString() {
		// A status of 0 is shown as paused and 1 as normal playback; any other value leaves the
		// label empty.
		String isScale = "";
		if (uScale == 0) {
			isScale = "暂停";
		} else if (uScale == 1) {
			isScale = "正常播放";
		}
		return "SvodProgInfo [节目名称：" + sName + ", 状态：" + isScale
				+ ", 当前时间：" + uCurrentTime + ", 总时长：" + uTotalTime + "]";
	}
}
