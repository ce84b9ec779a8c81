/*
 * Wraps one Android MediaPlayer and keeps its own int play state, which callers poll instead of
 * reading the player directly. The start call resets the player, installs every listener, sets the
 * source and display, then prepares asynchronously. The prepared listener starts playback only
 * while the state is still OPENING. The info, error and completion listeners update the shared
 * playState, isBuffering and isLive fields, and the getters read those fields. setDisplay has to
 * be called before the start call, because the holder is handed to the player only there.
 */
package com.quarolix.udrm.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.view.SurfaceHolder;

public class LibMediaPlayer {
	/**
	 * Stored by setDisplay and passed to the player only during the start call, so changing it
	 * later has no effect until the next start.
	 */
	SurfaceHolder		mHolder;
	
	/**
	 * Codes returned by UDRMAgentOTTGetPlayState; BUFRRING is never stored in playState and is
	 * only derived when playing while buffering.
	 */
	public static final int	PLAY_STATE_NoTHINGSPECIAL	= 0;
	public static final int	PLAY_STATE_OPENING			= 1;
	public static final int	PLAY_STATE_BUFRRING			= 2;
	public static final int	PLAY_STATE_PLAYING			= 3;
	public static final int	PLAY_STATE_PAUSED			= 4;
	public static final int	PLAY_STATE_STOPPED			= 5;
	public static final int	PLAY_STATE_ENDED			= 6;
	public static final int	PLAY_STATE_ERROR			= 7;
	
	/**
	 * Set when the player reports the stream as not seekable; while true, position and duration
	 * read 0 and seeking does nothing. It is cleared on each start.
	 */
	private boolean			isLive						= false;
	/**
	 * Toggled by the buffering start and end info events and combined with PLAYING to report
	 * BUFRRING.
	 */
	private boolean			isBuffering					= false;
	
	private int				playState					= PLAY_STATE_NoTHINGSPECIAL;
	/**
	 * One player instance is reused across starts by resetting it rather than creating a new one.
	 */
	MediaPlayer				mediaPlayer					= new MediaPlayer();
	
	public LibMediaPlayer() {
		playState = PLAY_STATE_NoTHINGSPECIAL;
	}
	
	public void setDisplay(SurfaceHolder holder) {
		mHolder = holder;
	}
	
	/**
	 * 開始play url
	 */
	public void UDRMAgentOTTStart(String pchAccountName, String pchAccountPassword, String pchMACAddr, String pchDeviceName,
		String path, String pchAuthorizationURL, int instance) {
		
		try {
			isLive = false;
			isBuffering = false;
			
			playState = PLAY_STATE_NoTHINGSPECIAL;
			// Reset returns the player to idle, so setDataSource is allowed even after an earlier
			// playback or error.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			setOnBufferingUpdateListener();
			setOnErrorListener();
			setOnVideoSizeChangedListener();
			setOnSeekCompleteListener();
			setOnCompletionListener();
			setOnPreparedListener();
			setOnInfoListener();
			// OPENING must be set before prepareAsync, because onPrepared starts playback only in
			// this state.
			playState = PLAY_STATE_OPENING;
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(mHolder);
			// 準備(解析)
			mediaPlayer.prepareAsync();
			
		} catch (Exception e) {
			// Failures are printed and reported through playState as ERROR.
			e.printStackTrace();
			playState = PLAY_STATE_ERROR;
		}
	}
	
	/**
	 * 暫停and回復
	 */
	public void UDRMAgentOTTPause() {
		// pauseメソッド
		if (mediaPlayer.isPlaying() && mediaPlayer.getDuration() != 0) {
			// Reached only when the player is playing and the duration is nonzero.
			mediaPlayer.pause();
			playState = PLAY_STATE_PAUSED;
		} else if (playState == PLAY_STATE_PAUSED) {
			// Resume runs only from PAUSED, so calling this while OPENING, ENDED or STOPPED does
			// nothing.
			mediaPlayer.start();
			playState = PLAY_STATE_PLAYING;
		}
	}
	
	/**
	 * 停止play
	 */
	public void UDRMAgentOTTStop() {
		// stopメソッド
		mediaPlayer.stop();
		// Resetting after stop leaves the player idle, so the next start can set a new data
		// source.
		mediaPlayer.reset();
		// STOPPED also stops the error and completion listeners from overwriting the state
		// afterwards.
		playState = PLAY_STATE_STOPPED;
		isBuffering = false;
		
	}
	
	/**
	 * 返回当前播放状态
	 */
	public int UDRMAgentOTTGetPlayState() {
		// For example, PLAYING with isBuffering true returns 2, while PAUSED with isBuffering true
		// still returns 4.
		if (playState == PLAY_STATE_PLAYING && isBuffering) {
			return PLAY_STATE_BUFRRING;
		}
		return playState;
	}
	
	/**
	 * 现在播放位置(ms)を返す
	 */
	public long UDRMClientOTTGetCurrentPlaybackTime() {
		if (isLive == true) {
			// 直播的话
			return 0;
		}
		// Position is read only in prepared states; OPENING, ENDED, STOPPED and ERROR return 0.
		if (playState == PLAY_STATE_BUFRRING || playState == PLAY_STATE_PLAYING || playState == PLAY_STATE_PAUSED) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}
	
	/**
	 * 再生時間の総数(ms)を返す
	 */
	public long UDRMClientOTTGetDuration() {
		if (isLive == true) {
			// 直播的话
			return 0;
		}
		if (playState == PLAY_STATE_BUFRRING || playState == PLAY_STATE_PLAYING || playState == PLAY_STATE_PAUSED) {
			return mediaPlayer.getDuration();
		} else {
			return 0;
		}
	}
	
	/**
	 * 現在の再生位置(ms)をset
	 */
	public void UDRMClientOTTSetCurrentPlaybackTime(long time) {
		if (isLive == true) {
			return;
		}
		// There is no state check here, unlike the getters, and the cast to int loses values above
		// Integer.MAX_VALUE.
		mediaPlayer.seekTo((int)time);
	}
	
	public void setOnBufferingUpdateListener() {
		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
	}
	
	public void setOnErrorListener() {
		mediaPlayer.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// An error after a deliberate stop keeps STOPPED rather than reporting ERROR.
				if (playState != PLAY_STATE_STOPPED) {
					playState = PLAY_STATE_ERROR;
				}
				// Returning false leaves the error unhandled, so the framework then calls the
				// completion listener, whose guard keeps ERROR.
				return false;
			}
		});
	}
	
	public void setOnVideoSizeChangedListener() {
		mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
			
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			}
		});
	}
	
	public void setOnSeekCompleteListener() {
		mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				
			}
		});
	}
	
	public void setOnCompletionListener() {
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion after an error or a stop keeps that state; otherwise it marks ENDED.
				if (playState != PLAY_STATE_ERROR && playState != PLAY_STATE_STOPPED) {
					playState = PLAY_STATE_ENDED;
				}
			}
		});
	}
	
	public void setOnPreparedListener() {
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The guard keeps a prepare that finishes after another state change from starting
				// playback.
				if (playState == PLAY_STATE_OPENING) {
					mediaPlayer.start();
					playState = PLAY_STATE_PLAYING;
				}
				
			}
		});
	}
	
	public void setOnInfoListener() {
		mediaPlayer.setOnInfoListener(new OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
				
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					isBuffering = true;
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					isBuffering = false;
					break;
				
				case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
					isLive = true;
					break;
				}
				
				return false;
			}
		});
	}
}
