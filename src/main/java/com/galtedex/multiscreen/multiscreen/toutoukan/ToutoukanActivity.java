/*
 * A screen with start and stop buttons and a status line. Start checks for a chosen box, runs the
 * mirroring runnable on its own thread, stores the started flag and posts an ongoing notification.
 * Stop broadcasts the close intent and clears the flag. The runnable reports a timeout through
 * mHandler, and a Wi-Fi loss arrives as a string event; each one only changes the status text or
 * the run state. Without a device, start goes through the device list first and resumes in
 * onActivityResult.
 */
package com.galtedex.multiscreen.multiscreen.toutoukan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.devicelist.DeviceConstants;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.ott.phone.R;

/**
 * Toutoukan: mirrors the phone's screen to the TV over Wi-Fi Display. Start asks the chosen box
 * to mirror (SendStartMirroringRunnable), stop sends the close broadcast that
 * ToutoukanBroadcast handles, and its status event (also posted when Wi-Fi goes off while
 * mirroring) shows the stop here; the started flag (prefs ttk_status/ttk_start) blocks momokan.
 * While mirroring, notification 535353 (which ToutoukanBroadcast cancels) offers the close.
 */
public class ToutoukanActivity extends BaseActivity implements View.OnClickListener {
	private TextView mState;
	private MiracastService mMiracastService;
	private SendStartMirroringRunnable mStartRunnable;

	/**
	 * Built on the activity's thread with no Looper argument, so it binds to the main looper and
	 * may touch mState when the runnable's thread sends the timeout.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SendStartMirroringRunnable.MSG_MIRRORING_TIMEOUT) {
				mState.setText("电视未响应投屏");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.multiscreen_ttk_activity);
		super.onCreate(savedInstanceState);
		mState = (TextView) findViewById(R.id.ttk_state);
		findViewById(R.id.ttk_start).setOnClickListener(this);
		findViewById(R.id.ttk_stop).setOnClickListener(this);
		mMiracastService = new MiracastService(this);
		mStartRunnable = new SendStartMirroringRunnable(mHandler);
		// The bus may be null; onDestroy makes the same check before unregistering.
		if (MyApplication.eventBus != null) {
			MyApplication.eventBus.register(this);
		}
	}

	public void onEvent(String action) {
		if ("eventbus_type_toutoukan_update_status_without_net".equals(action)) {
			// Clearing the run state lets the next start launch a fresh thread.
			mStartRunnable.setRunState(false);
			mState.setText("投屏已停止");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ttk_start) {
			startMirroring();
		} else if (v.getId() == R.id.ttk_stop) {
			sendBroadcast(closeIntent());
			saveTTKStatus(false);
		}
	}

	private void startMirroring() {
		// With no device yet, the list is opened for a result, and mirroring starts again from
		// onActivityResult once a device is chosen.
		if (DeviceManager.newInstance().getMdnsDevice() == null) {
			Intent intent = new Intent(getString(R.string.activity_devicelist));
			intent.putExtra(DeviceConstants.INTENT_DEVICELIST_TYPE, DeviceConstants.START_DEVICELIST_TOUTOUKAN);
			startActivityForResult(intent, DeviceConstants.START_DEVICELIST_TOUTOUKAN);
			return;
		}
		// At most one thread is started while the runnable reports itself running; the flag,
		// status and notification below are refreshed either way.
		if (!mStartRunnable.getRunState()) {
			mStartRunnable.setMirroringCmdFlag(0);
			new Thread(mStartRunnable).start();
		}
		saveTTKStatus(true);
		mState.setText("正在投屏");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts; tapping
		// the ongoing notification sends the close broadcast.
		PendingIntent close = PendingIntent.getBroadcast(this, 0, closeIntent(),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(535353,
				new NotificationCompat.Builder(this).setSmallIcon(R.drawable.multiscreen_ttk_notification_icon)
						.setContentTitle(getString(R.string.multiscreen_ttk_notification_title))
						.setContentText(getString(R.string.multiscreen_ttk_notification_text))
						.setContentIntent(close).setOngoing(true).build());
	}

	private Intent closeIntent() {
		// setPackage limits delivery to receivers in this app.
		return new Intent("com.galtedex.feikan.imok.ttk.close").setPackage(getPackageName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The device list's result code, not the request code, decides this; any other result
		// leaves mirroring unstarted.
		if (resultCode == DeviceConstants.START_DEVICELIST_TOUTOUKAN) {
			startMirroring();
		}
	}

	private void saveTTKStatus(boolean started) {
		// commit writes synchronously, so the flag is stored before this returns.
		getSharedPreferences("ttk_status", Context.MODE_PRIVATE).edit().putBoolean("ttk_start", started).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MyApplication.eventBus != null) {
			MyApplication.eventBus.unregister(this);
		}
		// Cleared before release, as onEvent does, so anything checking the run state afterwards
		// sees it stopped.
		mStartRunnable.setRunState(false);
		mStartRunnable.release();
		mMiracastService.unbindAIDLService();
	}

	@Override
	protected void findView() throws Exception {
	}

	@Override
	protected void initView() throws Exception {
	}

	@Override
	protected void setListener() throws Exception {
	}
}
