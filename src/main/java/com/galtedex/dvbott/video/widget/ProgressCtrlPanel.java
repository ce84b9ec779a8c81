/*
 * Holds the playback progress controls: once inflated, it looks up its status icon, seek bar and
 * time labels by id and exposes them to callers.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.ott.phone.R;

public class ProgressCtrlPanel extends LinearLayout {
	private ImageView mPlayStatus;
	private SeekBar mPlayBar;
	private TextView mMovieDuration;
	private TextView mPlayTime;

	public ProgressCtrlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Child views exist only once inflation ends, so the lookups happen here; until then the
	 * getters return null.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mPlayStatus = (ImageView) findViewById(R.id.play_status);
		mPlayBar = (SeekBar) findViewById(R.id.seekBar1);
		mMovieDuration = (TextView) findViewById(R.id.movie_duration_new);
		mPlayTime = (TextView) findViewById(R.id.played_time);
	};

	public ImageView getPlayStatusView() {
		return mPlayStatus;
	}

	public SeekBar getPlayBarView() {
		return mPlayBar;
	}

	public TextView getMovieDurationView() {
		return mMovieDuration;
	}
}
