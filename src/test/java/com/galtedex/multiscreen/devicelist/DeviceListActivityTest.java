/*
 * Drives the device list activity under Robolectric against a SetTopBoxPeer answering on loopback.
 * The tests cover three cases: a listed box that can be picked and connected, the no-Wi-Fi pane,
 * and the no-device pane. Each test sets Wi-Fi first, then opens the activity, then feeds the mDNS
 * answer or waits for the scan, and only then checks the views. The helpers wifi and idleUntil are
 * public and static because the other test classes import them. setUp clears DeviceManager so that
 * no choice or list carries over from an earlier test.
 */
package com.galtedex.multiscreen.devicelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.ConnectionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stb.SetTopBoxPeer;

/**
 * The device list (action activity_devicelist) against the set-top box stand-in on loopback. The
 * box's mDNS answer (multicast may not leave this machine) is handed to DeviceManager as the mDNS
 * finder hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
	/**
	 * The MAC the peer reports, which the chosen device and the connected device are both compared
	 * against.
	 */
	static final String BOX = Box.MAC;
	private SetTopBoxPeer box;

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		// The tests read back what the activity stores through DeviceManager.newInstance(), so
		// that state outlives a single test and has to be reset here.
		DeviceManager.newInstance().setChoiceDevice(null);
		DeviceManager.newInstance().clearMdnsList();
	}

	@After
	public void tearDown() {
		// Closing the peer frees its ports so the next test's Box.start can bind them again.
		box.close();
	}

	/**
	 * Replaces the Wi-Fi entry of the shadow ConnectivityManager, with the detailed state and the
	 * coarse state set to match, so the app's connectivity checks see Wi-Fi up or down.
	 */
	public static void wifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(state,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * Runs queued main-looper work and sleeps 20 ms per round until the condition holds or ms has
	 * passed; with ms 3000 that is at most about 150 rounds. A timeout returns silently, so
	 * callers must assert afterwards.
	 */
	public static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static DeviceListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_devicelist));
		// setup() takes the activity through create, start and resume, and the idle then runs work
		// it posted so the first pane is settled before any assertion.
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void listsTheBoxAndPickingItConnects() throws Exception {
		wifi(true);
		// Searches without auto-connect and waits for exactly one listed device, so the later row
		// click has a known box to connect to.
		Client.getInstance().searchDeviceWithTimeout(1000, false);
		idleUntil(() -> Client.getInstance().getDeviceList().size() == 1, 3000);
		DeviceListActivity list = open();
		// The mDNS answer is set after the activity is open, and the idle that follows lets the
		// posted list refresh reach the adapter.
		DeviceManager.newInstance().setMdnsList(new ArrayList<MdnsDevice>(
				Collections.singletonList(new MdnsDevice("TV", "127.0.0.1", BOX))));
		shadowOf(Looper.getMainLooper()).idle();

		ListView lv = (ListView) list.findViewById(R.id.lv_list);
		assertEquals(View.VISIBLE, lv.getVisibility());
		// Passing null as the recycled view makes the adapter inflate a fresh row that shows its
		// current data.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("TV", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());

		// The choice is stored synchronously and asserted at once, while the connection finishes
		// on other threads, hence the wait on CONNECTED.
		lv.performItemClick(row, 0, 0);
		assertEquals(BOX, DeviceManager.newInstance().getChoiceDevice().getMac());
		assertEquals("127.0.0.1", DeviceManager.newInstance().getMdnsDevice().getIp());
		idleUntil(() -> Client.getInstance().getCurrentDevice() != null
				&& Client.getInstance().getCurrentDevice().getConnectionStatus() == ConnectionStatus.CONNECTED, 3000);
		IDFDevice current = Client.getInstance().getCurrentDevice();
		assertEquals(BOX, current.getDeviceID());
		assertEquals(ConnectionStatus.CONNECTED, current.getConnectionStatus());
		// the chosen box now carries the check mark
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_choice).getVisibility());
	}

	@Test
	public void withoutWifiShowsTheWifiPane() {
		wifi(false);
		// With Wi-Fi reported down, the result pane and its no-Wi-Fi tip show straight after
		// opening.
		DeviceListActivity list = open();
		assertEquals(View.VISIBLE, list.findViewById(R.id.rl_search_result).getVisibility());
		assertEquals(list.getString(R.string.device_no_wifi_tips),
				((TextView) list.findViewById(R.id.tv_search_device_result)).getText().toString());
	}

	@Test
	public void withWifiButNoDeviceScansThenShowsTheNoDevicePane() throws Exception {
		wifi(true);
		DeviceListActivity list = open();
		// No mDNS answer is ever supplied here, so the progress pane shows first and the scan is
		// given up to 9 s before the no-device pane is expected.
		assertEquals(View.VISIBLE, list.findViewById(R.id.rl_search_device_progress).getVisibility());
		idleUntil(() -> list.findViewById(R.id.rl_search_result).getVisibility() == View.VISIBLE, 9000);
		assertEquals(list.getString(R.string.device_no_device_tips),
				((TextView) list.findViewById(R.id.tv_search_device_result)).getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_ad).getVisibility());
	}
}
