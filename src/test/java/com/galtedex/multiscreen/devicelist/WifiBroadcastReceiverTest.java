/*
 * Calls WifiBroadcastReceiver.onReceive directly with a network-state-changed intent that carries
 * a mid-connection NetworkInfo. The open device list is passed as the receiver's Context. The test
 * then checks both the state stored in MyApplication.wifiState and the progress pane's text. Wi-Fi
 * is reported down before opening, so the list starts from the disconnected state.
 */
package com.galtedex.multiscreen.devicelist;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.Box;
import com.galtedex.ott.phone.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The Wi-Fi receiver (MainActivity registers it): a Wi-Fi state change reaches the open device
 * list, which shows how far the connection has come.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiBroadcastReceiverTest {

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Test
	public void aWifiStateChangeShowsOnTheDeviceList() {
		wifi(false);
		Intent open = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_devicelist));
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// OBTAINING_IPADDR with CONNECTING is a connection in progress; for it the list is
		// expected to show the progress pane with the connection_ip text.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.OBTAINING_IPADDR,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
		// The activity, not the application, is the Context, and the NetworkInfo travels as the
		// EXTRA_NETWORK_INFO extra as a real broadcast would carry it.
		new WifiBroadcastReceiver().onReceive(list, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
		// Runs the UI updates the receiver posted, before the pane is inspected.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(NetworkInfo.DetailedState.OBTAINING_IPADDR, MyApplication.wifiState);
		assertEquals(View.VISIBLE, list.findViewById(R.id.rl_search_device_progress).getVisibility());
		assertEquals(list.getString(R.string.connection_ip),
				((TextView) list.findViewById(R.id.tv_search_wifi_loading)).getText().toString());
	}
}
