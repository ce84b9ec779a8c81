/*
 * Wraps an Android MediaPlayer behind IMediaControl and passes its callbacks on to one
 * IPlayerListener. A play request hands the current player to a background thread that stops,
 * resets and releases it. It then builds a fresh player with this object as its listener, and a
 * second thread sets the data source after a one-second delay. onPrepared sizes the surface, seeks
 * to any pending position and starts playback. The flags isPrepared, isPause and isCompletion gate
 * pause, resume, seek and position queries. Completion comes from the player callback or from
 * getCurrentPos spotting a stalled position near the end, and is ignored shortly after an error.
 */
package com.galtedex.dvbott.player.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.galtedex.dvbott.player.dlan.DlnaBridging;
import com.galtedex.util.log.IDFLog;

import java.io.IOException;

/**
 * Registers itself as the prepared, size, buffering, error, completion and seek-complete listener
 * of each MediaPlayer it creates, so the callback methods below always act on whichever player the
 * field holds.
 */
public class MediaControler implements IMediaControl,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {

	private MediaPlayer mediaPlayer = null;
	private SurfaceHolder surfaceHolder = null;
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	private int mVideoWidth;
	private int mVideoHeight;
	private IPlayerListener playerListener = null;
	private String assertName;
	private boolean isPrepared = false;
	private boolean isCanGetDuration = false;
	// 音量
	private AudioManager audioManager;
	private static final String TAG = "MediaControler";
	/**
	 * Set by the constructor and by initMediaPlayer, cleared by onDestroy, so getInstance returns
	 * null before construction or after destruction.
	 */
	private static MediaControler instance = null;
	private boolean isPause = false;
	private boolean isCompletion = false;
	private int position = 0;// 播放位置
	private static final boolean IF_DEBUG = true;
	private static final String preTag = "MediaControler";
	// 播放失败
	private long errorTime = 0l;
	private int errorCode = 0;
	/**
	 * Holds the position returned by the previous getCurrentPos call; lastCount counts consecutive
	 * polls in which playback near the end did not move.
	 */
	private int lastPos = -1;// 最后播放位置的缓存
	private int lastCount = 0;

	public MediaControler(Context context, SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
		MediaControler.instance = this;
		initMediaPlayer();
		this.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public static MediaControler getInstance() {
		return instance;
	}

	@Override
	public boolean isNullMediaPlayer() {
		// Also reports true while a player exists but has not prepared, so callers treat an
		// unprepared player as absent.
		return mediaPlayer == null || isPrepared == false;
	}

	/**
	 * Attaches only to the current player; play(path) replaces the player, so a listener set
	 * before it is not carried over to the new one.
	 */
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		if (mediaPlayer != null) {
			mediaPlayer.setOnInfoListener(listener);
		}
	}

