/*
 * Each test drives one screen or start step of the real app against the local BackendServer and
 * checks what it shows, starts or stores. Tests set the static state they rely on (Session, the
 * UpdateUtils singleton, MySharePerfance, the server address) themselves before acting. Most waits
 * go through Backend.idleUntil, which pumps the main looper until a condition holds; timed steps
 * move the looper's clock with idleFor, so delays pass without real waiting. closeTheLinksSocket
 * runs after all tests here and is also called by StartExample.
 */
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

import com.galtedex.dvbott.appupgrade.UpdateUtils;
import com.galtedex.dvbott.cloudstorage.activity.CloudStorageActivity;
import com.galtedex.dvbott.usercenter.activity.SystemSettinngActivity;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.dvbott.util.PreferencesHelper;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.util.db.DatabaseManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (MyApplication, the main tabs), exit and forced-logout notice, against the backend stand-in.
 * The splash's login sets the process-wide protocol Client up over MES with UDP off, as the app does; naming
 * the stand-in's package gives these tests a Robolectric sandbox of their own, so that Client stays out of the
 * other tests, and its UDP socket is closed after them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.App.class, instrumentedPackages = "backend")
public class StartTest extends Backend {


	/**
	 * Reaches the UDPDeviceAdapter singleton's handler and its mSocket by reflection and closes
	 * the socket only when one was opened; the field is looked up on the handler's runtime class,
	 * so it must be declared on that class and not on a superclass.
	 */
	@AfterClass
	public static void closeTheLinksSocket() throws Exception {
		// The Client's UDP socket (reused address) would take the box's replies from the other tests' Client.
		Field handler = com.galtedex.protocol.adapter.udp.UDPDeviceAdapter.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		Object requests = handler.get(com.galtedex.protocol.adapter.udp.UDPDeviceAdapter.getInstance());
		Field socket = requests.getClass().getDeclaredField("mSocket");
		socket.setAccessible(true);
		if (socket.get(requests) != null) {
			((java.net.DatagramSocket) socket.get(requests)).close();
		}
	}

	@Test
	public void appStartsAndMainScreenShowsTabsAndUpgradePrompt() throws Exception {
		// The application's onCreate has already run here: database open, service address taken
		// from the App's serverAddr setting, image loader set up.
		assertTrue(DatabaseManager.mSQLiteDatabase.isOpen());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/", IDFServiceAgentConfig.getInstance().getMsisServerAddr());
		assertTrue(ImageLoader.getInstance().isInited());
		// the warm-up: the catalogue, then each column's asset list, cached from the stand-in
		idleUntil(() -> cached("msis/getAssetList") > 0);
		assertTrue(cached("msis/getAssetList") > 0);

		// UpdateUtils keeps static state; isFirst is set and the singleton dropped so the main
		// screen's upgrade check starts afresh with this activity, whatever earlier tests did.
		UpdateUtils.isFirst = true;
		Field upgrade = UpdateUtils.class.getDeclaredField("sInstance");
		upgrade.setAccessible(true);
		upgrade.set(null, null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(MyApplication.getInstance().getString(R.string.activity_main))).setup().get();
		// Tab "4" is registered, "1" is shown at start, and the person tab's click switches to
		// "3".
		assertNotNull(shadowOf(main.mth).getSpecByTag("4"));
		assertEquals("1", main.mth.getCurrentTabTag());
		main.main_tab_person.performClick();
		assertEquals("3", main.mth.getCurrentTabTag());
		// The upgrade prompt comes from a network answer after the tab switch, so it is waited
		// for; V2.0.0 is the version BackendServer offers.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("V2.0.0"));
	}

