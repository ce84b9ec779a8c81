/*
 * Runs the whole start path once and prints the result instead of asserting on it. startServer
 * fills Backend.server, which the configured App reads for its server address, so it has to run
 * before the app is created. start follows the launcher's splash to whatever screen it starts and
 * dumps that screen's tabs and visible text. stopServer closes the link's UDP socket through
 * StartTest before stopping BackendServer.
 */
package com.galtedex.dvbott;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * README's start command: the host's part of a start. It starts the backend stand-in, the app
 * (MyApplication pointed at it) and its launcher activity, follows the splash to the screen the
 * manifest names for its action, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.App.class, shadows = { TabHostShadows.RealTabActivity.class,
		TabHostShadows.RealTabHost.class, TabHostShadows.RealTabSpec.class, TabHostShadows.NoSdkSandbox.class })
public class StartExample {

	@BeforeClass
	public static void startServer() throws Exception {
		// the home tab's gallery tells its selection at layout, as on a device, not at once
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Backend.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StartTest.closeTheLinksSocket();
		Backend.stop();
	}

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(SplashActivity.class), launcher).setup().get();
		Intent next = null;
		// Each pass advances the main looper's clock by 500 ms and waits 50 ms of real time, so
		// the splash's delayed redirect can fire; after 10 s of real time next stays null.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(splash).getNextStartedActivity();
		}
		// The next screen is found from the started intent through the manifest, not named here,
		// so the test follows whichever activity the splash's action resolves to; asSubclass then
		// requires it to be a MainActivity.
		String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
		MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(screen).asSubclass(MainActivity.class), next)
				.setup().get();
		// Runs the work the new screen posted during setup before its tabs and views are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("main screen: " + screen);
		for (int i = 0; i < main.main_tab_group.getChildCount(); i++) {
			RadioButton tab = (RadioButton) main.main_tab_group.getChildAt(i);
			System.out.println("  tab " + tab.getText() + (tab.isChecked() ? " (shown)" : ""));
		}
		System.out.println("  shown: " + main.getLocalActivityManager().getCurrentActivity());
		print(main.mth.getCurrentView(), "    ");
	}

	// Prints the text of each visible TextView with non-empty text, depth first; a null or
	// invisible view is skipped with its whole subtree, and every line uses the same indent.
	private static void print(View view, String indent) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