	@Override
	public void initMediaPlayer() {
		IDFLog.d("[initMediaPlayer]");
		// Clears any seek target so a new player starts from zero unless playContinue sets
		// position after this reset.
		position = 0;
		instance = this;
		isPrepared = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		IDFLog.d("onVideoSizeChanged called");
		// A zero dimension leaves the size unknown, so onPrepared skips the first setFixedSize
		// call.
		if (width == 0 || height == 0) {
			IDFLog.d("[onVideoSizeChanged]invalid video width(" + width
					+ ") or height(" + height + ")");
			return;
		}
		mIsVideoSizeKnown = true;
		mVideoWidth = width;
		mVideoHeight = height;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The identity check drops callbacks from an old player that is still being released on
		// its background thread.
		if (mediaPlayer == mp) {
			IDFLog.d("[onPrepared] ok");
			mIsVideoReadyToBePlayed = true;
			if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
				surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
			}
			IDFLog.d("width:" + mediaPlayer.getVideoWidth() + "height:"
					+ mediaPlayer.getVideoHeight());
			surfaceHolder.setFixedSize(mediaPlayer.getVideoWidth(),
					mediaPlayer.getVideoHeight());// 读取MediaPlayer的宽和高
			try {
				isPrepared = true;
				isPause = false;
				isCompletion = false;
				// A positive position is a pending resume point; for example playContinue(path,
				// 30000) leads to seekTo(30000) here before start.
				if (position > 0) {
					mediaPlayer.seekTo(position);
					IDFLog.d("position = " + position);
				}
				mediaPlayer.start();
				IDFLog.d(TAG, "mediaPlayer.start();");
			} catch (Exception e) {
				IDFLog.e("onPrepared Exception :" + e.toString());
			}
			if (playerListener != null) {
				playerListener.onPlayStart();
			} else {
				IDFLog.d("playerListener:" + playerListener);
			}
			// Set even when start threw, since the exception is only logged.
			isCanGetDuration = true;
		}
	}

	@Override
	public void setPlayerListener(IPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	@Override
	public void setAssertName(String name) {
		this.assertName = name;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		IDFLog.d("[onCompletion]");
		long tmp = System.currentTimeMillis();
		// Returning false from onError lets MediaPlayer go on to call onCompletion; for example,
		// an error at time t followed by completion at t+500 ms is only logged and the listener is
		// not told.
		if ((tmp - errorTime) < 600 * 2) {
			IDFLog.d("[onCompletion]mediaplay error");
		} else {
			// The flag makes the listener hear of completion at most once per preparation;
			// onPrepared clears it.
			if (isCompletion == false && playerListener != null) {
				isCompletion = true;
				playerListener.onPlayCompletion();
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		IDFLog.d("[onBufferingUpdate]");
		if (playerListener != null) {
			playerListener.BufferingUpdate(mp, percent);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		IDFLog.d("onError:" + what + "--" + extra);
		errorCode = what;
		errorTime = System.currentTimeMillis();
		return false;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		IDFLog.d("[onSeekComplete]");
		if (playerListener != null) {
			playerListener.onSeekComplete();
		}
	}

	@Override
	public void stop() {
		IDFLog.d("[stop]");
		try {
			if (mediaPlayer != null) {
				// The bookmark is recorded only when playback has not completed; the finally block
				// reports onPlayStop even if stop throws.
				int finalPosition = mediaPlayer.getCurrentPosition();
				IDFLog.d((new StringBuilder(String.valueOf(position))
						.append("&&").toString()));
				if(playerListener!=null && isCompletion == false)
					playerListener.onRecordBookMark(finalPosition);
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			IDFLog.e("stop Exception = " + e.toString());
		} finally {
			if (playerListener != null) {
				playerListener.onPlayStop();
			}
		}
	}

	@Override
	public void reset() {
		IDFLog.d("[reset]");
		// Cleared first so getDuration, seek and getCurrentPos return early while the player is
		// reset.
		isPrepared = false;
		try {
			if (mediaPlayer != null) {
				if (playerListener != null && isCompletion == false)
					playerListener.onRecordBookMark(mediaPlayer.getCurrentPosition());
				IDFLog.e((new StringBuilder(String.valueOf(mediaPlayer.getCurrentPosition()))
						.append("sds").toString()));
				mediaPlayer.reset();
				
			} else {
				IDFLog.e("reset",
						"[mediaPlayer is null]");
			}
		} catch (Exception e) {
			IDFLog.e("reset() Exception = " + e.toString());
		}
	}

	@Override
	public void onlyStop() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			IDFLog.e("onlyStop Exception = " + e.toString());
		} finally {
			if (playerListener != null) {
				playerListener.onPlayStop();
			}
		}
	}

	@Override
	public void play() {
		IDFLog.d("[play]");
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setDataSource("/data/media/2M.ts");
				mediaPlayer.setDisplay(surfaceHolder);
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
	public void play(final String path) {
		IDFLog.d("mediaPlayer.play() " + path);
		// In DLNA mode the request is dropped entirely, before onPlayInit is sent.
		if (DlnaBridging.isDlnaMode) {
			return;
		}
		if (path != null) {
			isPrepared = false;
			isCanGetDuration = false;
			if (playerListener != null) {
				playerListener.onPlayInit();
			}
			if (mediaPlayer != null) {
				try {
					// The old player is released on its own thread while initMediaPlayer replaces
					// the field at once; releasePlay's onPlayStop may therefore reach the listener
					// after onPlayInit.
					releasePlay(this.mediaPlayer);
					initMediaPlayer();
					mediaPlayer.setDisplay(surfaceHolder);
					mediaPlayer.setScreenOnWhilePlaying(true);
					startPlay(path);
				} catch (Exception e) {
					IDFLog.e("paly Exception = " + e.toString());
					IDFLog.e(e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	private void releasePlay(MediaPlayer mp) {

		final MediaPlayer mpTemp = mp;

		// Runs stop, listener notification, reset and release in that order on a new thread, so
		// the caller does not wait for them.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				if (mpTemp != null) {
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
		});
		t.start();

	}

	private void startPlay(final String path) {
		// Captures the player current at call time, so a later play() that replaces the field does
		// not redirect this thread.
		final MediaPlayer mp = mediaPlayer;

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				if (mp != null) {
					Log.d(TAG, "I AM HERE");
					try {
						// Delays setDataSource by one second after play(path) returns, so the
						// position that playContinue assigns is in place before onPrepared can
						// read it; an interrupt only cuts the wait short.
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					try {
						Log.d(TAG, "setDataSource");
						mp.setDataSource(path);
						Log.d(TAG, "prepareAsync");
						mp.prepareAsync();

					} catch (Exception e) {
						IDFLog.e("startPlay Exception = " + e.toString());
						IDFLog.e(e.getMessage());
						e.printStackTrace();
					}
				}
			}
		});
		t.start();

	}

	@Override
	public void playContinue(String path, int seekDis) {
		play(path);
		// Assigned after play() because play's initMediaPlayer resets position to 0.
		this.position = seekDis;
	}

	@Override
	public void pause() {
		IDFLog.d("[pause] called");
		// Pauses only a prepared player that is not already marked paused and is actually playing.
		if (mediaPlayer != null && isPrepared && isPause == false
				&& isPalying() && isPause() == false) {
			try {
				isPause = true;
				mediaPlayer.pause();
			} catch (Exception e) {
				IDFLog.e("pause Exception = " + e.toString());
			} finally {
				if (playerListener != null) {
					playerListener.onPlayPause();
				}
			}
		}
	}

	public void playControl(int pause) {
	}

	@Override
	public void resume() {
		IDFLog.d("resume called");
		// Only undoes a pause made through pause(); a stopped or completed player is not restarted
		// here.
		if (mediaPlayer != null && isPrepared && isPause) {
			try {
				isPause = false;
				mediaPlayer.start();
			} catch (Exception e) {
				IDFLog.e("resume Exception = " + e.toString());
			} finally {
				if (playerListener != null) {
					playerListener.onPlayResume();
				}
			}
		}
	}

	@Override
	public void seek(int sec) {
		IDFLog.d("[seek] seek :" + sec);
		if ((sec < 0) || (mediaPlayer == null) || !isPrepared) {
			return;
		}
		try {
			int tmp = getDuration();
			// Seeks at or past the end are moved to three seconds before it: duration 120000 and
			// sec 125000 give 117000, and duration 2000 gives max(0, -1000) = 0. An unknown
			// duration of 0 passes sec through.
			if (tmp > 0 && sec >= tmp) {
				sec = Math.max(0, tmp - 3000);
			}
			mediaPlayer.seekTo(sec);
		} catch (Exception e) {
			IDFLog.e("seek Exception = " + e.toString());
		}

	}

	@Override
	public void seekTo(long sec) {
	}

	@Override
	public void resumeAndseek(final int sec) {
		if (DlnaBridging.isDlnaMode) {
			return;
		}
		// Resumes on a new thread, waits 400 ms after start and then seeks; a negative sec only
		// resumes, and onPlayResume still fires because the finally block runs after the return.
		if (mediaPlayer != null && isPrepared && isPause) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						isPause = false;
						mediaPlayer.start();
						if (sec < 0) {
							return;
						}
						Thread.sleep(400);
						mediaPlayer.seekTo(sec);
					} catch (Exception e) {
						IDFLog.e("resumeAndseek Exception " + e.toString());
					} finally {
						if (playerListener != null) {
							playerListener.onPlayResume();
						}
					}
				}
			}).start();
		}
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public boolean isPalying() {
		try {
			if (mediaPlayer != null) {
				// An exception from isPlaying, such as one raised by a player in the wrong state,
				// is caught and reported as not playing.
				return mediaPlayer.isPlaying();
			}
		} catch (Exception e) {
			IDFLog.e("isPalying Exception = " + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean isPause() {
		// Returns the flag while a player exists; otherwise it returns false.
		if (mediaPlayer != null) {
			return isPause;
		}
		return false;
	}

	@Override
	public void Destroy() {
	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
			// The field is set to null at once; the old player is released on a background
			// thread.
			final MediaPlayer mpTemp = mediaPlayer;
			// Nulling the field first makes every other method see no player while the release
			// runs on the background thread.
			mediaPlayer = null;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mpTemp != null) {
						Log.d(TAG, "----release start");
						mpTemp.release();
						Log.d(TAG, "----release end");
					}
				}
			}).start();
		}
	}

	@Override
	public int getBufferingPosition() {
		return 0;
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null && isPrepared) {
			try {
				return mediaPlayer.getDuration();
			} catch (Exception e) {
				IDFLog.e("getDuration Exception = " + e.toString());
			}
		}
		return 0;
	}

	@Override
	public int getCurrentPos() {
		int pos = 0;
		if (mediaPlayer != null && isPrepared) {
			try {
				int duration = getDuration();
				pos = mediaPlayer.getCurrentPosition();
				Log.d("907836", "duration:" + duration + ", getCurrentPosition:"
						+ pos + ", lastPos:" + lastPos + ", isPlaying:"
						+ isPalying());
				// Stall check: lastPos must lie within 5 s before the end or within 30 s past it,
				// with playback running and not completed. With duration 60000 and polls of 57000,
				// 57000, 57000, 57000, the first poll only stores lastPos, the next three raise
				// lastCount to 1, 2, 3, and the third triggers completion.
				if (lastPos > 0 && duration > 0 && !isCompletion && isPalying()
						&& ((lastPos < duration && duration - lastPos < 5000) ||
						((lastPos>duration&&lastPos-duration<30*1000)))) {
					// 播放完成可能不会回调，位置停滞时手动触发完成
					if (pos == lastPos || pos == 0) {
						lastCount++;
					}
					if (lastCount > 2) {
						Log.i(TAG, "PlayComplete by matual");
						lastCount = 0;
						lastPos = 0;
						onCompletion(mediaPlayer);
					}
				} else {
					// Leaving the near-end window resets the stall counter.
					lastCount = 0;
				}

			} catch (Exception e) {
				IDFLog.e("Exception", e);
			}

		}
		// Updated on every call, even with no player, in which case pos is 0.
		lastPos = pos;
		// Forcing 0 after completion fails the lastPos > 0 test, so the stall check cannot fire
		// again until a new position is read.
		if (isCompletion) {
			lastPos = 0;
		}
		return pos;
	}

	@Override
	public int getVolume() {
		// Reads the music stream volume through the AudioManager from the constructor, whether or
		// not a player exists.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void setVolume(int volume) {
		IDFLog.d("Set volume:" + volume);
		// Flags of 0 ask for no volume UI or sound when the level changes.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				0);
		if (playerListener != null) {
			playerListener.onVolume();
		}
	}
	
	@Override
	public int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public long getCurrentPosition() {
		return 0;
	}

	@Override
	public void onDestroy() {
		// stop() records the bookmark and reports onPlayStop; releasing the player is left to
		// release().
		stop();
		instance = null;
	}

	@Override
	public void adjustStreamVolume(int direction) {
	}

	@Override
	public int getPlayState() {
		return 0;
	}

	/**
	 * Forwards progress and seek events raised outside the player callbacks to the listener.
	 */
	public void onProgress(int progress) {
		if (playerListener != null) {
			playerListener.onProgress(progress);
		}
	}

	public void onSeek() {
		if (playerListener != null) {
			playerListener.onSeek();
		}
	}

	@Override
	public boolean isComplete() {
		// Reflects completion from either the player callback or the stall check in getCurrentPos,
		// until the next onPrepared clears it.
		return isCompletion;
	}
}
