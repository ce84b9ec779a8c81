package com.galtedex.dvbott.player.base;

import android.media.MediaPlayer;

/**
 * The controller invokes these callbacks on whichever thread it is running on, including a
 * background thread after resumeAndseek.
 */
public interface IPlayerListener {
	/**
	 * 播放开始
	* @Title: onPlayStart 
	* @return void    返回类型 
	 */
	public void onPlayStart();
	/**
	 * 暂停
	* @Title: onPlayPause 
	* @return void    返回类型 
	 */
	public void onPlayPause();
	/**
	 * 恢复
	* @Title: onPlayResume 
	* @return void    返回类型 
	 */
	public void onPlayResume();
	/**
	 * 停止
	* @Title: onPlayStop 
	* @return void    返回类型 
	 */
	public void onPlayStop();
	
	/**
	 * 去flysee开始播放
	 */
	public void onPlayBack();
	/**
	 * 播放结束
	* @Title: onPlayCompletion 
	* @return void    返回类型 
	 */
	public void onPlayCompletion();
	/**
	 * 播放初始化
	* @Title: onPlayInit 
	* @return void    返回类型 
	 */
	public void onPlayInit();
	/* 点播拖动进度条 
	* @Title: onSeek 
	* @return void    返回类型 
	 */
	public void onSeek();
	/* 拖动完成 
	* @Title: onSeekComplete 
	* @return void    返回类型 
	 */
	public void onSeekComplete();
	/**
	 * 进度
	* @Title: onProgress 
	* @param msec
	* @return void    返回类型 
	 */
	public void onProgress(int msec);
	/**
	 * 记录位置
	* @Title: onRecordBookMark 
	* @param position
	* @return void    返回类型 
	 */
	public void onRecordBookMark(int position);//记录播放位置
	/**
	 * 音量
	* @Title: onVolume 
	* @return void    返回类型 
	 */
	public void onVolume();
	/**
	 * 网速
	* @Title: onSnycStatus 
	* @return void    返回类型 
	 */
	public void onSnycStatus();
	/**
	 * Receives an android.media.MediaPlayer, not the KSY player type.
	 */
	public void BufferingUpdate(MediaPlayer what, int extra);
	
	/**
	 * 停止界面
	* @Title: onControlStop 
	* @return void    返回类型 
	 */
	public void onControlStop();
}
