/*
 * Robolectric tests that drive the user-centre screens through clicks and typed text against a
 * local BackendServer, checking what each screen shows, sends and starts. Each test gets a new
 * server, and the two service addresses are pointed at its port, so accounts and lists written by
 * one test do not reach the next. Screens are built by open, which first checks that the manifest
 * resolves the action string to the expected class. Replies arrive asynchronously, so checks that
 * follow a request wait with the inherited idleUntil, while local form checks are asserted right
 * after the click. Results are read from views, the Session singleton, saved preferences, started
 * intents and the latest toast.
 */
package com.galtedex.dvbott.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.appupgrade.UpdateUtils;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.dvbott.util.PreferencesUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.requestparameters.AddFavoriteParameters;
import com.galtedex.transport.requestparameters.AddHistoryParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The user centre's jobs, each from its screen as the manifest's actions open it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserCenterJobsTest.App.class)
public class UserCenterJobsTest extends Backend {

	/** A fresh stand-in for each test (accounts, cards and lists as its data file gives them). */
	@Before
	public void freshServerAndLoggedOut() throws Exception {
		// Stops the inherited server before replacing it, so data written by an earlier test does
		// not carry over, such as the "newbie" account registered below or favourites added with
		// addFavorite.
		server.stop();
		server = new BackendServer();
		// The port is read back with getPort rather than fixed, so both addresses below follow
		// whichever port this server took.
		server.start(0);
		IDFServiceAgentConfig.getInstance().setMsisServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		IDFServiceAgentConfig.getInstance().setUserCenterServerAddr("http://127.0.0.1:" + server.getPort() + "/");
		// Session and the cached preference instance are process-wide, so the login and user code
		// left by one test are cleared here before the next one opens a screen.
		Session.getInstance().setLogined(false);
		Session.getInstance().setUserCode(null);
		// Nulls the static instance that MySharePerfance.getInstance hands out, so this test does
		// not reuse the one a previous test left behind.
		MySharePerfance.mSharePerfance = null;
		MyApplication.getInstance().setUserFavourite(null);
	}

	/**
	 * Marks the user logged in by filling the shared Session directly, with no request to the
	 * server; a screen that is already open is told with a LOGIN_SUCCESS broadcast, as the centre
	 * test does after calling this.
	 */
	private static void logIn(String name, String passwd, String userCode) {
		Session s = Session.getInstance();
		s.setLogined(true);
		s.setUserName(name);
		s.setPassWord(passwd);
		s.setUserCode(userCode);
	}

