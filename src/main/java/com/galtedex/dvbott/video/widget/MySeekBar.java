/*
 * Wraps SeekBar's own listener so that each callback carries the MySeekBar rather than a plain
 * SeekBar, and listeners need no cast. setOnSeekBarChangeListener installs an anonymous SeekBar
 * listener that forwards each of the three events with its arguments unchanged.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's volume bar (layout id volume_bar): a SeekBar whose listener is handed the
 * MySeekBar itself. Like SeekBar's, it hears setProgress calls too (fromUser false).
 */
public class MySeekBar extends SeekBar {

	/**
	 * Mirrors SeekBar.OnSeekBarChangeListener with a MySeekBar parameter.
	 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(MySeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(MySeekBar seekBar);

		void onStopTrackingTouch(MySeekBar seekBar);
	}

	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Overloads rather than overrides the SeekBar setter, so a caller passing a
	 * SeekBar.OnSeekBarChangeListener still reaches the base method; each call replaces the
	 * wrapper set before.
	 */
	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Passes MySeekBar.this in place of the seekBar argument; both are the same view,
				// typed differently.
				listener.onProgressChanged(MySeekBar.this, progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				listener.onStartTrackingTouch(MySeekBar.this);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				listener.onStopTrackingTouch(MySeekBar.this);
			}
		});
	}
}
