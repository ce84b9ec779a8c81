/*
 * Wraps a VolumeCtrlPanel to show and hide it through IViewInterface and reads the music stream
 * volume from the system AudioManager. It also turns a fraction of the maximum volume into a whole
 * step size. Each show and hide call checks the current visibility first.
 */
package com.galtedex.dvbott.video.widget;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.galtedex.dvbott.video.widget.interfaces.IViewInterface;

public class VolumeCtrlProxy implements IViewInterface {
	private VolumeCtrlPanel mVolumeCtrlPanel;
	
	private Context mContext;
	
	private AudioManager mAudioManager;
	
	private int mSysMaxVolume;
	
	private static final String TAG = "VolumeCtrlProxy";
	
	public VolumeCtrlProxy(VolumeCtrlPanel object) {
		if(object == null) 
			throw new IllegalArgumentException("object can't be null !");
		
		mVolumeCtrlPanel = object;
		mContext = object.getContext();
		
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// The maximum is read once, here, and reused by every step calculation.
		mSysMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);	
	}
	
	public void updateVolume(int toVolume) {
	}
	
	public int getVolumeVarStep() {
		return 1;
	}
	
	/**
	 * Rounds percent of the maximum to a whole step. For example, a maximum of 15 with 0.1 gives
	 * 1.5, which rounds to 2. With 0.02 it gives 0.3, which rounds to 0, so the step falls back to
	 * 1. A negative percent can give a negative step, since only 0 is replaced.
	 */
	public int getVolumeVarStep(float percent) {
		int step = Math.round(mSysMaxVolume * percent);
		if(step == 0) {
			step = getVolumeVarStep();
		}
		
		return step;
	}
	
	public int getCurrVolume() {
		// Read live on each call, so it reflects changes made outside this class.
		return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void animateShow() {
	}

	public void animateHide() {
	}
	
	public void show() {
		if(!isVisible()) {
			mVolumeCtrlPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide() {
		if(isVisible()) {
			mVolumeCtrlPanel.setVisibility(View.GONE);
		}
	}
	
	public boolean isVisible() {
		// INVISIBLE and GONE both count as hidden.
		return mVolumeCtrlPanel.getVisibility() == View.VISIBLE;
	}
}
