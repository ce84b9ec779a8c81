/*
 * Opens FlyControlPlayerActivity against a SetTopBoxPeer that setUp has already found and
 * connected with auto-connect, waiting up to 3 s for CONNECTED. The play helper builds the film
 * extra, opens the player and gives the PLAY exchange time to finish. The tests then cover three
 * paths: pause and back with result 98, a film ended on the box that the status poll finds, and a
 * PLAY that is never answered.
 */
package com.galtedex.multiscreen.flysee.activity;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.ConnectionStatus;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stb.SetTopBoxPeer;

/**
 * The fly-control player (action activity_flycontrolplayer): the film plays on the box stand-in,
 * pause goes as CONTROL and the box's player state comes back, and back returns the film to the
 * phone (result 98), as does the end of the film that the status poll finds.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyControlPlayerActivityTest {
	private SetTopBoxPeer box;

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		Client.getInstance().searchDeviceWithTimeout(1000, true);
		idleUntil(() -> Client.getInstance().getCurrentDevice() != null
				&& Client.getInstance().getCurrentDevice().getConnectionStatus() == ConnectionStatus.CONNECTED, 3000);
	}

	@After
	public void tearDown() {
		box.close();
	}

	/**
	 * The duration becomes the ResourceInfo extra; play(1) gives a film the poll finds ended, and
	 * its returned time code is then 1, the same as the duration.
	 */
	private static FlyControlPlayerActivity play(int duration) throws Exception {
		ResourceInfo film = new ResourceInfo();
		film.setResourceName("Film");
		film.setResourceCode("1");
		film.setPlayType(1);
		film.setDuration(duration);
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_flycontrolplayer))
				.putExtra("ResourceInfo", film).putExtra("VolumeValue", 5);
		FlyControlPlayerActivity player = Robolectric.buildActivity(FlyControlPlayerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep gives the peer's reply time to arrive on the socket thread, and the second
		// idle delivers it to the activity.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	@Test
	public void playsOnTheTvPausesAndComesBack() throws Exception {
		FlyControlPlayerActivity player = play(600);

		// Clicking play_button while the film plays sends the pause; the button's tag turns to
		// "play" only once the box's player state comes back, so the test waits on the tag.
		player.findViewById(R.id.play_button).performClick();
		idleUntil(() -> "play".equals(player.findViewById(R.id.play_button).getTag()), 3000);
		assertEquals("play", player.findViewById(R.id.play_button).getTag());

		// Back finishes the activity with result 98 and hands the same ResourceInfo, code "1",
		// back to the phone.
		player.findViewById(R.id.back_to_phone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isFinishing());
		assertEquals(98, shadowOf(player).getResultCode());
		assertEquals("1", ((ResourceInfo) shadowOf(player).getResultIntent().getParcelableExtra("ResourceInfo")).getResourceCode());
	}

	@Test
	public void theStatusPollFindsTheFilmEndedOnTheTvAndBringsItBackAtItsEnd() throws Exception {
		FlyControlPlayerActivity player = play(1);
		// The real sleep lets the box reach the end of the film, and idleFor advances the looper
		// clock 2 s so the scheduled status poll runs.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		idleUntil(player::isFinishing, 3000);
		// The poll that finds the film stopped shows the playerstate_stop toast before finishing
		// with 98.
		assertEquals(player.getString(R.string.playerstate_stop), ShadowToast.getTextOfLatestToast());
		assertEquals(98, shadowOf(player).getResultCode());
		assertEquals(1, ((ResourceInfo) shadowOf(player).getResultIntent().getParcelableExtra("ResourceInfo")).getTimeCode());
	}

	@Test
	public void aPlayRequestTheTvNeverAnswersBringsPlaybackBack() throws Exception {
		// The peer is closed before opening, so PLAY goes unanswered.
		box.close();
		FlyControlPlayerActivity player = play(600);
		// what the link reports once the PLAY request's time is up
		player.onTimeOut(Cmd.PLAY);
		shadowOf(Looper.getMainLooper()).idle();
		// The toast text is compared as the literal the activity shows on a timeout.
		assertEquals("请求超时！", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}
}
