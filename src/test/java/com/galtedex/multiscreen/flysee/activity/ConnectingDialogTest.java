/*
 * Builds ConnectingDialog on a bare host activity with a logged-in Session and a device number,
 * and records each OnConnect callback as a string. Each test then waits for the first recorded
 * result. The peer is running for the success case, is closed before connecting for the failure
 * case, and the login flag is cleared for the redirect case.
 */
package com.galtedex.multiscreen.flysee.activity;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galtedex.dvbott.util.Session;
import com.galtedex.multiscreen.Box;
import com.galtedex.ott.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stb.SetTopBoxPeer;

/**
 * "Connecting to your set-top box": a logged-in user with a bound card searches and links to the
 * box stand-in; without an answer, or without a login, it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectingDialogTest {
	private SetTopBoxPeer box;
	private Activity host;
	/**
	 * Callbacks are appended in call order; only the first entry is asserted.
	 */
	private final List<String> results = new ArrayList<String>();

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Login and a device number are the session state the dialog needs before it searches; the
		// redirect test overrides the login flag.
		Session.getInstance().setLogined(true);
		Session.getInstance().setDeviceNo("12345");
	}

	@After
	public void tearDown() {
		box.close();
	}

	private ConnectingDialog connect() {
		// Constructing the dialog is all these tests do to start the attempt; no separate show or
		// start call follows.
		return new ConnectingDialog(host, new ConnectingDialog.OnConnect() {
			public void connectFail() {
				results.add("fail");
			}

			public void connectSuccess() {
				results.add("success");
			}
		});
	}

	@Test
	public void linksToTheBox() throws Exception {
		ConnectingDialog dialog = connect();
		idleUntil(() -> !results.isEmpty(), 10000);
		assertEquals("success", results.get(0));
		// After success the dialog is expected to have dismissed itself.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aBoxThatDoesNotAnswerEndsInFailure() throws Exception {
		// The peer is closed before connecting, so nothing answers and failure can take up to the
		// 10 s wait.
		box.close();
		connect();
		idleUntil(() -> !results.isEmpty(), 10000);
		assertEquals("fail", results.get(0));
	}

	@Test
	public void withoutLoginItOpensTheLogin() {
		Session.getInstance().setLogined(false);
		connect();
		// No idle runs before this check, so the login activity must be started during
		// construction.
		assertEquals(host.getString(R.string.activity_userlogin), shadowOf(host).getNextStartedActivity().getAction());
	}
}
