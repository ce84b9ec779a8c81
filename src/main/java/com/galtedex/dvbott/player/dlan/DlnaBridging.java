/*
 * Holds process-wide static state shared by the local player and the DLNA renderer controller.
 * This state covers the callback targets, the resume progress and URLs, the mode flags, and an
 * episode list with its current index.
 */
package com.galtedex.dvbott.player.dlan;

import com.galtedex.transport.dto.vod.AssetListInfo;

import java.util.ArrayList;

public class DlnaBridging {

	public static DlnaBridgingInterface mLocalPlayer = null;
	public static DlnaBridgingInterface mRendererControler = null;
	public static int mCurrentProgress = 0;
	public static String mMobileUrl = "";
	public static String mTvUrl = "";
	public static boolean isDlnaMode = false;
	public static boolean isDlnaPlaying = false;
	
	public static int mMediaType = 0;;
	
	public static ArrayList<AssetListInfo> mSerialList;
	public static int mCurrentIndex = -1;
	
	public static StateSave mStateSave;
	
	public static boolean renderIsShow = false;
	
	/**
	 * Leaves mStateSave and renderIsShow untouched, so those two keep their values across a reset.
	 */
	public static void init(){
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