	/**
	 * Compares against the latest toast only; String.equals returns false when no toast was shown,
	 * because then the latest text is null. Tests call ShadowToast.reset before a click when an
	 * earlier toast with the same text must not satisfy the check.
	 */
	private static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The screen the action names, as the manifest resolves it. */
	private static <T extends Activity> T open(Class<T> screen, int action, android.os.Bundle extras) {
		// The action is the text of the given string resource, so the same resource names both the
		// intent and the manifest entry being checked.
		Intent intent = new Intent(MyApplication.getInstance().getString(action));
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Fails when the manifest maps the action to another activity; resolveActivity returning
		// null fails with a NullPointerException instead.
		assertEquals(screen.getName(), MyApplication.getInstance().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		// Robolectric's setup runs create, start, postCreate, resume and visible, so the returned
		// screen is laid out and can be clicked.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * The cast to TextView also covers EditText inputs, which the name-change test reads this way.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * setText replaces the whole field, so typing again in the same field does not append to the
	 * earlier text.
	 */
	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	@Test
	public void userCentreShowsLoginPromptThenTheUsersCounters() throws Exception {
		// Logged out, the centre shows the login prompt and a favourites count of "0".
		UserCenterActivity centre = open(UserCenterActivity.class, R.string.activity_usercenter, null);
		assertEquals(centre.getString(R.string.click_login), text(centre, R.id.login_text));
		assertEquals("0", text(centre, R.id.collects_number));
		centre.findViewById(R.id.collects_layout).performClick();
		// While logged out, the favourites tile starts the login screen instead of the list.
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// intent started after this one.
		assertEquals(centre.getString(R.string.activity_userlogin), shadowOf(centre).getNextStartedActivity().getAction());

		logIn("guest", "guest", "U1002");
		// The open centre refreshes on this broadcast, and the name comes back from the server
		// asynchronously, hence the wait.
		centre.sendBroadcast(new Intent("LOGIN_SUCCESS"));
		idleUntil(() -> "Guest".equals(text(centre, R.id.login_text)));
		assertEquals("0", text(centre, R.id.history_records_number));
		centre.findViewById(R.id.collects_layout).performClick();
		Intent list = shadowOf(centre).getNextStartedActivity();
		assertEquals(centre.getString(R.string.activity_userhistoryandcollection), list.getAction());
		// Flag 2 selects the favourites view; the favourites test below opens the list with 2 and
		// the history test with 1.
		assertEquals(2, list.getIntExtra("flag", 0));
	}

	@Test
	public void loginRefusesEmptyFieldsAndLocksAfterFiveWrongPasswords() throws Exception {
		// Sets errorTime to 0 before the screen opens, so no lock period carried over from an
		// earlier failure is in force.
		MySharePerfance.getInstance(MyApplication.getInstance()).putValue("errorTime", 0L);
		UserLoginActivity login = open(UserLoginActivity.class, R.string.activity_userlogin, null);
		// Both fields are still empty, so the screen refuses before sending anything, and the tip
		// is checked without waiting.
		login.findViewById(R.id.login_button).performClick();
		assertEquals(login.getString(R.string.code_and_name_cannot_empty), text(login, R.id.login_tips_text));
		type(login, R.id.account_number_input, "demo");
		type(login, R.id.password_number_input, "wrong");
		// Each wrong attempt waits for the server's refusal. For attempts 1 to 4 the toast is
		// login_error_tips11 filled with the failure count and the attempts left, e.g. the third
		// gives (3, 2). The fifth writes login_over_time_tips into the tip line instead of showing
		// a toast.
		for (int i = 1; i <= 5; i++) {
			// Without this reset, the toast from the previous attempt could match before this
			// attempt's reply arrives.
			ShadowToast.reset();
			login.findViewById(R.id.login_button).performClick();
			// The lambda needs an effectively final copy, because i changes on each pass.
			final int n = i;
			idleUntil(() -> n < 5 ? toasted(login.getString(R.string.login_error_tips11, n, 5 - n))
					: login.getString(R.string.login_over_time_tips).equals(text(login, R.id.login_tips_text)));
		}
		// locked: even the right password is not sent for 15 minutes
		type(login, R.id.password_number_input, "123456");
		login.findViewById(R.id.login_button).performClick();
		// Asserted right after the click with no wait, and the loading bar is still invisible, so
		// the lock is applied locally.
		assertTrue(toasted(login.getString(R.string.login_error_tips)));
		assertEquals(View.INVISIBLE, login.findViewById(R.id.loading_bar).getVisibility());
		assertFalse(Session.getInstance().isLogined());
	}

	@Test
	public void loginFillsTheSessionSavesTheAccountAndCloses() throws Exception {
		MySharePerfance.getInstance(MyApplication.getInstance()).putValue("errorTime", 0L);
		UserLoginActivity login = open(UserLoginActivity.class, R.string.activity_userlogin, null);
		type(login, R.id.account_number_input, "demo");
		type(login, R.id.password_number_input, "123456");
		login.findViewById(R.id.login_button).performClick();
		idleUntil(() -> Session.getInstance().isLogined());
		// The user code and device number are those the server holds for the demo account.
		assertEquals("U1001", Session.getInstance().getUserCode());
		assertEquals("8001000000000001", Session.getInstance().getDeviceNo());
		// The value stored under "_userCode" is the password that was typed, 123456.
		assertEquals("123456", MySharePerfance.getInstance(login).getValue("_userCode", "String"));
		assertTrue(toasted(login.getString(R.string.userloginsuccess)));
		// get(0) expects LOGIN_SUCCESS to be the first broadcast the application sent in this
		// test.
		assertEquals("LOGIN_SUCCESS", shadowOf(login.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registrationChecksTheFormThenRegistersAndLogsIn() throws Exception {
		UserRegistTjActivity regist = open(UserRegistTjActivity.class, R.string.activity_userregist, null);
		type(regist, R.id.regist_input_layout_username, "newbie");
		type(regist, R.id.regist_input_layout_password, "12345");
		// A 5-character password is refused locally with the expected toast, before any request is
		// sent.
		regist.findViewById(R.id.regist_commit).performClick();
		assertTrue(toasted("请输入至少6位数的密码"));
		((CheckBox) regist.findViewById(R.id.detail_hasRead)).setChecked(false);
		regist.findViewById(R.id.regist_commit).performClick();
		assertTrue(toasted(regist.getString(R.string.please_agree_portol_first)));
		((CheckBox) regist.findViewById(R.id.detail_hasRead)).setChecked(true);
		type(regist, R.id.regist_input_layout_password, "123456");
		regist.findViewById(R.id.regist_commit).performClick();
		// Success both registers and logs in: the session gets the new name, and the main screen
		// is started with tag "4".
		idleUntil(() -> Session.getInstance().isLogined());
		assertEquals("newbie", Session.getInstance().getUserName());
		Intent main = shadowOf(regist).getNextStartedActivity();
		assertEquals("com.galtedex.dvbott.SMainActivity", main.getComponent().getClassName());
		assertEquals("4", main.getStringExtra("tag"));
		// the same name again is refused by the stand-in
		UserRegistTjActivity again = open(UserRegistTjActivity.class, R.string.activity_userregist, null);
		type(again, R.id.regist_input_layout_username, "newbie");
		type(again, R.id.regist_input_layout_password, "123456");
		again.findViewById(R.id.regist_commit).performClick();
		idleUntil(() -> toasted("该用户名已存在"));
	}

	@Test
	public void getBackPasswordByPhoneAndByCard() throws Exception {
		UserGetBackPassActivity phone = open(UserGetBackPassActivity.class, R.string.activity_usergetbackpass, null);
		type(phone, R.id.getback_by_phone_layout_et_input_phonenum, "13800000002");
		// A known phone number gets the success toast, and the screen finishes.
		phone.findViewById(R.id.getback_by_phone_layout_commit).performClick();
		idleUntil(() -> toasted("新密码已发送到您的手机上，请注意查收"));
		assertTrue(phone.isFinishing());

		UserGetBackPassActivity card = open(UserGetBackPassActivity.class, R.string.activity_usergetbackpass, null);
		// Switches the screen to the card form; the name, card number and card password must match
		// what the server holds for that card.
		card.findViewById(R.id.getback_by_card).performClick();
		type(card, R.id.getback_by_card_layout_et_input_username, "demo");
		type(card, R.id.getback_by_card_layout_et_input_cardno, "8001000000000001");
		type(card, R.id.getback_by_card_layout_et_input_cardpassword, "1234");
		card.findViewById(R.id.getback_by_card_layout_commit).performClick();
		// A card check that passes shows the panel for setting a new password, and that panel then
		// sends the new password.
		idleUntil(() -> card.findViewById(R.id.getback_set_new_password).getVisibility() == View.VISIBLE);
		type(card, R.id.getback_setpassword_et, "654321");
		card.findViewById(R.id.getback_set_new_pass_commit).performClick();
		idleUntil(() -> toasted("新密码设置成功"));
		assertTrue(card.isFinishing());
	}

	@Test
	public void changePasswordFromTheProfileChecksTheFormAndReportsAWrongOldPassword() throws Exception {
		logIn("demo", "123456", "U1001");
		UserMessageActivity profile = open(UserMessageActivity.class, R.string.activity_usermessage, null);
		idleUntil(() -> "Demo".equals(text(profile, R.id.user_name_textview)));
		// The profile starts the password screen and passes its own extras; those same extras are
		// handed on to open.
		profile.findViewById(R.id.user_code_info).performClick();
		Intent started = shadowOf(profile).getNextStartedActivity();
		UserChangePasswordActivity change = open(UserChangePasswordActivity.class, R.string.activity_userchangepassword,
				started.getExtras());
		type(change, R.id.old_password_number_input, "bad");
		type(change, R.id.new_password_number_input, "short");
		// "short" has 5 characters, so the length check refuses it locally, before the old
		// password is looked at.
		change.findViewById(R.id.submit_button).performClick();
		assertTrue(toasted(change.getString(R.string.new_password_too_short)));
		type(change, R.id.new_password_number_input, "abcdef");
		type(change, R.id.confirm_password_number_input, "abcdef");
		change.findViewById(R.id.submit_button).performClick();
		// A 6-character new password passes the local checks; the old password is checked by the
		// server, so this toast is waited for.
		idleUntil(() -> toasted(change.getString(R.string.old_password_is_error)));
		type(change, R.id.old_password_number_input, "123456");
		type(change, R.id.new_password_number_input, "abcdef");
		type(change, R.id.confirm_password_number_input, "abcdef");
		change.findViewById(R.id.submit_button).performClick();
		idleUntil(() -> toasted(change.getString(R.string.password_modify_success)));
		// After a successful change the session holds the new password.
		assertEquals("abcdef", Session.getInstance().getPassWord());
	}

	@Test
	public void profileSendsANewNicknameAndAvatarWithModUserAndLogsOut() throws Exception {
		logIn("demo", "123456", "U1001");
		UserMessageActivity profile = open(UserMessageActivity.class, R.string.activity_usermessage, null);
		idleUntil(() -> "Demo".equals(text(profile, R.id.user_name_textview)));
		profile.findViewById(R.id.user_name_info).performClick();
		Intent request = shadowOf(profile).getNextStartedActivity();
		UserNameChanageActiviy name = open(UserNameChanageActiviy.class, R.string.activity_usernamechanage,
				request.getExtras());
		assertEquals("Demo", text(name, R.id.user_name));
		type(name, R.id.user_name, "Neo");
		name.findViewById(R.id.submit_button).performClick();
		// The name screen only sets a result and finishes. Robolectric does not deliver that
		// result to another separately built activity, so the test passes it to the profile by
		// hand with receiveResult.
		assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
		shadowOf(profile).receiveResult(request, Activity.RESULT_OK, shadowOf(name).getResultIntent());
		// The returned name goes to the server in a request; the label changes only after the
		// success reply.
		idleUntil(() -> toasted(profile.getString(R.string.modify_user_info_success)));
		assertEquals("Neo", text(profile, R.id.user_name_textview));

		// an avatar from the album goes up as the logo
		ShadowToast.reset();
		profile.findViewById(R.id.user_image_info).performClick();
		profile.findViewById(R.id.selec_from_photosAlbum).performClick();
		Intent album = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, album.getAction());
		// The album result carries a 64 x 64 bitmap under "data", which is uploaded as the logo.
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
		idleUntil(() -> toasted(profile.getString(R.string.modify_user_info_success)));

		profile.findViewById(R.id.exit_login_button).performClick();
		assertFalse(Session.getInstance().isLogined());
		// Logging out clears the login in the session and empties the value saved under
		// "_userCode".
		assertEquals("", MySharePerfance.getInstance(profile).getValue("_userCode", "String"));
	}

	@Test
	public void favouritesListOpensAnItemAndDeletesTheSelected() throws Exception {
		logIn("demo", "123456", "U1001");
		for (String code : new String[] { "A001", "A002", "A003" }) {
			AddFavoriteParameters p = new AddFavoriteParameters();
			p.setUserName("demo");
			p.setUserCode("U1001");
			p.setResourceCode(code);
			// Added with a null listener, so these calls are not awaited; the list check below
			// waits until all three appear.
			IDFUserCenterAgent.getInstance().addFavorite(p, null);
		}
		Intent flag = new Intent().putExtra("flag", 2);
		UserHistoryAndCollectionActivity list = open(UserHistoryAndCollectionActivity.class,
				R.string.activity_userhistoryandcollection, flag.getExtras());
		GridView grid = (GridView) list.findViewById(R.id.collection_grid);
		idleUntil(() -> grid.getAdapter().getCount() == 3);
		// getView builds a fresh item view whose click is handled, so clicking it works without
		// the grid laying it out.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(list.getString(R.string.activity_vodplayergroup), play.getAction());
		assertNotNull(play.getStringExtra("resourceCode"));

		// Delete is pressed once before edit mode is entered; nothing is checked after it.
		list.findViewById(R.id.delete).performClick();
		list.findViewById(R.id.edit_all).performClick();
		// In edit mode with nothing selected, delete only shows the expected toast.
		list.findViewById(R.id.delete).performClick();
		assertTrue(toasted("请选中要删除的收藏记录"));
		// two selected go in one request, their codes joined by ","
		String kept = ((AssetListInfo) grid.getAdapter().getItem(2)).getResourceCode();
		grid.getAdapter().getView(0, null, grid).performClick();
		grid.getAdapter().getView(1, null, grid).performClick();
		list.findViewById(R.id.delete).performClick();
		idleUntil(() -> toasted(list.getString(R.string.msg_del_fav_success)));
		// The adapter drops the deleted items once the server confirms; reopening the list checks
		// that the server kept only the third item.
		assertEquals(1, grid.getAdapter().getCount());
		UserHistoryAndCollectionActivity again = open(UserHistoryAndCollectionActivity.class,
				R.string.activity_userhistoryandcollection, flag.getExtras());
		GridView left = (GridView) again.findViewById(R.id.collection_grid);
		idleUntil(() -> left.getAdapter().getCount() == 1);
		assertEquals(kept, ((AssetListInfo) left.getAdapter().getItem(0)).getResourceCode());
	}

	@Test
	public void historyIsGroupedByDayAndDeletedAll() throws Exception {
		logIn("demo", "123456", "U1001");
		AddHistoryParameters p = new AddHistoryParameters();
		p.setUserName("demo");
		p.setUserCode("U1001");
		p.setResourceCode("A003_E2");
		IDFUserCenterAgent.getInstance().addHistory(p, null);
		UserHistoryAndCollectionActivity list = open(UserHistoryAndCollectionActivity.class,
				R.string.activity_userhistoryandcollection, new Intent().putExtra("flag", 1).getExtras());
		ListView days = (ListView) list.findViewById(R.id.history_list);
		// The adapter is set only after the reply arrives, hence the null check. One watched item
		// gives one day group.
		idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
		View today = days.getAdapter().getView(0, null, days);
		assertEquals(list.getString(R.string.today), text(today, R.id.history_collection_date));
		// Each day row holds its own grid of the items watched that day; here there is one.
		assertEquals(1, ((GridView) today.findViewById(R.id.movie_gird_view)).getAdapter().getCount());
		list.findViewById(R.id.edit_all).performClick();
		list.findViewById(R.id.select_all).performClick();
		list.findViewById(R.id.delete).performClick();
		idleUntil(() -> toasted(list.getString(R.string.msg_del_history_success)));
		UserHistoryAndCollectionActivity again = open(UserHistoryAndCollectionActivity.class,
				R.string.activity_userhistoryandcollection, new Intent().putExtra("flag", 1).getExtras());
		again.findViewById(R.id.edit_all).performClick();
		// With the history emptied, entering edit mode on a fresh list gives
		// msg_no_history_record.
		idleUntil(() -> toasted(again.getString(R.string.msg_no_history_record)));
	}

	@Test
	public void feedbackRefusesEmptyContentThenSends() throws Exception {
		logIn("demo", "123456", "U1001");
		UserFeedBackActivity feedback = open(UserFeedBackActivity.class, R.string.activity_userfeedback, null);
		// A 5-digit phone number is refused locally even though the content is filled in.
		type(feedback, R.id.feedback_phonenum, "12345");
		type(feedback, R.id.feedback_content, "画面卡顿");
		feedback.findViewById(R.id.submit).performClick();
		assertTrue(toasted(feedback.getString(R.string.please_input_right_phone_number)));
		// An empty phone number is allowed, but empty content is refused; the third submit with
		// content and no number is sent.
		type(feedback, R.id.feedback_phonenum, "");
		type(feedback, R.id.feedback_content, "");
		feedback.findViewById(R.id.submit).performClick();
		assertTrue(toasted(feedback.getString(R.string.please_input_feedback_content)));
		type(feedback, R.id.feedback_content, "画面卡顿");
		feedback.findViewById(R.id.submit).performClick();
		idleUntil(() -> toasted(feedback.getString(R.string.send_success)));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aboutAndSoftwareUpdateShowTheVersionsAndStartTheDownload() throws Exception {
		UserAboutActivity about = open(UserAboutActivity.class, R.string.activity_userabout, null);
		assertTrue(text(about, R.id.about_version).contains("1.0"));
		SoftwareUpdateActivity update = open(SoftwareUpdateActivity.class, R.string.activity_softwareupdate, null);
		// The newest version is read from the server, so this label is waited for.
		idleUntil(() -> text(update, R.id.software_newest_version).contains("V2.0.0"));
		// Clears UpdateUtils' static instance by reflection, so the update started below builds a
		// new one in this test instead of reusing one from an earlier test.
		java.lang.reflect.Field instance = UpdateUtils.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The update needs mounted external storage, which Robolectric's environment must be told
		// about.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		update.findViewById(R.id.software_start_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
		// The download id saved under "downloadId" locates the request enqueued with the shadow
		// DownloadManager, and its URI is the server's APK path.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/apk/phone.apk", shadowOf(shadowOf(dm).getRequest(
				PreferencesUtils.getLongPreferences(update, "downloadId"))).getUri().toString());
		// The upgrade prompt shows the version and description it is given as extras.
		Intent prompt = new Intent().putExtra("server_version", "V2.0.0").putExtra("version_description", "新版本");
		UserUpdateActivity upgrade = open(UserUpdateActivity.class, R.string.activity_userupdate, prompt.getExtras());
		assertTrue(text(upgrade, R.id.new_version).contains("V2.0.0"));
		assertTrue(text(upgrade, R.id.advantage).contains("新版本"));
	}

	@Test
	public void ordersListTheProductsAndAnOrderNeedsTheProtocol() throws Exception {
		logIn("demo", "123456", "U1001");
		Session.getInstance().setDeviceNo("8001000000000001");
		UserAuthorOrderActivity orders = open(UserAuthorOrderActivity.class, R.string.activity_userauthororder, null);
		LinearLayout notOrdered = (LinearLayout) orders.findViewById(R.id.has_not_order_layout);
		// Each product not yet ordered is added as a child row once the server answers; this
		// account has one such product and no ordered one.
		idleUntil(() -> notOrdered.getChildCount() == 1);
		assertEquals(0, ((LinearLayout) orders.findViewById(R.id.has_order_layout)).getChildCount());
		assertTrue(text(notOrdered.getChildAt(0), R.id.order_info_title).contains("电影包月"));
		// The row's order button starts the detail screen, and its extras are handed on to open.
		notOrdered.getChildAt(0).findViewById(R.id.order_or_cancle).performClick();
		Intent detail = shadowOf(orders).getNextStartedActivity();
		UserAuthorOrderDetailActivity order = open(UserAuthorOrderDetailActivity.class,
				R.string.activity_userauthororderdetail, detail.getExtras());
		assertEquals("电影包月", text(order, R.id.author_order_detail_show_orderName));
		order.findViewById(R.id.author_order_detail_commit_button).performClick();
		// Committing without reading the protocol is refused locally.
		assertTrue(toasted(order.getString(R.string.please_read_portol_first)));
	}

	@Test
	public void vipUpgradeBindsACardToTheAccount() throws Exception {
		logIn("guest", "guest", "U1002");
		// Built directly from its class rather than through open, so no manifest action is checked
		// for this screen.
		UserUpgradeTjActivity upgrade = Robolectric.buildActivity(UserUpgradeTjActivity.class).setup().get();
		upgrade.findViewById(R.id.regist_commit).performClick();
		// An empty card number is refused locally.
		assertTrue(toasted(upgrade.getString(R.string.fill_in_smart_card_no)));
		type(upgrade, R.id.regist_input_layout_username, "8001000000000002");
		type(upgrade, R.id.regist_input_layout_password, "5678");
		upgrade.findViewById(R.id.regist_commit).performClick();
		idleUntil(() -> toasted("升级成功"));
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void accountBindingShowsTheCardAndChangesIt() throws Exception {
		logIn("demo", "123456", "U1001");
		Session.getInstance().setDeviceNo("8001000000000001");
		AccountBindActivity bind = open(AccountBindActivity.class, R.string.activity_accountbind, null);
		// The bind screen shows the device number from the session.
		assertEquals("8001000000000001", text(bind, R.id.account_bind_input_cardno));
		bind.findViewById(R.id.account_bind_set_new_pass_commit).performClick();
		ChangeCardBindActivity change = open(ChangeCardBindActivity.class, R.string.activity_changebindcard,
				shadowOf(bind).getNextStartedActivity().getExtras());
		type(change, R.id.change_account_bind_input_card, "8009999999999999");
		change.findViewById(R.id.change_account_bind_submiit).performClick();
		// An unknown card gets the server's failure text; a known one then succeeds and replaces
		// the device number in the session.
		idleUntil(() -> toasted("更换绑定智能卡失败(智能卡不存在)"));
		type(change, R.id.change_account_bind_input_card, "8001000000000002");
		change.findViewById(R.id.change_account_bind_submiit).performClick();
		idleUntil(() -> toasted("更换绑定智能卡成功"));
		assertEquals("8001000000000002", Session.getInstance().getDeviceNo());
	}
}
