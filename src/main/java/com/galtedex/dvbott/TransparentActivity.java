/*
 * Shows a notice that the account or the bound set-top box went offline, after clearing the
 * matching session state, and closes when the notice is dismissed. onCreate reads the message and
 * optType from the Intent and passes them to showExitDialog. That method either finishes at once
 * when there is nothing left to clear, or clears state and shows the dialog. The button, cancel
 * and any touch all end in finishIt.
 */
package com.galtedex.dvbott;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.galtedex.dvbott.player.base.IMediaControl;
import com.galtedex.dvbott.util.MediaControllerFactory;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.util.IDFConfig;

public class TransparentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			String info = intent.getStringExtra("info");
			// A missing optType defaults to 0, the set-top-box case.
			int optType = intent.getIntExtra("optType", 0);
			showExitDialog(optType, info);
		}

	}

	public void showExitDialog(int optType, String opt) {
		if (optType == 1) {//通知是账号下线，停止媒体播放，清除用户信息
			// Already logged out means this notice was handled, so the activity closes without a
			// dialog.
			if (!Session.getInstance().isLogined()) {
				finishIt();
				return;
			}
			Session.getInstance().setLogined(false);
			Session.getInstance().setUserCode(null);
			Session.getInstance().setDeviceNo(null);
			Client.getInstance().disconnect();

			IMediaControl ins = MediaControllerFactory.getCurrentMediaController();
			if (ins != null) {
				ins.release();
			}
		} else if (optType == 0) {//通知是STB下线，清除绑定设备信息
			if (Session.getInstance().getDeviceNo() == null) {
				finishIt();
				return;
			}
			Session.getInstance().setDeviceNo(null);
			Client.getInstance().disconnect();

			IDFConfig config = Client.getConfig();
			config.setBindDeviceNo(null);
			// The updated config is stored back on the Client.
			Client.setConfig(config);
		}
		
		// Any optType other than 0 or 1 clears nothing but still shows the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(TransparentActivity.this)
				.setTitle(R.string.exit_tip)
				.setMessage(opt)
				.setPositiveButton(getString(R.string.exit_sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finishIt();
							}
						});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finishIt();
			}
		});
		builder.create().show();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself close it.
		finishIt();
		Log.i(TransparentActivity.class.getSimpleName(), "onTouchEvent");
		return super.onTouchEvent(event);
	}

	/**
	 * The isFinishing check keeps the several finish paths from calling finish twice.
	 */
	private synchronized void finishIt() {
		if (!this.isFinishing())
			this.finish();
	}

}
