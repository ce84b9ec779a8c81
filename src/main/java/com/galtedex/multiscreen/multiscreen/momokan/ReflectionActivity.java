/*
 * Finds the box through DeviceManager, builds a stream URL from the protocol extra and plays it in
 * the VideoView; a playback error opens the dialog activity and closes this one. boxIp also works
 * as a flag: it is set only when a device was found, and onDestroy sends the stop message only
 * then, from a separate thread.
 */
package com.galtedex.multiscreen.multiscreen.momokan;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.util.SendUdpSocket;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

/**
 * Momokan: plays the TV's screen that the box streams after the handshake, from the box (extra
 * "protocol" http) or to this phone's port (udp). Leaving it tells the box to stop; a stream that
 * does not play opens the "TV not responding" dialog.
 */
public class ReflectionActivity extends BaseActivity {
	private static final String TAG = "ReflectionActivity";
	/**
	 * The stream's port in both modes, and the port named in the stop message.
	 */
	private static final int PLAY_PORT = 1234;
	private String protocol;
	private String boxIp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reflection);
		super.onCreate(savedInstanceState);
		// A missing extra gives null, which fails the equals test below and so selects UDP.
		protocol = getIntent().getStringExtra("protocol");
		MdnsDevice device = DeviceManager.newInstance().getMdnsDevice();
		if (device == null) {
			finish();
			return;
		}
		boxIp = device.getIp();
		String url = EasyConstants.PROTOCOL_HTTP.equals(protocol) ? "http://" + boxIp + ":" + PLAY_PORT
				: "udp://@:" + PLAY_PORT;
		IDFLog.d(TAG, "play " + url);
		VideoView video = (VideoView) findViewById(R.id.reflection_video);
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Intent intent = new Intent(getString(R.string.activity_customdialog));
				startActivity(intent);
				finish();
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and fires no completion callback.
				return true;
			}
		});
		video.setVideoURI(Uri.parse(url));
		video.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (boxIp == null) {
			return;
		}
		final String ip = boxIp;
		new Thread("reflection stop") {
			public void run() {
				try {
					boolean http = EasyConstants.PROTOCOL_HTTP.equals(protocol);
					// The address argument is the box for http and this phone's own IP for udp,
					// which matches where each stream's data comes from.
					SendUdpSocket.CreatUdpSocket(null).SendDatatoRemoteDevcie(ip, "stop",
							http ? EasyConstants.PLAY_HTTP : EasyConstants.PLAY_UDP,
							http ? ip : NetTransportUtil.getIpAdress(), PLAY_PORT);
				} catch (Exception e) {
					IDFLog.e(TAG, "stop not sent: " + e);
				}
			}
		}.start();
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
