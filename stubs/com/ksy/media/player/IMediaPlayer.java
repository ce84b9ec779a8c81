/*
 * Stand-in for the KSY media player SDK's player interface (com.ksy.media.player, a native media
 * engine that can't be had): the calls and listener callbacks that KSYMediaControler uses.
 */
package com.ksy.media.player;

public interface IMediaPlayer {

	void stop();

	void reset();

	void release();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}
}
