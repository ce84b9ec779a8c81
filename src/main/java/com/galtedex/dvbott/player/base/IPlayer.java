/*
 * Playback contract covering live or on-demand URL playback, serial program playback, EPG list
 * changes and launching a sub-activity.
 */
package com.galtedex.dvbott.player.base;

import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;

import java.util.ArrayList;
import java.util.List;

/**播放接口
 */
public interface IPlayer {
 
	public void play(boolean isLive,String url,String bookUrl,int navusrId, int endType, String userAgent);
	/**
	 * endType and navusrId come in the opposite order from the first overload; both are int, so
	 * swapped arguments still compile.
	 */
	public void play(boolean isLive,String url,String bookUrl,String title, int endType,int navusrId,String userAgent,ArrayList<AssetListInfo> vodList,int index);
	public void playPlayBackSerial(boolean isLive,int channelId, ProgramInfo currProInfo,int endType);
	public void changeEpgDatas(List<ProgramInfo> proInfoList);
	public void startSubActivity(String url,String bookUrl,int endType,String userAgent);
}
