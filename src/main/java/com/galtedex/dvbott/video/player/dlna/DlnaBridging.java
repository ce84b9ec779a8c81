/*
 * Holds static state shared between the local player and DLNA renderer control: both callback
 * targets, the URL for each side, saved progress, the mode flags and the current series with its
 * index. init puts these back to their defaults, but it leaves renderIsShow and mStateSave
 * untouched.
 */
package com.galtedex.dvbott.video.player.dlna;

import com.galtedex.transport.dto.vod.AssetListInfo;

import java.util.ArrayList;

public class DlnaBridging {
	public static boolean renderIsShow = false;
	public static DlnaBridgingInterface mLocalPlayer = null; //本地播放器接口类
	public static DlnaBridgingInterface mRendererControler = null; //控制渲染页面接口类
	public static int mCurrentProgress = 0; //当控制DLNA设备时，保存本地播放器的播进度
	public static String mMobileUrl = ""; //当控制本地播放器时的url
	public static String mTvUrl = ""; //当控制DLNA设备时的url
	public static boolean isDlnaMode = false; //当前模式是否是DLNA模式
	public static boolean isDlnaPlaying = false; //当前是否在播放DLNA
	public static int mMediaType = 0; //当前播放媒体类型，默认为0，无效值
	public static ArrayList<AssetListInfo> mSerialList; //当前播放
	public static int mCurrentIndex = -1;
	public static StateSave mStateSave;

	public static void init() {
		mLocalPlayer = null;
		mRendererControler = null;
		mCurrentProgress = 0;
		mMobileUrl = "";
		mTvUrl = "";
		isDlnaMode = false;
		isDlnaPlaying = false;
		mMediaType = 0;
		mSerialList = null;
		mCurrentIndex = -1;
	}

}
