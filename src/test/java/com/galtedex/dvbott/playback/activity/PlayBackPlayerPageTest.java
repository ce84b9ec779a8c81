/*
 * Tests the catch-up pages of brand B01 on CH001 after the same login with rights. The first test
 * opens SPlayBackPlayerGroupActivity on yesterday's "新闻联播". It checks the introduction tab, plays
 * back the second episode in the episodes tab, and books the first item of the coming tab. The
 * second test opens the plain PlayBackPlayerGroupActivity, swipes the pager to its third tab, and
 * checks which tab underline is shown.
 */
package com.galtedex.dvbott.playback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.LiveTestBase;
import com.galtedex.dvbott.live.activity.LivePlayerPageTest;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.dvbott.video.adapter.ProgramFragmentPagerAdapter;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The catch-up page of a brand: its introduction, its past episodes (which play back) and its coming ones to book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestBase.App.class)
public class PlayBackPlayerPageTest extends LiveTestBase {

	@Before
	public void logIn() throws Exception {
		LivePlayerPageTest.logInWithRights();
	}

	@Test
	public void aBrandShowsItsIntroductionEpisodesAndComingProgrammes() throws Exception {
		// The loop keeps the last match, so yesterday must hold at least one "新闻联播"; with none it
		// stays null and getBeginTime fails.
		ProgramInfo yesterday = null;
		for (ProgramInfo p : programmes("CH001", -1)) {
			if (p.getEventName().equals("新闻联播")) {
				yesterday = p;
			}
		}
		// Begin and end times come from the chosen programme, so the page opens on that episode
		// with playType 3.
		SPlayBackPlayerGroupActivity page = Robolectric.buildActivity(SPlayBackPlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_playbackplayergroup").putExtra("brandID", "B01")
						.putExtra("resourceCode", "CH001").putExtra("beginTime", yesterday.getBeginTime())
						.putExtra("endTime", yesterday.getEndTime()).putExtra("assertTitle", "新闻联播").putExtra("playType", 3))
				.setup().get();
		PagerAdapter tabs = ((ViewPager) page.findViewById(R.id.viewpage)).getAdapter();
		// The tab fragments' views exist after setup(), so the intro view can be searched at once;
		// its text is filled only later.
		View intro = ((ProgramFragmentPagerAdapter) tabs).getItem(0).getView();
		runUntil(() -> ((TextView) intro.findViewById(R.id.pro_intro)).getText().toString().contains("每日新闻"));
		assertTrue(((TextView) intro.findViewById(R.id.pro_major)).getText().toString().contains("李明"));

		// the past episodes: one a day, newest first; a tap plays it back
		ListView episodes = (ListView) ((ProgramFragmentPagerAdapter) tabs).getItem(1).getView().findViewById(R.id.comment_listview);
		// At least six past episodes must load before row 1 is tapped.
		runUntil(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() >= 6);
		episodes.performItemClick(null, 1, 1);
		PlayBackActivity player = (PlayBackActivity) page.getSupportFragmentManager().findFragmentById(R.id.container_top);
		// Playback uses the channel's live path with a query string, so the wait looks for "?"
		// after the m3u8 and for playing state.
		runUntil(() -> Utils.mobilePlayUrl != null && Utils.mobilePlayUrl.contains("/live/CH001.m3u8?")
				&& player.mediaControler.isPalying());

		// the coming ones: booked, then unbooked
		ListView coming = (ListView) ((ProgramFragmentPagerAdapter) tabs).getItem(2).getView().findViewById(R.id.playback_epg_listview);
		runUntil(() -> coming.getAdapter() != null && coming.getAdapter().getCount() > 0);
		// A fresh row view, built with a null convertView, shows the current state text of item 0.
		TextView state = (TextView) coming.getAdapter().getView(0, null, coming).findViewById(R.id.epg_item_state);
		assertEquals(page.getString(R.string.book), state.getText().toString());
		coming.performItemClick(null, 0, 0);
		runUntil(() -> page.getString(R.string.booked).equals(((TextView) coming.getAdapter().getView(0, null, coming)
				.findViewById(R.id.epg_item_state)).getText().toString()));
	}

	@Test
	public void thePlainCatchUpPageMarksTheTabItIsSwipedTo() throws Exception {
		// This intent has no action and no begin or end time; only brand, channel, title and
		// playType 3 are passed.
		PlayBackPlayerGroupActivity page = Robolectric.buildActivity(PlayBackPlayerGroupActivity.class,
				new Intent().putExtra("brandID", "B01").putExtra("resourceCode", "CH001").putExtra("assertTitle", "新闻联播")
						.putExtra("playType", 3)).setup().get();
		((ViewPager) page.findViewById(R.id.viewpage)).setCurrentItem(2);
		// Tab 2's underline must be shown and the introduction's underline hidden.
		assertEquals(View.VISIBLE, page.findViewById(R.id.detail_order_text_bottomLine).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.play_back_introduction_text_bottomLine).getVisibility());
	}
}
