package com.galtedex.multiscreen.multiscreen;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.idleUntil;
import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.devicelist.DeviceConstants;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.localmedia.LocalMediaActivity;
import com.galtedex.ott.phone.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stb.SetTopBoxPeer;

/**
 * The multiscreen tab (action activity_screenmain): momokan against the box stand-in's easybus
 * port, the local media, and the device list when there is no Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainActivityTest {
	private SetTopBoxPeer box;
	private ScreenMainActivity tab;

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void setUp() throws Exception {
		wifi(true);
		DeviceManager.newInstance().setMdnsList(new ArrayList<MdnsDevice>(
				Collections.singletonList(new MdnsDevice("TV", "127.0.0.1", Box.MAC))));
		DeviceManager.newInstance().setChoiceDevice(new Device("TV", "127.0.0.1", Box.MAC));
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_screenmain));
		tab = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		if (box != null) {
			box.close();
		}
	}

	@Test
	public void momokanHandshakesWithTheBoxAndOpensTheReflection() throws Exception {
		box = Box.start();
		tab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 3000);
		Intent reflection = shadowOf(tab).getNextStartedActivity();
		assertEquals(tab.getString(R.string.activity_reflection), reflection.getAction());
		assertEquals("http", reflection.getStringExtra("protocol"));
	}

	@Test
	public void aBoxThatDoesNotAnswerGetsTheNoResponseToast() throws Exception {
		tab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(tab.getString(R.string.mmk_remote_no_reponse), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void localMediaOpensThePhonesVideos() {
		tab.findViewById(R.id.multiscreen_commphone_start_dlna).performClick();
		Intent local = shadowOf(tab).getNextStartedActivity();
		assertEquals(tab.getString(R.string.activity_localmedia), local.getAction());
		LocalMediaActivity media = Robolectric.buildActivity(LocalMediaActivity.class, local).setup().get();
		assertNotNull(media.findViewById(R.id.local_video));
	}

	@Test
	public void withoutWifiMomokanOpensTheDeviceListForMomokan() {
		wifi(false);
		tab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		ShadowActivity.IntentForResult list = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(tab.getString(R.string.activity_devicelist), list.intent.getAction());
		assertEquals(DeviceConstants.START_DEVICELIST_MOMOKAN,
				list.intent.getIntExtra(DeviceConstants.INTENT_DEVICELIST_TYPE, 0));
		assertEquals(1, list.requestCode);
	}
}
