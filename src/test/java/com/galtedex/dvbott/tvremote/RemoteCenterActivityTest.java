/*
 * Starts a box peer with Box.start, lets the Client singleton search for it and connect, and
 * checks that keys pressed on the remote centre and on the digit screen reach the box as KEYCODE
 * commands. It also checks the toasts shown when a key goes unanswered, when a search finds no
 * box, or when no device is connected. Replies are captured by a ClientRequestListener into a
 * blocking queue, and keyReachingTheBox takes the next one within three seconds and reads its
 * KeyCode field. Backend runs once for the whole class, and each test's box is closed in tearDown
 * unless the test closed it already.
 */
package com.galtedex.dvbott.tvremote;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galtedex.dvbott.Backend;
import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.flysee.adapter.DeviceDialog;
import com.galtedex.multiscreen.flysee.adapter.DeviceListAdapter;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.ClientRequestListener;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.util.IDFError;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stb.SetTopBoxPeer;

/**
 * The TV remotes: the remote centre's pad (action activity_remotecontrol) and the digits (action
 * activity_digitalremotecontrol) reach the set-top box stand-in as KEYCODE with the box's (Android) key
 * codes; the remote centre hears of a key left unanswered and of a search that found no box.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCenterActivityTest {
	/**
	 * Holds the running box peer; a test that closes it early sets it to null so tearDown skips
	 * it.
	 */
	private SetTopBoxPeer box;
	/**
	 * The listener may be called off the test thread, so a blocking queue holds the replies and is
	 * polled with a timeout.
	 */
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
		Backend.start();
	}

	@AfterClass
	public static void stop() {
		Backend.stop();
	}

	@After
	public void tearDown() {
		if (box != null) {
			box.close();
		}
	}

	private void connect() throws Exception {
		box = Box.start();
		// The search gets 1000 as its timeout and the connection wait 10000. The listener is
		// installed only after the connection, so only sends made afterwards are captured.
		Client.getInstance().searchDeviceWithTimeout(1000, true);
		idleUntil(() -> Client.getInstance().getCurrentDevice() != null
				&& Client.getInstance().getCurrentDevice().getConnectionStatus() == ConnectionStatus.CONNECTED, 10000);
		Client.getInstance().setClientRequestListener(capture);
	}

	private final ClientRequestListener capture = new ClientRequestListener() {
		public void onSendData(IDFDevice remote, String data, Cmd cmd) {
			// Each entry is the command, a space, then the payload JSON, and keyReachingTheBox
			// splits at that first space.
			replies.add(cmd + " " + data);
		}

		public void onTimeOut(Cmd cmd) {
		}

		public void onConnectError(IDFDevice remote, IDFError error) {
		}
	};

	private static <T extends Activity> T open(Class<T> screen, int action) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(action));
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Idling the main looper runs the work posted during setup before the test clicks
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private int keyReachingTheBox() throws Exception {
		String reply = replies.poll(3, TimeUnit.SECONDS);
		assertTrue(reply, reply.startsWith(Cmd.KEYCODE + " "));
		// For example, the reply "KEYCODE {"KeyCode":66}" gives 66.
		return new JSONObject(reply.substring(reply.indexOf(' ') + 1)).getInt("KeyCode");
	}

	@Test
	public void thePadOfTheRemoteCentreReachesTheBox() throws Exception {
		connect();
		RemoteCenterActivity remote = open(RemoteCenterActivity.class, R.string.activity_remotecontrol);
		// Anything queued while the screen opened is dropped and capture is set again, so the next
		// reply is the one the OK button causes.
		replies.clear();
		Client.getInstance().setClientRequestListener(capture);
		remote.findViewById(R.id.remote_center_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(66, keyReachingTheBox());
	}

	@Test
	public void aKeyTheBoxLeavesUnansweredTellsTheRemoteCentreItFailed() throws Exception {
		connect();
		RemoteCenterActivity remote = open(RemoteCenterActivity.class, R.string.activity_remotecontrol);
		// Closing the box after connecting leaves the client holding a device that no longer
		// answers, and the failure toast may take up to 12000 to appear.
		box.close();
		box = null;
		remote.findViewById(R.id.remote_center_ok_btn).performClick();
		idleUntil(() -> ShadowToast.showedToast(remote.getString(R.string.send_failed)), 12000);
		assertTrue(ShadowToast.showedToast(remote.getString(R.string.send_failed)));
	}

	/**
	 * As the first screen of a fresh process (a sandbox of its own) whose backend answers the app's start:
	 * the first toast comes from the link's thread.
	 */
	@Test
	@Config(application = Backend.App.class, instrumentedPackages = "stub.mes")
	public void withNoBoxTheRemoteCentreSaysSoWhenTheSearchEnds() throws Exception {
		// The box is started and closed at once, so no peer is running when the screen's own
		// search runs.
		box = Box.start();
		box.close();
		box = null;
		RemoteCenterActivity remote = open(RemoteCenterActivity.class, R.string.activity_remotecontrol);
		idleUntil(() -> ShadowToast.showedToast(remote.getString(R.string.no_device)), 12000);
		assertTrue(ShadowToast.showedToast(remote.getString(R.string.no_device)));
		// The no-device toast must not close the screen.
		assertFalse(remote.isFinishing());
	}

	@Test
	public void digitsReachTheBox() throws Exception {
		connect();
		DigitalRemoteControlActivity digits = open(DigitalRemoteControlActivity.class, R.string.activity_digitalremotecontrol);
		digits.findViewById(R.id.digit_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, keyReachingTheBox());
	}

	@Test
	public void withNoBoxAKeyTellsTheDeviceIsNotConnected() throws Exception {
		box = Box.start();
		box.close();
		box = null;
		DigitalRemoteControlActivity digits = open(DigitalRemoteControlActivity.class, R.string.activity_digitalremotecontrol);
		// Without a connected device, the digit press shows the device_not_connect toast straight
		// away.
		digits.findViewById(R.id.digit_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(digits.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBoxPickerEmptiesItsListWhenANewSearchStarts() throws Exception {
		connect();
		// The picker is built on the application context with the transparentDialog style, and its
		// list adapter is the DeviceListAdapter that the search callbacks reach.
		DeviceDialog picker = new DeviceDialog(RuntimeEnvironment.getApplication(), R.style.transparentDialog, false);
		ListView boxes = (ListView) picker.findViewById(R.id.device_list);
		DeviceListAdapter found = (DeviceListAdapter) boxes.getAdapter();
		// what the link reports at a search's end, then when the next one starts
		found.onSearchEnd();
		shadowOf(Looper.getMainLooper()).idle();
		// After a connection, a search's end leaves the found box listed, and the start of the
		// next search empties the list.
		assertTrue(boxes.getCount() > 0);
		found.onSearchStart();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, boxes.getCount());
	}
}
