package com.galtedex.dvbott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.galtedex.dvbott.util.PreferencesHelper;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.util.db.DatabaseManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The app's start (MyApplication, the main tabs), exit and forced-logout notice, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.App.class)
public class StartTest {
	static BackendServer server;

	/** The app, pointed at the stand-in through its own "serverAddr" setting before it starts. */
	public static class App extends MyApplication {
		@Override
		public void onCreate() {
			PreferencesHelper serverAddr = new PreferencesHelper(this, "serverAddr");
			serverAddr.setValue("msisServerAddr", "http://127.0.0.1:" + server.getPort() + "/");
			serverAddr.setValue("userCenterServerAddr", "http://127.0.0.1:" + server.getPort() + "/");
			super.onCreate();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = new BackendServer();
		server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void appStartsAndMainScreenShowsTabsAndUpgradePrompt() throws Exception {
		assertTrue(DatabaseManager.mSQLiteDatabase.isOpen());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/", IDFServiceAgentConfig.getInstance().getMsisServerAddr());
		assertTrue(ImageLoader.getInstance().isInited());
		// the warm-up: the catalogue, then each column's asset list, cached from the stand-in
		idleUntil(() -> cached("msis/getAssetList") > 0);
		assertTrue(cached("msis/getAssetList") > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(MyApplication.getInstance().getString(R.string.activity_main))).setup().get();
		assertNotNull(shadowOf(main.mth).getSpecByTag("4"));
		assertEquals("1", main.mth.getCurrentTabTag());
		main.main_tab_person.performClick();
		assertEquals("3", main.mth.getCurrentTabTag());
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(upgrade).getMessage().toString().contains("V2.0.0"));
	}

	private static int cached(String url) {
		android.database.Cursor c = DatabaseManager.mSQLiteDatabase.rawQuery(
				"SELECT count(*) FROM cache WHERE cacheUrl LIKE ?", new String[] { "%" + url + "%" });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(main.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void forcedLogoutNoticeClearsTheSession() {
		Session.getInstance().setLogined(true);
		Session.getInstance().setUserCode("u1");
		TransparentActivity notice = Robolectric.buildActivity(TransparentActivity.class,
				new Intent().putExtra("info", "账号在别处登录").putExtra("optType", 1)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账号在别处登录", shadowOf(dialog).getMessage().toString());
		assertFalse(Session.getInstance().isLogined());
		assertNull(Session.getInstance().getUserCode());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(notice.isFinishing());
	}
}
