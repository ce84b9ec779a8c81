/*
 * Each test gets its own BackendServer on a free port, a plain activity, and UpdateUtils' static
 * singleton and force flag reset by reflection, so no test sees another's prompt state. Two tests
 * go through the network with checkAndWait. The others feed ClientVersionJson parsed from inline
 * JSON straight to analysisClientVersion, or call install, and read the resulting dialog, toast,
 * download request or handler message.
 */
package com.galtedex.dvbott.appupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtedex.transport.dto.system.ClientVersionJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The upgrade check that MainActivity.onResume runs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateUtilsTest {
	private BackendServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		IDFServiceAgentConfig config = IDFServiceAgentConfig.getInstance();
		config.setContext(activity.getApplicationContext());
		config.setMsisServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		config.setUserCenterServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		// Field.set unboxes false into the boolean isForce, and sInstance is cleared to null.
		for (String name : new String[] { "sInstance", "isForce" }) {
			Field f = UpdateUtils.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("isForce") ? false : null);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 3 s of real time, pumping the main looper, for a dialog; it returns null when
	 * none came, which sameVersionShowsNothing relies on, at the cost of the full wait.
	 */
	private AlertDialog checkAndWait() throws InterruptedException {
		UpdateUtils.getInstance(activity).checkForUpdate(0, 4);
		long end = System.currentTimeMillis() + 3000;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionPromptsAndDownloadsThroughDownloadManager() throws Exception {
		AlertDialog dialog = checkAndWait();
		assertNotNull(dialog);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("V2.0.0"));
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The OK click enqueues a DownloadManager request whose id the app stores in the
		// downloadId preference; that id finds the request, and its URI must be the server's APK
		// on this run's port.
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(dm).getRequest(
				com.galtedex.dvbott.util.PreferencesUtils.getLongPreferences(activity, "downloadId"));
		assertEquals("http://127.0.0.1:" + server.getPort() + "/apk/phone.apk", shadowOf(request).getUri().toString());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		// Makes the installed version equal the 2.0.0 the server offers, so the check finds
		// nothing newer.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.0.0";
		assertNull(checkAndWait());
	}

	@Test
	public void forcedVersionCannotBeCancelled() {
		// Gson reads this lenient JSON with unquoted names and single quotes; forceFlag 1 gives a
		// prompt with no cancel and its negative button not shown.
		ClientVersionJson json = new Gson().fromJson(
				"{ret:0,clientVersion:'V9.0',downloadUrl:'http://127.0.0.1/a.apk',forceFlag:1}", ClientVersionJson.class);
		UpdateUtils.getInstance(activity).analysisClientVersion(json, 0, 4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void theScreenThatAsksGetsTheAnswerAndAManualCheckSaysTheVersionIsTheLatest() {
		// The first getInstance binds the activity; the later call with another screen must show
		// its dialog on that screen, since the dialog's base context is settings. A second answer
		// with the installed version and first argument 1, the manual check, gives the
		// already-latest toast.
		UpdateUtils.getInstance(activity);
		Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
		Gson gson = new Gson();
		UpdateUtils.getInstance(settings).analysisClientVersion(
				gson.fromJson("{ret:0,clientVersion:'V9.0',downloadUrl:'http://127.0.0.1/a.apk'}", ClientVersionJson.class), 0, 4);
		assertSame(settings, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
		String installed = com.galtedex.dvbott.tv.util.Utility.getVerName(settings);
		UpdateUtils.getInstance(settings).analysisClientVersion(
				gson.fromJson("{ret:0,clientVersion:'V" + installed + "'}", ClientVersionJson.class), 1, 4);
		assertEquals("当前为最新版本！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void apkNotSignedAsInstalledIsNotInstalled() throws Exception {
		// A text file named like an APK cannot be read as a package, so install reports
		// DOWNLOAD_FILE_CHANGED to the handler and starts no installer.
		File apk = new File(activity.getCacheDir(), "Client_Phone2.0.0.apk");
		FileWriter w = new FileWriter(apk);
		w.write("not an apk");
		w.close();
		final int[] what = { -1 };
		UpdateUtils.getInstance(activity).install(activity, apk, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what[0] = msg.what;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpgradeInstallStat.DOWNLOAD_FILE_CHANGED, what[0]);
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}
}
