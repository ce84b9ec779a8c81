/*
 * Wraps a KSYMediaPlayer behind IMediaControl, rendering to a SurfaceHolder and reporting state
 * changes to a single IPlayerListener. play(url) releases the current player, builds a fresh one
 * with this object registered for every callback, sets the data source and prepares
 * asynchronously. onPrepared then sizes the surface, seeks to any stored start position and starts
 * playback. The flags isPrepared, isPause and isCompletion gate most controls. The most recently
 * constructed or initialized controller is published statically through getInstance, and the
 * volume calls act on the system music stream.
 */
package com.galtedex.dvbott.player.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.galtedex.dvbott.player.dlan.DlnaBridging;
import com.galtedex.util.log.IDFLog;
import com.ksy.media.player.IMediaPlayer;
import com.ksy.media.player.KSYMediaPlayer;

import java.io.IOException;

public class KSYMediaControler implements IMediaControl,
		IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener,IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,IMediaPlayer.OnSeekCompleteListener {

	private static final boolean IF_DEBUG = true;//是否打印log
	private static final String preTag = "MediaControler";
	private static final String TAG = "MediaControler";
	/**
	 * Set by the constructor and by initMediaPlayer, and cleared by onDestroy, so getInstance can
	 * return null.
	 */
	private static KSYMediaControler instance;
	private KSYMediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private int mVideoWidth;
	private int mVideoHeight;
	private boolean mIsVideoSizeKnown;
	private boolean mIsVideoReadyToBePlayed;
	private IPlayerListener playerListener;
	private boolean isPrepared;//是否准备好
	private boolean isCanGetDuration;//是否可获取时长
	private boolean isPause;//是否暂停
	private boolean isCompletion;// 是否播放结束
	/**
	 * Start offset in milliseconds, read by onPrepared; only values above 0 cause a seek.
	 * initMediaPlayer resets it to 0.
	 */
	private int position = 0;//起始播放位置
	/**
	 * Wall-clock milliseconds of the latest onError; onCompletion ignores completions that arrive
	 * within 1200 ms of it.
	 */
	private long errorTime;//错误时间
	private int errorCode;//错误码
	/**
	 * Stall-detection state for getCurrentPos. lastPos is the previous reading (-1 before any).
	 * lastCount counts near-end calls whose position repeated or read 0, and resets when a call
	 * falls outside the near-end window.
	 */
	private int lastPos = -1;
	private int lastCount;
    private AudioManager audioManager;//音量管理类
	private String assertName;
	
	/**
	 * Builds a player immediately, so a new controller holds an unprepared player; the context is
	 * used only to get the AudioManager.
	 */
	public KSYMediaControler(Context context,SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
		instance = this;
		this.initMediaPlayer();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);//初始化音量管理类
	}
	
	public static KSYMediaControler getInstance(){
		
		return instance;
	}
	


	@Override
	public boolean isNullMediaPlayer() {
		
		// An unprepared player counts as null, so this returns true before onPrepared, after
		// reset, and after release.
		if(mediaPlayer == null||!isPrepared){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void initMediaPlayer() {

		IDFLog.d("[initMediaPlayer]");
		// Replaces the mediaPlayer reference outright; play(String) calls release before this so
		// the old player is stopped and freed first.
		position = 0;
		instance = this;
		isPrepared = false;
		// Create a new media player and set the listeners
		mediaPlayer = new KSYMediaPlayer();
		// Registering this object for all six callbacks lets onPrepared compare the callback's
		// player against the current one.
		mediaPlayer.setOnPreparedListener( this );
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
	}

	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,int sar_num,int sar_den) {

		IDFLog.d("onVideoSizeChanged called");
		if (width == 0 || height == 0) {//如果有为空的，直接退出
			IDFLog.d("[onVideoSizeChanged]invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		// The stored size is applied in onPrepared, which then sets the surface again from the
		// player's own reported size.
		mIsVideoSizeKnown = true;
		mVideoWidth = width;
		mVideoHeight = height;
	}

	/*
	 * 音视频准备完成
	 */
	public void onPrepared(IMediaPlayer mp) {//设置播放的视频的大小等信息
		// Ignores callbacks from a player that initMediaPlayer has since replaced.
		if(mediaPlayer==mp){
			IDFLog.d("[onPrepared] ok");
			mIsVideoReadyToBePlayed = true;
			if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {//如果视频大小获取成功
				surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
			}
			IDFLog.d("width:"+mediaPlayer.getVideoWidth()+"height:"+mediaPlayer.getVideoHeight());
			surfaceHolder.setFixedSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
			try {
				
				isPrepared=true;
				isPause = false;
				isCompletion = false;
				if (position > 0) {//如果没有指定播放位置，则会从0开始播放
					// Example: playContinue(url, 90000) leaves position at 90000, so playback
					// seeks to 1:30 before start.
					mediaPlayer.seekTo(position);
					IDFLog.d("position = "+position);
				}
				mediaPlayer.start();
				IDFLog.d("MediaControler","mediaPlayer.start();");
			} catch (Exception e) {
				IDFLog.e("onPrepared Exception :"+e.toString());
			}
			if(playerListener!=null){
				playerListener.onPlayStart();
			}else{
				IDFLog.d("playerListener:"+playerListener);
			}
			isCanGetDuration =true;
		}
	}

	public void setPlayerListener(IPlayerListener playerListener) {
		this.playerListener = playerListener;
	}


	@Override
	public void setAssertName(String fileName) {
		assertName = fileName;
	}

	@Override
	public void onCompletion(IMediaPlayer player) {
		// the MediaPlayer finished playing any media
		IDFLog.d("[onCompletion]");
		// A completion within 1200 ms of an error is not reported. isCompletion limits the report
		// to one per stream until onPrepared clears it.
		long curTime = System.currentTimeMillis();
		if (curTime - errorTime < 1200) {
			IDFLog.d("[onCompletion]mediaplay error");
		} else {
			if (!isCompletion && playerListener != null) {
				isCompletion = true;
				playerListener.onPlayCompletion();
			}
		}
	}
	
	@Override
	public void onBufferingUpdate(IMediaPlayer player1, int percent)
	{//视频缓冲
		IDFLog.d("[onBufferingUpdate ] percent:" + percent);
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		IDFLog.d("onError:" + what + "--" + extra);
		errorCode = what;
		errorTime = System.currentTimeMillis();
		// Returning false reports the error as unhandled; the recorded time lets onCompletion
		// suppress a completion that follows it.
		return false;
	}
	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		IDFLog.d("[onSeekComplete]");
		if(playerListener!=null){
			playerListener.onSeekComplete();
		}
	}
	
	@Override
	public void stop() {
		IDFLog.d("[stop]");
		try {
			if (mediaPlayer != null) {
				// The position is read before stop and reset so it can be reported as a bookmark;
				// it is not reported after completion.
				int p = (int) mediaPlayer.getCurrentPosition();
				IDFLog.d(position+"&&");
				if(playerListener!=null&&!isCompletion){
					playerListener.onRecordBookMark(p);
				}
				
					mediaPlayer.stop();
					mediaPlayer.reset();
			}

		} catch (Exception e) {
			IDFLog.e("stop Exception = "+e.toString());
		} finally {
			// onPlayStop fires even when mediaPlayer is null or stopping throws.
			if (playerListener != null) {
				playerListener.onPlayStop();
			}
		}
	}
	
	@Override
	public void reset() {
		IDFLog.d("[reset]");
		// Clearing isPrepared first makes seek, pause, resume and getDuration inert until the next
		// onPrepared. After completion, the else branch logs and skips both the bookmark and the
		// reset.
		isPrepared=false;
		try {
			if(mediaPlayer!=null&&!isCompletion){
				
				if(playerListener!=null){
					playerListener.onRecordBookMark((int)mediaPlayer.getCurrentPosition());
				}
				IDFLog.e(""+mediaPlayer.getCurrentPosition()+"sds");
				mediaPlayer.reset();
			}else{
				IDFLog.e("reset", "[mediaPlayer is null]");
			}
		} catch (Exception e) {
			IDFLog.e("reset() Exception = "+e.toString());
		}
		
	}

	@Override
	@Deprecated
	public void onlyStop() {
		// Unlike stop, this records no bookmark and does not reset the player.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			IDFLog.e("onlyStop Exception = "+e.toString());
		} finally {
			if (playerListener != null) {
				playerListener.onPlayStop();
			}
		}
	}

    /**
     * 开始播放
     */
	@Override
	public void play() {
		
		IDFLog.d("[play]");
		// Reuses the current player with no release or reinit, and plays a fixed local path
		// instead of a caller-supplied one.
		if(mediaPlayer != null){
			try {
				
				mediaPlayer.setDataSource("/data/media/2M.ts");
				mediaPlayer.setDisplay( surfaceHolder );
				mediaPlayer.prepareAsync();
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void play(String path) {
		
		IDFLog.d("mediaPlayer.play() " + path);
		// In DLNA mode, local playback is skipped entirely.
		if(DlnaBridging.isDlnaMode){
             return;
		}
		if(path == null){
			return;
		}
		// release stops the old player (reporting its bookmark and onPlayStop) before
		// initMediaPlayer replaces it, so the listener hears onPlayStop and then onPlayInit.
		release();
		isPrepared=false;
		isCanGetDuration =false;
		if(playerListener!=null){
			playerListener.onPlayInit();
		}
		try {
				initMediaPlayer();
				mediaPlayer.setDisplay( surfaceHolder );
				mediaPlayer.setScreenOnWhilePlaying(true);
				// Returns before preparation ends; onPrepared starts playback later.
				startPlay(path);
		} catch (Exception e) {
			IDFLog.e("paly Exception = "+e.toString());
			IDFLog.e(e.getMessage());
			e.printStackTrace();
		}
		
		
	}

   /**
    * Stops, resets and releases the given player, calling onPlayStop between stop and reset; null
    * is ignored.
    */
   private void releasePlay(IMediaPlayer mp) {
		IMediaPlayer mpTemp = mp;
		if(mpTemp != null){
			Log.d(TAG, "STOP");
			mpTemp.stop();
			if (playerListener != null) {
				playerListener.onPlayStop();
			}
			Log.d(TAG, "RESET");
			mpTemp.reset();
			Log.d(TAG, "RELEASE");
			mpTemp.release();
			Log.d(TAG, "RELEASE finish");
		}
	}
	
	/**
	 * Failures in setDataSource or prepareAsync are logged and swallowed, leaving isPrepared false
	 * so controls stay inert.
	 */
	private void startPlay(String path) {
		if (mediaPlayer != null) {
			Log.d(TAG, "I AM HERE");
			try {
				Log.d(TAG, "setDataSource");
				mediaPlayer.setDataSource(path);
				Log.d(TAG, "prepareAsync");
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				IDFLog.e("startPlay Exception = " + e.toString());
				IDFLog.e(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	@Override
	public void playContinue(String path, int position) {
		play(path);
		// position is set after play because play calls initMediaPlayer, which resets it to 0;
		// onPrepared reads it later, once async preparation finishes.
		this.position = position;
	}

	@Override
	public void pause() {
		IDFLog.d("[pause] called");
		// Needs a prepared player that is actually playing and not already paused. isPause is set
		// before pause(), so the flag stays set and onPlayPause still fires even if the call
		// throws.
		if(mediaPlayer!=null&&isPrepared&&!isPause&&isPalying()&& !isPause()){
				try {
					isPause = true;
					mediaPlayer.pause();
				} catch (Exception e) {
					IDFLog.e("pause Exception = "+e.toString());
				}finally {
					if(playerListener!=null){
						playerListener.onPlayPause();
					}
				}
		}
	}

	@Override
	public void resume() {
		IDFLog.d("resume called");
		if(mediaPlayer!=null&&isPrepared){
			
			// Acts only when pause() set isPause; a player paused by other means is not restarted
			// here.
			if(isPause){
				try {
					isPause = false;
					mediaPlayer.start();
				} catch (Exception e) {
					IDFLog.e("resume Exception = "+e.toString());
				}finally {
					
					if(playerListener!=null){
						playerListener.onPlayResume();
					}
				}
			}
		}
		
	}

	@Override
	public void seek(int mSec) {
		
		IDFLog.d("[seek] seek :" + mSec);
		// Negative targets are ignored, and a target at or past the end is pulled back 3 s.
		// Example: with duration 60000, mSec 70000 seeks to 57000; with duration 2000 (or 0 when
		// unknown), it seeks to 0.
		if(mSec<0 ){
			return;
		}
		if(mediaPlayer!=null&&isPrepared){
			try {
				
				int tmp = getDuration();
				if(mSec>=tmp){
					mSec = Math.max(tmp-3000, 0);
				}
				mediaPlayer.seekTo(mSec);
			} catch (Exception e) {
				IDFLog.e("seek Exception = "+e.toString());
			}
		}

	}
	
	@Override
	public void resumeAndseek(final int mSec) {
		if(DlnaBridging.isDlnaMode){
           return;
		}
		if(mediaPlayer!=null&&isPrepared){
			if(isPause){
				
				final int sec = mSec;
				// Runs on a new thread because it sleeps 400 ms between start and seekTo, so
				// onPlayResume reaches the listener off the calling thread. A negative mSec
				// resumes without seeking.
				new Thread(new Runnable () {

					
					public void run () {
						try {
							isPause = false;
							mediaPlayer.start();
							if(sec<0){
								return;
							}
							Thread.sleep(400);
							mediaPlayer.seekTo(sec);
						} catch (Exception e) {
							IDFLog.e("resumeAndseek Exception "+e.toString());
							return;
						}finally {
							
							if(playerListener!=null){
								playerListener.onPlayResume();
							}
						}
				  }	
				}).start();
			}
		}
	}
	
	@Override
	public boolean isPalying() {
		try {
			if(mediaPlayer!=null){
				// Any exception from the player is logged and treated as not playing.
				return mediaPlayer.isPlaying();
			}
		} catch (Exception e) {
			IDFLog.e("isPalying Exception = "+e.getMessage());
		}
		return false;
	}
	
	@Override
	public boolean isPause() {
		// Returns true only while a player exists and the pause flag is set.
		if(mediaPlayer!=null&&isPause){
			return isPause;
		}else{
			return false;
		}
	}
	
	@Override
	public void release() {

		if (mediaPlayer != null) {
			try {
				
				// stop runs first so the bookmark and onPlayStop are still reported; the finally
				// block nulls mediaPlayer even if release throws.
				stop();
				mediaPlayer.release();
				Log.d(TAG, "----release end");
			} catch (Exception e) {
				Log.e(TAG, "Oops", e);
			}
			finally {
				mediaPlayer = null;
			}
		}
	}

	@Override
	public int getDuration() {
		// Returns 0 when unprepared or on error; seek and the near-end check in getCurrentPos both
		// treat 0 as unknown.
		if(mediaPlayer!=null&&isPrepared){
			try {
				
				return (int) mediaPlayer.getDuration();
			} catch (Exception e) {
				IDFLog.e("getDuration Exception = "+e.toString());
			}
		}
		return 0;
	}

	@Override
	public int getCurrentPos() {
		int p = 0;
		int duration;
		// Also drives manual completion. When the previous reading lies within 5 s before the end,
		// or within 30 s past it, and the player reports playing, each call that repeats the
		// previous position or reads 0 bumps lastCount. The third such call fires
		// onCompletion(null). Example: duration 600000 and readings 597000 four times give counts
		// 1, 2, 3, completing on the fourth call.
		if(mediaPlayer!=null&&isPrepared){
			try {
				duration = getDuration();
				p = (int)mediaPlayer.getCurrentPosition();
				Log.d("907836","duration:"+duration+", getCurrentPosition:"+p+", lastPos:"+lastPos+", isPlaying:"+isPalying());
				// 接近结尾时进度多次停滞，则手动触发播放完成
	    		if(lastPos > 0 && duration > 0 && !isCompletion && isPalying() && 
						((lastPos<duration && (duration - lastPos) < 5000) 
						||(lastPos > duration && (lastPos - duration) < 30000))){
					if(p == lastPos || p == 0){
						lastCount++;
					}
					if(lastCount > 2){
						Log.i(TAG, "PlayComplete by matual");
						lastCount = 0;
						lastPos = 0;
						onCompletion(null);
					}
				}else{
					lastCount = 0;
				}
	    		
			} catch (Exception e) {
				IDFLog.e("Exception", e);
			}
	    	
		}
		// Stored for the next call. It is cleared to 0 after completion, which fails the lastPos >
		// 0 guard and stops further manual triggers.
		lastPos = p;
		if(isCompletion){
			lastPos = 0;
		}
		return p;
	}
	
	
	@Override
	public int getVolume() {
		// Volume is the device music stream, not a per-player level, so it works without a
		// prepared player.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void setVolume(int v) {
		IDFLog.d("Set volume:" + v);
		// A flags value of 0 applies the change without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
		if (playerListener != null) {
			playerListener.onVolume();
		}
	}

	@Override
	public int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onDestroy() {
		// Stops but does not release the player; clearing instance makes getInstance return null
		// afterwards.
		stop();
		instance = null;
	}

	@Override
	public void Destroy() {
		
	}

	public void playControl(int controlCmd) {

	}
	
	/**
	 * Forwards to the listener when one is set.
	 */
	public void onProgress(int msec) {
		if (this.playerListener != null) {
			playerListener.onProgress(msec);
		}

	}

	public void onSeek() {
		if (this.playerListener != null) {
			playerListener.onSeek();
		}
	}

	@Override
	public boolean isPlaying() {
		// Always false; the real player state comes from isPalying.
		return false;
	}

	@Override
	public int getBufferingPosition() {
		return 0;
	}

	@Override
	public int getPlayState() {
		return 0;
	}
	@Override
	public void adjustStreamVolume(int volumeId) {
		
	}
	@Override
	public long getCurrentPosition() {
		// Reads the player directly with no prepared or null check, so it needs a live
		// mediaPlayer; seekTo below works the same way.
		return mediaPlayer.getCurrentPosition();
	}
	@Override
	public void seekTo(long mSec) {
		mediaPlayer.seekTo(mSec);
	}

	@Override
	public boolean isComplete() {
		// True from a reported completion until the next onPrepared.
		return isCompletion;
	}
}
