package com.galtedex.dvbott.util;

import com.galtedex.dvbott.player.base.IPlayerListener;

/**
 * Player control contract. MediaControllerFactory returns
 * com.galtedex.dvbott.player.base.IMediaControl, not this type.
 */
public interface IMediaControl {
	
	/**初始化播放器**/
	public void initMediaPlayer();

	/**开始播放**/
	public void play();
	
	/**继续播放*/
	public void resume();

	/**暂停播放**/
	public void pause();

	/**停止播放**/
	public void stop();

	/**重置播放**/
	public void reset();

	/**资源释放**/
	public void release();

	/**是否暂停**/
	public boolean isPause();

	/**
	 * 得到音量最大值
	 * @return
	 */
	public int getMaxVolume();

	/**
	 * 得到当前音量
	 * @return
	 */
	public int getVolume();

	/**
	 * 设置当前音量
	 * @param Volume
	 */
	public void setVolume(int Volume);

	/**
	 * 设置播放器监听.
	 * 
	 * @param listener
	 */
	public void setPlayerListener(IPlayerListener listener);

	/**
	 * 设置播放资源名称，为了显示在界面上
	 * @param assertName
	 */
	public void setAssertName(String assertName);

	/**
	 * 获得当前的播放位置
	 * @return
	 */
	public int getCurrentPos();

	/**
	 * 获得视频的播放总长度
	 * @return
	 */
	public int getDuration();

	public void seek(final int seekPos);

	/**
	 * Takes the same seekPos as seek.
	 */
	public void resumeAndseek(final int seekPos);

	public boolean isPalying();

	public boolean isNullMediaPlayer();

	/**
	 * Overload of play() that takes a single string argument.
	 */
	public void play(String praramte0);
	public void playContinue(String url, int startSec);
	public void onDestroy();
	public void onlyStop();
}
