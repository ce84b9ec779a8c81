/*
 * Tests the live player page against the LiveTestBase server, logging in with channel rights
 * before each test. open builds SLivePlayerGroupActivity for one channel and keeps it in page,
 * which player() and the string lookups read. The tests compare the EPG list with
 * programmes(channel, day). On air now, an item plays the live URL; a past item plays back with
 * shifttime; a future item toggles between book and booked. Also covered: the guide window's last
 * item, a channel without rights, a channel with an empty schedule, and pause-to-time-shift with
 * the back-to-live button.
 */
package com.galtedex.dvbott.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.LiveTestBase;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live player page: the channel's EPG by day; now plays live, the past plays back, the future is booked; rights hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestBase.App.class)
public class LivePlayerPageTest extends LiveTestBase {

	@Before
	public void logIn() throws Exception {
		// The static logInWithRights below is also used by PlayBackPlayerPageTest, so both classes
		// start with the same login.
		logInWithRights();
	}

	/** The app's login as demo, which also fetches the user's channel rights (getChannelsInfo) that the players check. */
	public static void logInWithRights() throws Exception {
		// the app's login, which also fetches the user's channel rights (getChannelsInfo)
		boolean[] done = { false };
		// done is an array so that the anonymous Handler can set it. The Handler runs on the main
		// looper, so its messages arrive while runUntil drives that looper.
		IDFManager.loginWithUserNameAndCode(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// |= keeps done true once USER_LOGIN_COMPLETE has been seen, so later messages of
				// other kinds cannot clear it.
				done[0] |= msg.what == IDFManager.USER_LOGIN_COMPLETE;
			}
		}, "demo", "123456");
		runUntil(() -> done[0]);
		login();
	}

	private SLivePlayerGroupActivity page;

	/**
	 * Every intent carries the same fixed extras; only the channel code and name vary, and name
	 * doubles as programmeName.
	 */
	private ListView open(String channel, String name) throws Exception {
		page = Robolectric.buildActivity(SLivePlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_liveplayergroup").putExtra("curChannelResourceCode", channel)
						.putExtra("channelName", name).putExtra("programName", name).putExtra("sourceType", 6)
						.putExtra("videoType", 1).putExtra("playType", 2).putExtra("fmt", 1))
				.setup().get();
		return (ListView) page.findViewById(R.id.live_epg_listview);
	}

	/**
	 * The first programme id is compared as well as the count, because the previous day's list can
	 * have the same length.
	 */
	private static boolean showing(ListView epg, ProgramInfo[] day) {
		return epg.getAdapter().getCount() == day.length
				&& ((ProgramInfo) epg.getAdapter().getItem(0)).getProgramId().equals(day[0].getProgramId());
	}

	private LiveActivity player() {
		// The player fragment lives in container_top; each call looks it up afresh.
		return (LiveActivity) page.getSupportFragmentManager().findFragmentById(R.id.container_top);
	}

	private static String state(ListView epg, int row) {
		// The row view is built anew with a null convertView, so its state text reflects the
		// adapter's current data.
		return ((TextView) epg.getAdapter().getView(row, null, epg).findViewById(R.id.epg_item_state)).getText().toString();
	}

	/** The programme on air now. */
	private static int now(ProgramInfo[] day) {
		// In this pattern the strings sort in time order, so compareTo on the end times works as a
		// time comparison. For example, "…10:00:00" against a now of "…10:30:00" gives ≤ 0, so
		// that programme is skipped. This relies on today's schedule running past now.
		String t = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		int i = 0;
		while (day[i].getEndTime().compareTo(t) <= 0) {
			i++;
		}
		return i;
	}

	@Test
	public void theEpgPlaysNowLivePlaysThePastBackAndBooksTheFuture() throws Exception {
		ListView epg = open("CH001", "综合频道");
		ProgramInfo[] today = programmes("CH001", 0);
		runUntil(() -> epg.getAdapter() != null && epg.getAdapter().getCount() == today.length);
		int now = now(today);
		assertEquals(page.getString(R.string.play_on_live), state(epg, now));

		// the current programme plays live
		epg.performItemClick(null, now, now);
		// Position and id are both the index of the programme on air.
		runUntil(() -> player().mediaControler.isPalying());
		// The URL itself is the failure message, so a wrong address shows up in the report.
		assertTrue(Utils.mobilePlayUrl, Utils.mobilePlayUrl.endsWith("/live/CH001.m3u8"));

		// yesterday, from the day strip: a past programme plays back
		LinearLayout days = (LinearLayout) page.findViewById(R.id.liveWeekContainer);
		// Day strip child 5 opens the day whose programmes are compared with programmes("CH001",
		// -1); child 7 below opens the day after.
		days.getChildAt(5).findViewById(R.id.epgNavigation).performClick();
		ProgramInfo[] yesterday = programmes("CH001", -1);
		runUntil(() -> showing(epg, yesterday));
		assertEquals(page.getString(R.string.look_back), state(epg, 1));
		epg.performItemClick(null, 1, 1);
		// Playback of a past programme is recognised by shifttime= in the play URL, not by the
		// live path.
		runUntil(() -> Utils.mobilePlayUrl != null && Utils.mobilePlayUrl.contains("shifttime=") && player().mediaControler.isPalying());

		// tomorrow: every programme is to book; one is booked, then unbooked
		days.getChildAt(7).findViewById(R.id.epgNavigation).performClick();
		ProgramInfo[] tomorrow = programmes("CH001", 1);
		runUntil(() -> showing(epg, tomorrow));
		assertEquals(page.getString(R.string.book), state(epg, 0));
		epg.performItemClick(null, 0, 0);
		runUntil(() -> page.getString(R.string.booked).equals(state(epg, 0)));
		// A second tap on the same booked row cancels the booking.
		epg.performItemClick(null, 0, 0);
		runUntil(() -> page.getString(R.string.book).equals(state(epg, 0)));
	}

	@Test
	public void theGuideWindowsLastProgrammeIsTheLastToPlay() throws Exception {
		ListView epg = open("CH001", "综合频道");
		ProgramInfo[] today = programmes("CH001", 0);
		runUntil(() -> epg.getAdapter() != null && epg.getAdapter().getCount() == today.length);
		// the player's guide window lists the programmes that have ended; its last one is picked
		List<ProgramInfo> ended = Arrays.asList(today).subList(0, Math.max(now(today), 1));
		player().onItemClick(ended, ended.get(ended.size() - 1), ended.size() - 1);
		// With the last item chosen, playNext has nothing after it and shows the
		// playback_tips_last toast.
		player().playNext();
		assertEquals(page.getString(R.string.playback_tips_last), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChannelWithoutRightsDoesNotPlay() throws Exception {
		ListView epg = open("CH002", "电影频道");
		ProgramInfo[] today = programmes("CH002", 0);
		runUntil(() -> epg.getAdapter() != null && epg.getAdapter().getCount() == today.length);
		int now = now(today);
		// CH002 is a channel without rights: the click must yield the no_order_live toast, and the
		// player must not be playing.
		epg.performItemClick(null, now, now);
		runUntil(() -> page.getString(R.string.no_order_live).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(player().mediaControler.isPalying());
	}

	@Test
	public void aDayWithoutProgrammesShowsAnEmptyList() throws Exception {
		// Reaches BackendServer's private data field on server by reflection. It adds a copy of
		// channel index 2 as CH009 with an empty schedule; deepCopy leaves channel 2 itself
		// unchanged.
		Field data = backend.BackendServer.class.getDeclaredField("data");
		data.setAccessible(true);
		JsonArray channels = ((JsonObject) data.get(server)).getAsJsonArray("channels");
		JsonObject empty = channels.get(2).getAsJsonObject().deepCopy();
		empty.addProperty("resourceCode", "CH009");
		empty.add("schedule", new JsonArray());
		channels.add(empty);
		ListView epg = open("CH009", "空频道");
		// The wait is on the loading bar, since an empty list has count 0 both before and after
		// loading.
		runUntil(() -> epg.getAdapter() != null && page.findViewById(R.id.loading_bar).getVisibility() != View.VISIBLE);
		assertEquals(0, epg.getAdapter().getCount());
	}

	@Test
	public void pausedLiveGoesOnInTimeShiftAndTheButtonBringsItBackToLive() throws Exception {
		ListView epg = open("CH001", "综合频道");
		ProgramInfo[] today = programmes("CH001", 0);
		runUntil(() -> epg.getAdapter() != null && epg.getAdapter().getCount() == today.length);
		int now = now(today);
		epg.performItemClick(null, now, now);
		runUntil(() -> player().mediaControler.isPalying());

		// pause and play again: on from where it stopped, behind live
		View play = player().getView().findViewById(R.id.play_button);
		// Two clicks: pause, then play again, which must resume behind live with a shifttime URL.
		play.performClick();
		play.performClick();
		runUntil(() -> Utils.mobilePlayUrl.contains("shifttime=") && player().mediaControler.isPalying());
		// The regex keeps only the digits after shifttime=.
		long shift = Long.parseLong(Utils.mobilePlayUrl.replaceAll(".*shifttime=(\\d+).*", "$1"));
		// The offset must be within 5 s of now in seconds minus player().delay. For example, now
		// 1000000 with delay 30 expects about 999970.
		assertTrue(Utils.mobilePlayUrl, Math.abs(System.currentTimeMillis() / 1000 - player().delay - shift) <= 5);
		View live = player().getView().findViewById(R.id.goback_live_button);
		assertEquals(View.VISIBLE, live.getVisibility());

		live.performClick();
		runUntil(() -> Utils.mobilePlayUrl.endsWith("/live/CH001.m3u8") && player().mediaControler.isPalying());
		// Pressed while already live, the button only shows the live_tips_last toast.
		live.performClick();
		assertEquals(page.getString(R.string.live_tips_last), ShadowToast.getTextOfLatestToast());
	}
}
