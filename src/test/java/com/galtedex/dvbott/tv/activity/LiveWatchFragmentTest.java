/*
 * Opens the live tab by its intent action and drives it against the LiveTestBase backend. In
 * channel mode a strip of category tabs feeds the pages of a ViewPager, whose lists show each
 * channel's current and next programme and let a channel be added to or removed from the
 * favourites. The 栏目 button switches to column mode, where the pages hold grids of brands. Every
 * test first waits for the four channel-mode tabs, reaches pages through the pager's
 * ViewPagerAdapter fragments, and builds rows by calling an adapter's getView directly.
 */
package com.galtedex.dvbott.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedex.dvbott.LiveTestBase;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.fragment.ViewPagerAdapter;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live tab: channel categories with the channels' current and next programme, and the column (栏目) mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestBase.App.class)
public class LiveWatchFragmentTest extends LiveTestBase {

	private LiveWatchFragment open() throws Exception {
		// The assertNotNull fails the test early if no declared activity answers the action,
		// before the activity is built with that intent.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.activity_livewatchfragment));
		assertNotNull(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(LiveWatchFragment.class, intent).setup().get();
	}

	private static View page(LiveWatchFragment live, int position) {
		ViewPager pager = (ViewPager) live.findViewById(R.id.movies_view_pager);
		// The view comes from the adapter's fragment at that position, so a fragment whose view
		// has not been created yields null here.
		return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	@Test
	public void categoriesListChannelsWithCurrentAndNextProgrammeAndOpenTheLivePlayer() throws Exception {
		LiveWatchFragment live = open();
		LinearLayout tabs = (LinearLayout) live.findViewById(R.id.live_channel_classify_linearlayout);
		idleUntil(() -> tabs.getChildCount() == 4);
		// Tab labels are padded with a space on each side; index 1 is 全部, and index 0 is the
		// favourites tab used by the next test.
		assertEquals(" 全部 ", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		ListView list = (ListView) page(live, 1).findViewById(R.id.channel_stations_list_view);
		// The wait needs the three channels and a real programme name in place of the 暂无节目单
		// placeholder, which a row shows until the guide has loaded.
		idleUntil(() -> list.getAdapter().getCount() == 3
				&& !"暂无节目单".equals(text(list.getAdapter().getView(0, null, list), R.id.current_program_name)));

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("综合频道", text(row, R.id.live_channel_smallname));
		ProgramInfo[] day = programmes("CH001", 0);
		ProgramInfo current = null;
		// The current programme is the one with begin <= now < end. Comparing "yyyy-MM-dd
		// HH:mm:ss" strings orders them like times because every field has a fixed width. If none
		// matches, current stays null and the next assert throws.
		for (ProgramInfo p : day) {
			if (p.getBeginTime().compareTo(now()) <= 0 && p.getEndTime().compareTo(now()) > 0) {
				current = p;
			}
		}
		assertEquals(current.getEventName(), text(row, R.id.current_program_name));
		assertEquals(current.getBeginTime().substring(11, 16), text(row, R.id.current_play_date));
		// The row's next_play_date shows the current programme's end time, not the next
		// programme's start field.
		assertEquals(current.getEndTime().substring(11, 16), text(row, R.id.next_play_date));
		// the list's own row, drawn before the guide came, is drawn again with the next programme's name
		View shown = list.getChildAt(0);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.next_program_name).getVisibility());
		// The next programme is the one that begins exactly when the current one ends; if none
		// matches, nothing is checked.
		for (ProgramInfo p : day) {
			if (p.getBeginTime().equals(current.getEndTime())) {
				assertEquals(p.getEventName(), text(shown, R.id.next_program_name));
			}
		}

		list.performItemClick(row, 0, 0);
		Intent player = shadowOf(live).getNextStartedActivity();
		assertEquals(live.getString(R.string.activity_liveplayergroup), player.getAction());
		assertEquals("CH001", player.getStringExtra("curChannelResourceCode"));
		assertEquals("综合频道", player.getStringExtra("channelName"));
		// A row click sends playType 2, and the default of 0 would show the extra was missing.
		assertEquals(2, player.getIntExtra("playType", 0));
	}

	@Test
	public void aChannelAddedFromAllIsListedOnTheFavouritesAndRemovedThere() throws Exception {
		LiveWatchFragment live = open();
		LinearLayout tabs = (LinearLayout) live.findViewById(R.id.live_channel_classify_linearlayout);
		idleUntil(() -> tabs.getChildCount() == 4);
		tabs.getChildAt(1).performClick();
		ListView all = (ListView) page(live, 1).findViewById(R.id.channel_stations_list_view);
		idleUntil(() -> all.getAdapter().getCount() == 3);
		// When logged out, the favourite button opens the login screen instead of adding.
		Session.getInstance().setLogined(false);
		all.getAdapter().getView(0, null, all).findViewById(R.id.add_favourite_channel_btn).performClick();
		assertEquals(live.getString(R.string.activity_userlogin), shadowOf(live).getNextStartedActivity().getAction());

		login();
		all.getAdapter().getView(0, null, all).findViewById(R.id.add_favourite_channel_btn).performClick();
		// The app's favourites cache stays null until the first add is answered, so the second add
		// waits for that and the count can then reach 2.
		idleUntil(() -> MyApplication.getInstance().getMyFavouriteChannels() != null);
		all.getAdapter().getView(1, null, all).findViewById(R.id.add_favourite_channel_btn).performClick();
		idleUntil(() -> MyApplication.getInstance().getMyFavouriteChannels().size() == 2);
		// the 喜爱 tab lists them from the backend, not from the app's cache
		MyApplication.getInstance().setMyFavouriteChannels(null);
		tabs.getChildAt(0).performClick();
		ListView favourites = (ListView) page(live, 0).findViewById(R.id.channel_stations_list_view);
		View loading = page(live, 0).findViewById(R.id.video_list_loading_bar);
		// The wait also needs the loading bar gone, so the count read is the finished load rather
		// than a partial one.
		idleUntil(() -> favourites.getAdapter().getCount() == 2 && loading.getVisibility() != View.VISIBLE);
		// tapping the shown 喜爱 tab lists them again
		tabs.getChildAt(0).performClick();
		idleUntil(() -> loading.getVisibility() != View.VISIBLE);
		assertEquals(2, favourites.getAdapter().getCount());
		View row = favourites.getAdapter().getView(0, null, favourites);
		assertEquals("综合频道", text(row, R.id.live_channel_smallname));
		row.findViewById(R.id.add_favourite_channel_btn).performClick();
		// Tapping the button on a favourites row removes the channel from the list and from the
		// app's cache.
		idleUntil(() -> favourites.getAdapter().getCount() == 1);
		assertEquals(1, MyApplication.getInstance().getMyFavouriteChannels().size());
	}

	@Test
	public void columnModeShowsHotBrandsOfTodayAndTomorrowAndOneGridPerBrandType() throws Exception {
		LiveWatchFragment live = open();
		LinearLayout tabs = (LinearLayout) live.findViewById(R.id.live_channel_classify_linearlayout);
		idleUntil(() -> tabs.getChildCount() == 4);
		live.findViewById(R.id.lanmu_btn).performClick();
		// Column mode swaps the four channel tabs for three brand tabs, with 热门 first.
		idleUntil(() -> tabs.getChildCount() == 3);
		assertEquals(" 热门 ", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(" 新闻 ", ((TextView) tabs.getChildAt(1)).getText().toString());

		GridView today = (GridView) page(live, 0).findViewById(R.id.hot_channel_stations_gridView);
		GridView tomorrow = (GridView) page(live, 0).findViewById(R.id.hot_channel_stations_gridView_tomorrow);
		GridView news = (GridView) page(live, 1).findViewById(R.id.hot_channel_stations_gridView);
		// The hot page has two grids, one for today and one for tomorrow, and the news page has
		// one grid, expected to hold two brands.
		idleUntil(() -> today.getAdapter().getCount() > 0 && tomorrow.getAdapter().getCount() > 0
				&& news.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, page(live, 0).findViewById(R.id.rl_tomorrow_hot_channel).getVisibility());
		View cell = news.getAdapter().getView(0, null, news);
		assertEquals("新闻联播", text(cell, R.id.live_channel_brand_name));
		assertEquals("综合频道", text(cell, R.id.live_channel_brand_channelname));

		// A brand cell opens the playback player with the brand's id, and the action must resolve
		// to a declared activity.
		cell.performClick();
		Intent playback = shadowOf(live).getNextStartedActivity();
		assertEquals(live.getString(R.string.activity_playbackplayergroup), playback.getAction());
		assertEquals("B01", playback.getStringExtra("brandID"));
		assertNotNull(live.getPackageManager().resolveActivity(playback, 0));
	}

	@Test
	public void columnModeWithoutBrandTypesLeavesAnEmptyStripAndNoPages() throws Exception {
		LiveWatchFragment live = open();
		LinearLayout tabs = (LinearLayout) live.findViewById(R.id.live_channel_classify_linearlayout);
		ViewPager pager = (ViewPager) live.findViewById(R.id.movies_view_pager);
		idleUntil(() -> tabs.getChildCount() == 4);
		// The test relies on data("brandTypes") being the very array the backend serves, so
		// emptying it empties the answer. The deep copy is added back in finally, so later tests
		// get the data even if the wait fails.
		com.google.gson.JsonArray types = data("brandTypes"), kept = types.deepCopy();
		while (types.size() > 0) {
			types.remove(0);
		}
		try {
			live.findViewById(R.id.lanmu_btn).performClick();
			idleUntil(() -> tabs.getChildCount() == 0);
		} finally {
			types.addAll(kept);
		}
		assertEquals(0, pager.getAdapter().getCount());
		assertEquals(View.GONE, live.findViewById(R.id.selected_indicate).getVisibility());
		// The stream skips null entries, so no fragment that is still added may remain once the
		// strip is empty.
		assertTrue(live.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f != null && f.isAdded()));
	}

	@Test
	public void bookButtonOpensTheBookingListWhenLoggedInElseLogin() throws Exception {
		LiveWatchFragment live = open();
		Session.getInstance().setLogined(false);
		live.findViewById(R.id.book).performClick();
		assertEquals(live.getString(R.string.activity_userlogin), shadowOf(live).getNextStartedActivity().getAction());
		login();
		live.findViewById(R.id.book).performClick();
		assertEquals(live.getString(R.string.activity_searchbooklist), shadowOf(live).getNextStartedActivity().getAction());
	}

	private static String now() {
		// Gives the device's time in the guide's format; it is called anew on each comparison, so
		// two calls can differ.
		return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
