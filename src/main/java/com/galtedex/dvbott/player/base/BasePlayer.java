/*
 * Abstract fragment base for player screens. Subclasses supply playFlysee and startPlay. The base
 * caches the host activity in onCreate, exposes a Handler through getParentHandler, and tests for
 * landscape from the current resource configuration.
 */
package com.galtedex.dvbott.player.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePlayer extends Fragment {
	/**去flysee打开播放*/
	public final static int FLYSEE_REQUESTCODE = 0x61;
	/**从flysee返回vod打开播放界面*/
	public final static int FLYSEE_VOD_RESULTCODE = 0x62;
	public Activity mContext = null;
	protected Gson gson = new Gson();
	protected Handler parentHandler = new Handler() {
		Map<String, Object> map = new HashMap<String, Object>();

		public void handleMessage(Message msg) {
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext stays null until onCreate runs, so subclasses must not read it before that
		// callback.
		mContext = getActivity();
	}
	
	
	public void resetBitStates() {
	}

	abstract public void playFlysee();

	public Handler getParentHandler() {
		return parentHandler;
	}

	abstract public void startPlay();
	
	protected boolean isLandscape(){
		// Reads the live configuration on each call, so the result follows rotations.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
}
