/*
 * Stand-in for the KSY media player SDK's player (com.ksy.media.player.KSYMediaPlayer, a native
 * media engine that can't be had): the members that KSYMediaControler calls. It decodes and draws
 * nothing. prepareAsync fetches the data source (a URL, or a local file's path) on a thread of its
 * own and reads it as an HLS playlist: the #EXTINF durations add up to the duration, and a
 * playlist without #EXT-X-ENDLIST is live (duration 0). A source that can't be fetched or isn't a
 * playlist reports onError. While started the position follows SystemClock.uptimeMillis(); at
 * the end of a playlist with a duration it completes. Listeners are called on the main looper,
 * whichever thread called.
 */
package com.ksy.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class KSYMediaPlayer implements IMediaPlayer {

	private static final int MEDIA_ERROR_UNKNOWN = 1, MEDIA_ERROR_IO = -1004, MEDIA_ERROR_MALFORMED = -1007;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable completion = this::complete;
	private OnPreparedListener onPreparedListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnErrorListener onErrorListener;
	private OnCompletionListener onCompletionListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private String dataSource;
	/** Counts the data sources set: what was read for an earlier one is dropped. */
	private volatile int generation;
	private boolean prepared;
	private boolean playing;
	/** Milliseconds; 0 for a live playlist. */
	private long duration;
	/** The position in milliseconds at startedAt. */
	private long position;
	private long startedAt;

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	/** No video is decoded, so no size is ever reported. */
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	public synchronized void setDataSource(String path) throws IOException {
		dataSource = path;
		generation++;
	}

	/** Nothing is drawn: no video is decoded. */
	public void setDisplay(SurfaceHolder holder) {
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	public synchronized void prepareAsync() {
		final String url = dataSource;
		final int gen = generation;
		new Thread(() -> read(url, gen), "KSYMediaPlayer-prepare").start();
	}

	private void read(String url, int gen) {
		long total = 0;
		boolean playlist = false, ended = false;
		int error = 0;
		try {
			URLConnection c = (url.startsWith("/") ? new File(url).toURI().toURL() : new URL(url)).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					line = line.trim();
					if (line.equals("#EXTM3U")) {
						playlist = true;
					} else if (line.startsWith("#EXTINF:")) {
						total += Math.round(Double.parseDouble(line.substring(8).split(",")[0]) * 1000);
					} else if (line.equals("#EXT-X-ENDLIST")) {
						ended = true;
					}
				}
			}
			error = playlist ? 0 : MEDIA_ERROR_MALFORMED;
		} catch (NumberFormatException e) {
			error = MEDIA_ERROR_MALFORMED;
		} catch (IOException e) {
			error = MEDIA_ERROR_IO;
		}
		final int extra = error;
		synchronized (this) {
			if (gen != generation) {
				return;
			}
			prepared = extra == 0;
			duration = ended ? total : 0;
			position = 0;
		}
		handler.post(() -> {
			if (gen != generation) {
				return;
			}
			if (extra != 0) {
				// An error its listener leaves unhandled ends in onCompletion.
				if ((onErrorListener == null || !onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, extra))
						&& onCompletionListener != null) {
					onCompletionListener.onCompletion(this);
				}
				return;
			}
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(this);
			}
			if (onBufferingUpdateListener != null) {
				onBufferingUpdateListener.onBufferingUpdate(this, 100);
			}
		});
	}

	public synchronized void start() {
		if (!prepared || playing) {
			return;
		}
		if (duration > 0 && position >= duration) {
			position = 0;
		}
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		scheduleCompletion();
	}

	public synchronized void pause() {
		position = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(completion);
	}

	@Override
	public synchronized void stop() {
		pause();
		prepared = false;
	}

	@Override
	public synchronized void reset() {
		stop();
		dataSource = null;
		generation++;
		duration = 0;
		position = 0;
	}

	@Override
	public synchronized void release() {
		reset();
		onPreparedListener = null;
		onBufferingUpdateListener = null;
		onErrorListener = null;
		onCompletionListener = null;
		onSeekCompleteListener = null;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized void seekTo(long msec) {
		if (!prepared) {
			return;
		}
		position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
		startedAt = SystemClock.uptimeMillis();
		scheduleCompletion();
		final int gen = generation;
		handler.post(() -> {
			if (gen == generation && onSeekCompleteListener != null) {
				onSeekCompleteListener.onSeekComplete(this);
			}
		});
	}

	public synchronized long getCurrentPosition() {
		if (!playing) {
			return position;
		}
		long p = position + SystemClock.uptimeMillis() - startedAt;
		return duration > 0 ? Math.min(p, duration) : p;
	}

	public synchronized long getDuration() {
		return duration;
	}

	public int getVideoWidth() {
		return 0;
	}

	public int getVideoHeight() {
		return 0;
	}

	private void scheduleCompletion() {
		handler.removeCallbacks(completion);
		if (playing && duration > 0) {
			handler.postDelayed(completion, duration - position);
		}
	}

	private void complete() {
		synchronized (this) {
			if (!playing) {
				return;
			}
			position = duration;
			playing = false;
		}
		if (onCompletionListener != null) {
			onCompletionListener.onCompletion(this);
		}
	}
}