	/**
	 * Counts cache rows whose URL contains the given text: the LIKE pattern wraps it in %, so
	 * "msis/getAssetList" matches any full request URL with that path; count(*) always yields one
	 * row, so moveToFirst needs no check.
	 */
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
		// Both presses come without the clock moving, so the second falls inside the exit window:
		// the first only shows exit_tips and returns true, the second finishes.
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
		// The notice clears the session as soon as it is created, before the button is pressed;
		// the button's click only finishes the activity once the looper runs.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账号在别处登录", shadowOf(dialog).getMessage().toString());
		assertFalse(Session.getInstance().isLogined());
		assertNull(Session.getInstance().getUserCode());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(notice.isFinishing());
	}
	@Test
	public void splashShowsHomePageAutoLogsInAndOpensMain() throws Exception {
		Session.getInstance().setLogined(false);
		// Dropping the MySharePerfance singleton makes the stored user name and code go into a
		// fresh instance that the splash's auto-login reads.
		MySharePerfance.mSharePerfance = null;
		MySharePerfance.getInstance(MyApplication.getInstance()).putValue("_userName", "demo");
		MySharePerfance.getInstance(MyApplication.getInstance()).putValue("_userCode", "123456");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		PreferencesHelper homePage = new PreferencesHelper(splash, "vodSysDefaultConfig");
		// Waits for both effects of the splash: the user logged in and the home-page URL stored.
		idleUntil(() -> Session.getInstance().isLogined() && homePage.getValue("homepageUrl") != null);
		assertEquals("http://127.0.0.1:" + server.getPort() + "/images/home.png", homePage.getValue("homepageUrl"));
		assertEquals("demo", Session.getInstance().getUserName());
		assertEquals("用户自动登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("LOGIN_SUCCESS", shadowOf(splash.getApplication()).getBroadcastIntents().get(0).getAction());
		// Six seconds of looper time cover the splash's delay before it opens the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		assertEquals(splash.getString(R.string.activity_main), shadowOf(splash).getNextStartedActivity().getAction());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithoutAHomePageAnswerOpensMainOnceEightSecondsAfterTheUserIsBack() throws Exception {
		// Opening a server socket on port 0 and closing it gives a local port with nothing
		// listening, so the home-page request gets no answer.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		IDFServiceAgentConfig.getInstance().setMsisServerAddr("http://127.0.0.1:" + closed.getLocalPort() + "/");
		org.robolectric.android.controller.ActivityController<SplashActivity> controller =
				Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		Thread.sleep(500);
		// While paused, 9 s pass with no redirect; after resume there is nothing at 7 s and the
		// main screen at 9 s, so the eight-second wait counts from resume.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
		assertNull(shadowOf(splash).getNextStartedActivity());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(splash.getString(R.string.activity_main), shadowOf(splash).getNextStartedActivity().getAction());
		// a home-page reply that comes after the redirect opens nothing more
		java.lang.reflect.Method reply = SplashActivity.class.getDeclaredMethod("UpdateHomePageUI", Object.class);
		reply.setAccessible(true);
		reply.invoke(splash, (Object) null);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void discoverOffersToInstallAMissingCompanion() throws Exception {
		// With no companion installed, tapping the net-disk entry offers to install it.
		DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
		discover.findViewById(R.id.netdisk_layout).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(discover.getString(R.string.update_netdisk), shadowOf(offer).getMessage().toString());
		// OK copies the bundled APK out of the assets and hands it to the installer
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shadowOf(discover).peekNextStartedActivity() != null);
		Intent install = shadowOf(discover).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package manager parses the APK at the intent's path, so this checks the real bundled
		// file: its package name and the version the app's netdisk_version string names.
		android.content.pm.PackageInfo apk = discover.getPackageManager().getPackageArchiveInfo(install.getData().getPath(), 0);
		assertEquals("com.galtedex.netdisk", apk.packageName);
		assertEquals(discover.getString(R.string.netdisk_version), apk.versionName);
	}

	@Test
	public void cloudStorageOpensByItsAction() {
		Intent open = new Intent(MyApplication.getInstance().getString(R.string.activity_cloudstorage));
		assertEquals(CloudStorageActivity.class.getName(),
				MyApplication.getInstance().getPackageManager().resolveActivity(open, 0).activityInfo.name);
		CloudStorageActivity cloud = Robolectric.buildActivity(CloudStorageActivity.class, open).setup().get();
		assertEquals(cloud.getString(R.string.cloud_storage_title),
				((android.widget.TextView) cloud.findViewById(R.id.back_title_text)).getText().toString());
		// the title's dialog keeps the entry picked there and shows it selected when opened again
		cloud.findViewById(R.id.back_title_text).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.GridView types = (android.widget.GridView) dialog.findViewById(R.id.recommend_type_gridview);
		// getView builds a fresh view for position 1 each time from the adapter's state, so the
		// second call shows whether the pick was kept: the file_share entry in white.
		types.getAdapter().getView(1, null, types).findViewById(R.id.type_image_btn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(cloud.isFinishing());
		cloud.findViewById(R.id.back_title_text).performClick();
		android.widget.Button shared = (android.widget.Button) types.getAdapter().getView(1, null, types).findViewById(R.id.type_image_btn);
		assertEquals(cloud.getString(R.string.file_share), shared.getText().toString());
		assertEquals(cloud.getResources().getColor(R.color.white), shared.getCurrentTextColor());
	}

	@Test
	public void discoverOpensAnInstalledCompanionWithTheUser() {
		// Installs the companion and answers launcher queries with both the INFO and LAUNCHER
		// categories, the two that the package manager's launch-intent lookup tries.
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = "com.galtedex.netdisk";
		info.versionName = "1.0";
		shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(info);
		android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
		launcher.activityInfo = new android.content.pm.ActivityInfo();
		launcher.activityInfo.packageName = "com.galtedex.netdisk";
		launcher.activityInfo.name = "com.galtedex.netdisk.Main";
		shadowOf(MyApplication.getInstance().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage("com.galtedex.netdisk"), launcher);
		shadowOf(MyApplication.getInstance().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.galtedex.netdisk"), launcher);
		Session.getInstance().setLogined(true);
		Session.getInstance().setUserCode("u1");
		DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
		discover.findViewById(R.id.netdisk_layout).performClick();
		// The click starts the companion at once, with no dialog, and passes the logged-in user's
		// code.
		Intent started = shadowOf(discover).getNextStartedActivity();
		assertEquals("com.galtedex.netdisk", started.getComponent().getPackageName());
		assertEquals("u1", started.getStringExtra("userCode"));
	}

	@Test
	public void systemSettingsSavesAndAppliesTheServerAddress() {
		SystemSettinngActivity settings = Robolectric.buildActivity(SystemSettinngActivity.class).setup().get();
		((android.widget.EditText) settings.findViewById(R.id.editText1)).setText("127.0.0.1:" + server.getPort());
		settings.findViewById(R.id.button1).performClick();
		String addr = "http://127.0.0.1:" + server.getPort() + "/";
		assertEquals(addr, new PreferencesHelper(settings, "serverAddr").getValue("userCenterServerAddr"));
		assertEquals(addr, IDFServiceAgentConfig.getInstance().getMsisServerAddr());
		assertTrue(settings.isFinishing());
	}
}
