package com.galtedex.dvbott.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.bookmark.BookMarksJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetBookMarkParameters;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Online VOD playback on the VOD page: the URL from getPlayURL plays; pause, seek, bookmark, history, completion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class VodPlaybackTest {

	@BeforeClass
	public static void startServer() throws Exception {
		Backend.start();
	}

	@AfterClass
	public static void stopServer() {
		Backend.server.stop();
	}

	@Before
	public void logIn() {
		Session.getInstance().setLogined(true);
		Session.getInstance().setUserName("demo");
		Session.getInstance().setUserCode("U1001");
		MyApplication.subId = 0;
	}

	/** Lets the app's clock run (the stand-in player's position follows it) until done holds, at most 15 s of real time. */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private ActivityController<SVodPlayerGroupActivity> page;

	/** The players listen on the app's static event bus until destroyed. */
	@After
	public void close() {
		page.pause().stop().destroy();
	}

	private VodActivity open(String resourceCode, String assetID, String title, int type) throws Exception {
		VodActivity player = show(resourceCode, assetID, title, type);
		runUntil(() -> player.mediaControler.isPalying());
		return player;
	}

	private VodActivity show(String resourceCode, String assetID, String title, int type) throws Exception {
		page = Robolectric.buildActivity(SVodPlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_vodplayergroup").putExtra("resourceCode", resourceCode)
						.putExtra("assetID", assetID).putExtra("assertTitle", title).putExtra("sourceType", 2)
						.putExtra("type", type).putExtra("videoType", 1).putExtra("playType", 1))
				.setup();
		return (VodActivity) page.get().getSupportFragmentManager().findFragmentById(R.id.container_top);
	}

	private static BookMarksJson bookmarks(String resourceCode) {
		GetBookMarkParameters p = new GetBookMarkParameters();
		p.setUserCode("U1001");
		p.setUserName("demo");
		p.setResourceCode(resourceCode);
		BaseJsonBean[] answer = new BaseJsonBean[1];
		IDFUserCenterAgent.getInstance().getBookMark(p, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean bean) {
				answer[0] = bean;
			}
		});
		try {
			runUntil(() -> answer[0] != null);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return (BookMarksJson) answer[0];
	}

	private static Object field(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aFilmPlaysPausesSeeksKeepsItsBookmarkAndEnds() throws Exception {
		VodActivity player = open("A002", "100002", "欢乐一家", 0);
		assertTrue(Utils.mobilePlayUrl.endsWith("/media/A002.m3u8"));
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.progress_bar);
		TextView played = (TextView) player.getView().findViewById(R.id.played_time);
		runUntil(() -> bar.getMax() == 5100 * 1000);
		// the start is reported to the play history, which answers with the token of the end report
		Field token = AbsBaseVideoPlayer.class.getDeclaredField("token");
		token.setAccessible(true);
		runUntil(() -> field(token, player) != null);
		assertEquals("01:25:00", ((TextView) player.getView().findViewById(R.id.movie_duration_new)).getText().toString());
		runUntil(() -> bar.getProgress() >= 2000 && !played.getText().toString().equals("00:00:00"));

		// pause and resume with the play button
		player.getView().findViewById(R.id.play_button).performClick();
		assertFalse(player.mediaControler.isPalying());
		player.getView().findViewById(R.id.play_button).performClick();
		assertTrue(player.mediaControler.isPalying());

		// seek by the bar
		bar.setProgress(3000 * 1000);
		player.onStopTrackingTouch(bar);
		runUntil(() -> player.mediaControler.getCurrentPosition() >= 3000 * 1000);

		// leaving the page keeps the position as the bookmark
		page.pause();
		runUntil(() -> bookmarks("A002").getBookMark().size() == 1);
		assertTrue(bookmarks("A002").getBookMark().get(0).getBookMark() >= 3000);
		page.resume();
		player.getView().findViewById(R.id.start_play).performClick();
		runUntil(() -> player.mediaControler.isPalying());

		// to the end: the stop toast
		bar.setProgress(bar.getMax() - 1000);
		player.onStopTrackingTouch(bar);
		runUntil(() -> player.getString(R.string.play_stop).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anEpisodeThatEndsGoesOnToTheNext() throws Exception {
		// the series plays once authorised and its episode list is in; if the authorisation came first, by the play button
		VodActivity player = show("A003", "100003", "武林往事", 1);
		Field episodes = AbsBaseVideoPlayer.class.getDeclaredField("ecisodeList");
		episodes.setAccessible(true);
		runUntil(() -> field(episodes, player) != null && MyApplication.subId != 0);
		if (!player.mediaControler.isPalying()) {
			player.getView().findViewById(R.id.start_play).performClick();
		}
		runUntil(() -> player.mediaControler.isPalying());
		String first = Utils.mobilePlayUrl;
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.progress_bar);
		runUntil(() -> bar.getMax() > 0);
		bar.setProgress(bar.getMax() - 1000);
		player.onStopTrackingTouch(bar);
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
		runUntil(() -> player.assetName != null && !player.assetName.isEmpty());
		player.startPlay();
		assertFalse(player.mediaControler.isPalying());

		// the login screen's broadcast brings the player back
		Session.getInstance().setLogined(true);
		group.sendBroadcast(new Intent("LOGIN_SUCCESS"));
		runUntil(() -> player.mediaControler.isPalying());
	}
}
