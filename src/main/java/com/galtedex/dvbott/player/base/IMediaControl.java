package com.galtedex.dvbott.player.base;

/**
 * 
 * MediaController
 * 媒体播放控制接口
 *
 */
public interface IMediaControl {
	
	/**
	 * 是否为空
	* @Title: isNullMediaPlayer 
	* @return boolean    返回类型 
	 */
	boolean isNullMediaPlayer();
	
	/**
	 * 初始化
	* @Title: initMediaPlayer 
	* @return void    返回类型 
	 */
	void initMediaPlayer();

	/**
	 * 设置界面监听
	* @Title: setPlayerListener 
	* @param playerListener
	* @return void    返回类型 
	 */
	public void setPlayerListener(IPlayerListener playerListener);
	/**
	 * 设置文件名称
	* @Title: setAssertName 
	* @param name
	* @return void    返回类型 
	 */
	public void setAssertName(String name);
    /**
     * @Title: play 播放
     *
     * @return void 返回类型
     */
    public  void play();
    /**
     * Takes a path or url in place of the fixed source used by play().
     */
    public  void play(String url);
    /**
     * Position is in milliseconds and is applied once the new source is prepared.
     */
    public  void playContinue(String url,int position);
    /**
     * @Title: pause 暂停
     *
     * @return void 返回类型
     */
    void pause();
    void resume();
    /**
     * mSec is in milliseconds.
     */
    void seek(int mSec);
    void resumeAndseek(int mSec);
    /**
     * @Title: stop 停止
     *
     * @return void 返回类型
     */
    void stop();
    void onlyStop();	
    void release();
    void reset();
    int getDuration();
    /**
     * @Title: getCurrentPos 获取当前时间
     *
     * @return int 返回类型
     */
    int getCurrentPos();
	int getVolume();
	void setVolume(int volume);
	int getMaxVolume();
    /**
     * Declared separately from isPlaying, and the two may answer differently in an implementation.
     */
    boolean isPalying();
    void onDestroy();
	boolean isPause();
	public boolean isPlaying();
	public int getBufferingPosition();
	/**
	 * 获得播放器状态 
	 */
	public int getPlayState();
	public void adjustStreamVolume(int volumeId);
	/**
	 * The long variants below sit alongside the int ones and skip their guards.
	 */
	public long getCurrentPosition();
	public void seekTo(long mSec);
	public void Destroy();
	public boolean isComplete();	
}
