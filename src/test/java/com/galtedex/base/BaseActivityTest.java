package com.galtedex.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.DiscoverActivity;
import com.galtedex.dvbott.player.ano.FlyVideoPlayer;
import com.galtedex.ott.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A scanned QR code (the scanner's result to any screen) opens the quick player, against the backend stand-in.
 * The app started here keeps running services; naming the stand-in's package gives it a Robolectric sandbox of
 * its own (with StartTest), apart from the tests that don't start the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class, instrumentedPackages = "backend")
public class BaseActivityTest extends Backend {

	private static DiscoverActivity scanned(String qrCode) {
		DiscoverActivity screen = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
		screen.onActivityResult(90, Activity.RESULT_OK, new Intent().putExtra("QRurl", qrCode));
		return screen;
	}

	@Test
	public void scannedLiveChannelOpensTheQuickPlayer() throws Exception {
		DiscoverActivity screen = scanned("#2,1");
		long end = System.currentTimeMillis() + 5000;
		while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Intent player = shadowOf(screen).getNextStartedActivity();
		assertEquals(FlyVideoPlayer.class.getName(), player.getComponent().getClassName());
		assertEquals("CH001", player.getStringExtra("channelCode"));
		assertEquals(2, player.getIntExtra("playType", 0));
	}

	@Test
	public void unreadableCodeIsRefused() {
		DiscoverActivity screen = scanned("not a code");
		assertEquals(screen.getString(R.string.tip_illegal_qrcode), ShadowToast.getTextOfLatestToast());
	}
}
