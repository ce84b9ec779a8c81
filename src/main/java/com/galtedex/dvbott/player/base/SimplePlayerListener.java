/*
 * Implements every IPlayerListener callback with an empty body, so a caller can extend it and
 * override only the events it needs, such as onRecordBookMark to keep the position passed on stop
 * or reset.
 */
package com.galtedex.dvbott.player.base;

import android.media.MediaPlayer;

public class SimplePlayerListener implements IPlayerListener {

	@Override
	public void onPlayStart() {

	}

	@Override
	public void onPlayPause() {

	}

	@Override
	public void onPlayResume() {

	}

	@Override
	public void onPlayStop() {

	}

	@Override
	public void onPlayBack() {

	}

	@Override
	public void onPlayCompletion() {

	}

	@Override
	public void onProgress(int percent) {

	}

	@Override
	public void onSeek() {

	}

	@Override
	public void onVolume() {

	}

	@Override
	public void onPlayInit() {

	}

	@Override
	public void onSnycStatus() {

	}

	@Override
	public void onRecordBookMark(int bookMark) {

	}

	@Override
	public void onControlStop() {
		
	}

	@Override
	public void onSeekComplete() {
		
	}

	/**
	 * Receives the MediaPlayer together with the buffered percent, unlike onProgress, which gets
	 * only the percent.
	 */
	@Override
	public void BufferingUpdate(MediaPlayer mp, int percent) {
		
	}



}
