package com.galtedex.dvbott.util;

import com.galtedex.protocol.enums.Cmd;

/**
 * The play addresses of the current programme and time formatting for the players.
 */
public class Utils {
	/** 手机端播放地址 */
	public static String mobilePlayUrl;
	/** 电视端播放地址 */
	public static String tvPlayUrl;

	public static void resetUrl() {
		mobilePlayUrl = null;
		tvPlayUrl = null;
	}

	/** seconds as "HH:mm:ss" */
	public static String convertTime(long seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** milliseconds as "HH:mm:ss" */
	public static String convertTimeMill(long millis) {
		return convertTime(millis / 1000);
	}

	/** 指令名称 */
	public static String cmd2Str(Cmd cmd) {
		switch (cmd) {
		case CONNECT:
			return "连接";
		case PLAY:
			return "播放";
		case PULL:
			return "拉取";
		case STATUS:
			return "状态";
		case CONTROL:
			return "控制";
		case KEYCODE:
			return "键盘码";
		case HEARTBEAT:
			return "心跳接口";
		case UNIVERSAL:
			return "通用接口";
		default:
			return "未知指令";
		}
	}
}
