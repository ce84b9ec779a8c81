/*
 * Robolectric tests that open the VOD page, SVodPlayerGroupActivity, with its player intent and
 * drive the VodActivity fragment in container_top against the local backend. Waits use runUntil,
 * inherited from Backend, polling until playback, bookmarks, URLs or toasts reach the expected
 * state. The page in use is kept in the page field, and the @After method destroys it, deletes the
 * A002 bookmark through ask and checks that no LOGIN_SUCCESS receiver is left. Before each test,
 * the session is set to the demo user and subId is zeroed. The two fly tests start a SetTopBoxPeer
 * with Box.start and close it in finally.
 */
package com.galtedex.dvbott.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.TransparentActivity;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.view.PlayContinueConfirmDialog;
import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.flysee.activity.ConnectingDialog;
import com.galtedex.multiscreen.flysee.util.ResourceInfo;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.bookmark.BookMarksJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddBookMarkParameters;
import com.galtedex.transport.requestparameters.DelBookMarkParameters;
import com.galtedex.transport.requestparameters.GetBookMarkParameters;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import stb.SetTopBoxPeer;

/**
 * Online VOD playback on the VOD page: the URL from getPlayURL plays; pause, seek, bookmark and the prompt to continue from it, history, completion,
 * volume, bit rate, lock, fly to the TV (box stand-in), a forced logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class VodPlaybackTest extends Backend {

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void logIn() {
		Session.getInstance().setLogined(true);
		Session.getInstance().setUserName("demo");
		Session.getInstance().setUserCode("U1001");
		Session.getInstance().setDeviceNo("12345");
		// The episode test waits for subId to become non-zero, so zeroing it here makes that wait
		// see a value set during that test.
		MyApplication.subId = 0;
	}

	/**
	 * Assigned by show and by the logged-out test; a test that builds two pages overwrites it, and
	 * the first page is destroyed by that test itself.
	 */
	private ActivityController<SVodPlayerGroupActivity> page;

	/** The players listen on the app's static event bus until destroyed. */
	@After
	public void close() {
		page.pause().stop().destroy();
		// the next film starts from the beginning, not from a bookmark that asks first
		DelBookMarkParameters mark = new DelBookMarkParameters();
		mark.setUserCode("U1001");
		mark.setUserName("demo");
		mark.setResourceCode("A002");
		// Waits for the server's answer, so the deletion is done before the next test asks for a
		// bookmark.
		ask(l -> IDFUserCenterAgent.getInstance().delBookMark(mark, l));
		// the player stops hearing the login with its page
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("LOGIN_SUCCESS")).isEmpty());
	}

	/**
	 * Waits until the player is playing; show does not wait, for tests where a prompt or the login
	 * holds playback back.
	 */
	private VodActivity open(String resourceCode, String assetID, String title, int type) throws Exception {
		VodActivity player = show(resourceCode, assetID, title, type);
		runUntil(() -> player.mediaControler.isPalying());
		return player;
	}

	private VodActivity show(String resourceCode, String assetID, String title, int type) throws Exception {
		// type is 0 for the film A002 and 1 for the series A003 in these tests.
		page = Robolectric.buildActivity(SVodPlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_vodplayergroup").putExtra("resourceCode", resourceCode)
						.putExtra("assetID", assetID).putExtra("assertTitle", title).putExtra("sourceType", 2)
						.putExtra("type", type).putExtra("videoType", 1).putExtra("playType", 1))
				.setup();
		// The player fragment sits in container_top of the page.
		return (VodActivity) page.get().getSupportFragmentManager().findFragmentById(R.id.container_top);
	}

	private static BookMarksJson bookmarks(String resourceCode) {
		GetBookMarkParameters p = new GetBookMarkParameters();
		p.setUserCode("U1001");
		p.setUserName("demo");
		p.setResourceCode(resourceCode);
		// Returns the server's current bookmarks for the resource, synchronously, by way of ask;
		// it is called inside runUntil conditions.
		return (BookMarksJson) ask(l -> IDFUserCenterAgent.getInstance().getBookMark(p, l));
	}

	/** The stand-in's answer to a request that the app's agent makes. */
	private static BaseJsonBean ask(Consumer<RequestListener> request) {
		// A one-element array lets the anonymous listener store the reply where this method can
		// read it after the wait.
		BaseJsonBean[] answer = new BaseJsonBean[1];
		request.accept(new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean bean) {
				answer[0] = bean;
			}
		});
		try {
			runUntil(() -> answer[0] != null);
		} catch (InterruptedException e) {
			// Wrapped as unchecked because ask runs inside lambdas, such as the condition in
			// bookmarks, that cannot throw checked exceptions.
			throw new IllegalStateException(e);
		}
		return answer[0];
	}

	private static Object field(Field f, Object o) {
		try {
			// Also wrapped as unchecked so that it can be used in runUntil conditions.
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aFilmPlaysPausesSeeksKeepsItsBookmarkAndEnds() throws Exception {
		VodActivity player = open("A002", "100002", "欢乐一家", 0);
		// The play URL that getPlayURL returned is kept in Utils.mobilePlayUrl and points at the
		// server's media file for A002.
		assertTrue(Utils.mobilePlayUrl.endsWith("/media/A002.m3u8"));
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.progress_bar);
		TextView played = (TextView) player.getView().findViewById(R.id.played_time);
		// The bar is in milliseconds: 5100 * 1000 = 5,100,000 ms is 85 minutes, which matches the
		// "01:25:00" duration label checked below.
		runUntil(() -> bar.getMax() == 5100 * 1000);
		// the start is reported to the play history, which answers with the token of the end report
		Field token = AbsBaseVideoPlayer.class.getDeclaredField("token");
		token.setAccessible(true);
		runUntil(() -> field(token, player) != null);
		assertEquals("01:25:00", ((TextView) player.getView().findViewById(R.id.movie_duration_new)).getText().toString());
		// Waits at least 2000 ms into playback and for the played-time label to move off zero.
		runUntil(() -> bar.getProgress() >= 2000 && !played.getText().toString().equals("00:00:00"));

		// pause and resume with the play button
		player.getView().findViewById(R.id.play_button).performClick();
		assertFalse(player.mediaControler.isPalying());
		player.getView().findViewById(R.id.play_button).performClick();
		assertTrue(player.mediaControler.isPalying());

		// seek by the bar
		bar.setProgress(3000 * 1000);
		// setProgress alone does not end a drag, so the fragment's onStopTrackingTouch is called
		// directly to seek: 3000 * 1000 ms is 50 minutes in.
		player.onStopTrackingTouch(bar);
		runUntil(() -> player.mediaControler.getCurrentPosition() >= 3000 * 1000);

		// leaving the page keeps the position as the bookmark
		page.pause();
		runUntil(() -> bookmarks("A002").getBookMark().size() == 1);
		// The bookmark is kept in seconds while the position is in milliseconds, so a seek to
		// 3,000,000 ms gives a bookmark of at least 3000.
		assertTrue(bookmarks("A002").getBookMark().get(0).getBookMark() >= 3000);
		page.resume();
		// After resuming, playback restarts with the start button.
		player.getView().findViewById(R.id.start_play).performClick();
		runUntil(() -> player.mediaControler.isPalying());

		// to the end: the stop toast
		bar.setProgress(bar.getMax() - 1000);
		player.onStopTrackingTouch(bar);
		runUntil(() -> player.getString(R.string.play_stop).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aBookmarkOffersToContinueFromItOrToStartAgain() throws Exception {
		AddBookMarkParameters mark = new AddBookMarkParameters();
		mark.setUserCode("U1001");
		mark.setUserName("demo");
		mark.setResourceCode("A002");
		// 600 seconds, which the prompt shows as "00:10:00"; show is used because the prompt holds
		// playback back.
		mark.setBookMark(600);
		ask(listener -> IDFUserCenterAgent.getInstance().addBookMark(mark, listener));
		VodActivity player = show("A002", "100002", "欢乐一家", 0);
		PlayContinueConfirmDialog prompt = page.get().dialog;
		runUntil(() -> prompt.getVisibility() == View.VISIBLE);
		assertFalse(player.mediaControler.isPalying());
		TextView tip = (TextView) prompt.findViewById(R.id.confirm_dialog_tips_textView);
		assertTrue(tip.getText().toString(), tip.getText().toString().contains("00:10:00"));
		// The left button continues from the bookmark: the position is at least 600 * 1000 ms.
		prompt.findViewById(R.id.confirm_dialog_btn_left).performClick();
		runUntil(() -> player.mediaControler.isPalying());
		assertTrue(player.mediaControler.getCurrentPosition() >= 600 * 1000);
		// The first page is destroyed here, because show overwrites page and close would tear down
		// only the second.
		page.pause().stop().destroy();

		// the other answer plays from the start
		ask(listener -> IDFUserCenterAgent.getInstance().addBookMark(mark, listener));
		VodActivity again = show("A002", "100002", "欢乐一家", 0);
		PlayContinueConfirmDialog secondPrompt = page.get().dialog;
		runUntil(() -> secondPrompt.getVisibility() == View.VISIBLE);
		secondPrompt.findViewById(R.id.confirm_dialog_btn_right).performClick();
		runUntil(() -> again.mediaControler.isPalying());
		// The right button starts over, so the position stays below the bookmark's 600,000 ms.
		assertTrue(again.mediaControler.getCurrentPosition() < 600 * 1000);

		// the other tests of A002 start without a bookmark
		DelBookMarkParameters unmark = new DelBookMarkParameters();
		unmark.setUserCode("U1001");
		unmark.setUserName("demo");
		unmark.setResourceCode("A002");
		ask(listener -> IDFUserCenterAgent.getInstance().delBookMark(unmark, listener));
	}

	@Test
	public void anEpisodeThatEndsGoesOnToTheNext() throws Exception {
		// the series plays once authorised and its episode list is in; if the authorisation came first, by the play button
		VodActivity player = show("A003", "100003", "武林往事", 1);
		// ecisodeList is private to AbsBaseVideoPlayer and is read by reflection; non-null means
		// the episode list has arrived.
		Field episodes = AbsBaseVideoPlayer.class.getDeclaredField("ecisodeList");
		episodes.setAccessible(true);
		runUntil(() -> field(episodes, player) != null && MyApplication.subId != 0);
		if (!player.mediaControler.isPalying()) {
			player.getView().findViewById(R.id.start_play).performClick();
		}
		runUntil(() -> player.mediaControler.isPalying());
		// Kept to tell the next episode's URL from this one.
		String first = Utils.mobilePlayUrl;
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.progress_bar);
		runUntil(() -> bar.getMax() > 0);
		bar.setProgress(bar.getMax() - 1000);
		player.onStopTrackingTouch(bar);
		// Waits for a new play URL and playback; the next URL is expected to hold "_E2".
		runUntil(() -> !first.equals(Utils.mobilePlayUrl) && player.mediaControler.isPalying());
		assertTrue(first + " -> " + Utils.mobilePlayUrl, Utils.mobilePlayUrl.contains("_E2"));
	}

	@Test
	public void loggedOutTheFilmWaitsForTheLoginThenPlays() throws Exception {
		Session.getInstance().setLogined(false);
		page = Robolectric.buildActivity(SVodPlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_vodplayergroup").putExtra("resourceCode", "A002")
						.putExtra("assetID", "100002").putExtra("assertTitle", "欢乐一家").putExtra("sourceType", 2)
						.putExtra("type", 0).putExtra("videoType", 1).putExtra("playType", 1))
				.setup();
		SVodPlayerGroupActivity group = page.get();
		VodActivity player = (VodActivity) group.getSupportFragmentManager().findFragmentById(R.id.container_top);
		// Waits until the asset name has been filled in before asking to play.
		runUntil(() -> player.assetName != null && !player.assetName.isEmpty());
		player.startPlay();
		// Logged out, startPlay leaves the player stopped.
		assertFalse(player.mediaControler.isPalying());

		// the login screen's broadcast brings the player back
		Session.getInstance().setLogined(true);
		// The page's player listens for this broadcast while logged out; with the session now
		// logged in, it starts playing.
		group.sendBroadcast(new Intent("LOGIN_SUCCESS"));
		runUntil(() -> player.mediaControler.isPalying());
	}

	/** A finger on the player's surface: down at (x, y), moved through the further y values, up; 10 ms a step. */
	private static void touch(View surface, float x, float y, float... moves) {
		// All events share this down time; each move is stamped 10 ms after the one before it.
		long down = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		long t = down;
		for (float to : moves) {
			surface.dispatchTouchEvent(MotionEvent.obtain(down, t += 10, MotionEvent.ACTION_MOVE, x, to, 0));
			// Tracks the last y, so the up event is sent where the finger stopped.
			y = to;
		}
		surface.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		// Runs main-looper work posted for up to 100 ms, such as gesture timeouts, before
		// returning.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Two taps at the same point, each followed by the 100 ms idle in touch; with the lock off
	 * this pauses the player.
	 */
	private static void doubleTap(View surface) {
		touch(surface, 100, 100);
		touch(surface, 100, 100);
	}

	@Test
	public void theVolumeBarAndTheRightEdgeSetTheStreamVolume() throws Exception {
		VodActivity player = open("A002", "100002", "欢乐一家", 0);
		AudioManager audio = (AudioManager) player.getActivity().getSystemService(Context.AUDIO_SERVICE);
		player.getView().findViewById(R.id.volume_button).performClick();
		assertEquals(View.VISIBLE, player.getView().findViewById(R.id.volume_menu).getVisibility());

		// the bar let go at 3
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.volume_bar);
		bar.setProgress(3);
		// setProgress does not end a drag, so the bar's own listener is called through its shadow
		// to set the stream volume.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// a finger up the right edge raises it a step for every 15 px after the first move
		touch(player.getView().findViewById(R.id.surface_view), 310, 300, 280, 260);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4, bar.getProgress());
	}

	@Test
	public void anotherBitRateAsksForTheUrlAgainAndPlaysOnFromThere() throws Exception {
		VodActivity player = open("A002", "100002", "欢乐一家", 0);
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.progress_bar);
		// Waits until 2000 ms have played and the bit rates have arrived, so there is both a
		// position to keep and a second rate to choose.
		runUntil(() -> bar.getProgress() >= 2000 && !player.bitRates.isEmpty());
		player.getView().findViewById(R.id.bite_button).performClick();
		assertTrue(player.bitesWindow.isVisible());
		ListView rates = (ListView) player.bitesWindow.getPopWindow().getContentView().findViewById(R.id.player_epg_list);
		// Cleared so that the wait below notices the URL fetched again for the new rate.
		Utils.mobilePlayUrl = null;
		rates.performItemClick(null, 1, 1);
		assertEquals(player.bitRates.get(1).getBitRateName(), ((TextView) player.getView().findViewById(R.id.bite_button)).getText());
		runUntil(() -> Utils.mobilePlayUrl != null && player.mediaControler.isPalying());
		// Playback resumes from where it was, at or beyond 2000 ms.
		assertTrue(player.mediaControler.getCurrentPosition() >= 2000);

		// a URL the server refuses: its reason is told and nothing plays
		JsonObject film = Backend.data("assets").get(1).getAsJsonObject();
		film.addProperty("price", 300);
		try {
			rates.performItemClick(null, 0, 0);
			runUntil(() -> "未订购，不能播放".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(player.mediaControler.isPalying());
		} finally {
			film.addProperty("price", 0);
		}
	}

	@Test
	public void theLockKeepsTheFingerFromThePlayer() throws Exception {
		VodActivity player = open("A002", "100002", "欢乐一家", 0);
		View surface = player.getView().findViewById(R.id.surface_view);
		View lock = player.getView().findViewById(R.id.lock);
		lock.performClick();
		// While locked, the double tap leaves the player playing.
		doubleTap(surface);
		assertTrue(player.mediaControler.isPalying());

		lock.performClick();
		doubleTap(surface);
		assertFalse(player.mediaControler.isPalying());
	}

	/** The fly-control player that the page started, with the resource it handed over. */
	private ResourceInfo handedToTheTv() {
		// getNextStartedActivity removes the intent, so each fly test can read it only once.
		Intent started = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(page.get().getString(R.string.activity_flycontrolplayer), started.getAction());
		return started.getParcelableExtra("ResourceInfo");
	}

	@Test
	public void withTheBoxLinkedTheFilmFliesToTheTv() throws Exception {
		SetTopBoxPeer box = Box.start();
		try {
			// Searches for the box with a 1000 timeout and waits for the connection before the
			// film opens.
			Client.getInstance().searchDeviceWithTimeout(1000, true);
			runUntil(() -> Client.getInstance().isConnected());
			VodActivity player = open("A002", "100002", "欢乐一家", 0);
			player.getView().findViewById(R.id.dlna_button).performClick();
			assertEquals("100002", handedToTheTv().getAssetID());
			// Handing the film to the TV pauses local playback.
			assertFalse(player.mediaControler.isPalying());
		} finally {
			box.close();
		}
	}

	@Test
	public void withNoBoxLinkedTheConnectingDialogComesFirst() throws Exception {
		// The box runs, but no search is made, so the page is not connected when the button is
		// pressed.
		SetTopBoxPeer box = Box.start();
		try {
			VodActivity player = open("A002", "100002", "欢乐一家", 0);
			player.getView().findViewById(R.id.dlna_button).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectingDialog);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// peekNextStartedActivity does not remove the intent, so handedToTheTv can still take
			// it later.
			assertTrue(shadowOf(page.get()).peekNextStartedActivity() == null);

			// the box answers: then the film goes
			runUntil(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
			assertEquals("100002", handedToTheTv().getAssetID());
		} finally {
			box.close();
		}
	}

	@Test
	public void aForcedLogoutStopsThePlayer() throws Exception {
		VodActivity player = open("A002", "100002", "欢乐一家", 0);
		// A TransparentActivity opened with optType 1 and info text stops the player, which is
		// checked at once with no wait.
		Robolectric.buildActivity(TransparentActivity.class, new Intent().putExtra("optType", 1).putExtra("info", "下线"))
				.setup();
		assertFalse(player.mediaControler.isPalying());
	}
}
