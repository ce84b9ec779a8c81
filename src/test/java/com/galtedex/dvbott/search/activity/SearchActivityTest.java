/*
 * Drives the search screen with Robolectric against the backend that Backend and its App provide,
 * waiting through idleUntil for each asynchronous answer before asserting. The tests cover the hot
 * words, the related words shown while typing, separate VOD and live results, the history saved in
 * the "search_history" preference, and a blank query that gets a toast and no request. Each test
 * builds its own activity, but the preference lives on, so a second activity built in the same
 * test reads the history the first one wrote.
 */
package com.galtedex.dvbott.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.util.PreferencesUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.Resource;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search: hot words, related words while typing, VOD and live results, history; an empty query is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class SearchActivityTest extends Backend {

	@Test
	public void searchesVodAndLiveAndKeepsTheHistory() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.search_hot);
		// The hot words come from an asynchronous request, so the test polls until the strip holds
		// four entries before reading the first one.
		idleUntil(() -> hot.getChildCount() == 4);
		assertEquals("新闻", ((TextView) hot.getChildAt(0).findViewById(R.id.txt)).getText().toString());

		search.mSearchEditText.setText("星际");
		// Setting the text alone starts the related-word lookup, and the related list is checked
		// only once its adapter has rows.
		idleUntil(() -> search.searchRelateAdapter.getCount() > 0);
		assertEquals(View.VISIBLE, search.mRelateSearchListView.getVisibility());

		search.mSearchButton.performClick();
		// VOD and live results fill two different adapters from separate answers, so the wait
		// covers both before any count or text is read.
		idleUntil(() -> search.searchResultAdapter.getCount() > 0 && search.mSearchResultGridViewForLive.getAdapter().getCount() > 0);
		assertEquals("星际远航", ((Resource) search.searchResultAdapter.getItem(0)).getResourceName());
		assertEquals(View.VISIBLE, search.mSearchResultLayout.getVisibility());
		// the hint counts every hit, VOD and live, whichever answer came last
		int hits = search.searchResultAdapter.getCount() + search.mSearchResultGridViewForLive.getAdapter().getCount();
		assertEquals(search.getString(R.string.search_results, "星际", hits + ""), search.mSearchResultText.getText().toString());
		Resource program = (Resource) search.mSearchResultGridViewForLive.getAdapter().getItem(0);
		// A live result is told apart here by its resource type being 1.
		assertEquals(1, program.getResourceType());
		// The history is checked by substring because the preference also holds separators and any
		// earlier terms.
		assertTrue(PreferencesUtils.getStringPreferences(search, "search_history").contains("%E6%98%9F%E9%99%85"));

		// The row is built by calling the adapter's getView directly and clicked, and the started
		// intent is then taken from the shadow's queue.
		search.searchResultAdapter.getView(0, null, search.mSearchResultGridView).performClick();
		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals(search.getString(R.string.activity_vodplayergroup), started.getAction());
		assertEquals("A001", started.getStringExtra("resourceCode"));

		// A fresh activity reads the saved history at setup, so the first entry shows the term
		// just searched.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ViewGroup history = (ViewGroup) again.findViewById(R.id.search_history);
		assertEquals("星际", ((TextView) history.getChildAt(0).findViewById(R.id.txt)).getText().toString());
	}

	@Test
	public void aTermSearchedAgainMovesToTheFrontAndLeavesTheOthers() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// requestCount is private, so reflection fetches the activity's counter of requests still
		// in flight, and each loop waits for it to reach zero before the next search.
		Field requests = SearchActivity.class.getDeclaredField("requestCount");
		requests.setAccessible(true);
		AtomicInteger pending = (AtomicInteger) requests.get(search);
		for (String word : new String[] { "ab", "b", "b" }) {
			search.mSearchEditText.setText(word);
			search.mSearchButton.performClick();
			idleUntil(() -> pending.get() == 0);
		}
		// Worked trace: after "ab" the history is "ab,", and after "b" it is "b,ab,". Searching
		// "b" again moves it to the front without adding a second copy, so the value stays
		// "b,ab,".
		assertEquals("b,ab,", PreferencesUtils.getStringPreferences(search, "search_history"));
	}

	@Test
	public void anEmptyQueryIsRefused() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Text made only of spaces counts as empty, and both asserts run at once because the
		// refusal is synchronous.
		search.mSearchEditText.setText("  ");
		search.mSearchButton.performClick();
		assertEquals(search.getString(R.string.search_str_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, search.searchResultAdapter.getCount());
	}

	@Test
	public void aWordWithoutHitsSaysSo() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.mSearchEditText.setText("无此片");
		search.mSearchButton.performClick();
		// With no hits the result layout is still shown, so its becoming visible marks the
		// answer's arrival, and the hint reads a count of "0".
		idleUntil(() -> search.mSearchResultLayout.getVisibility() == View.VISIBLE);
		assertEquals(search.getString(R.string.search_results, "无此片", "0"), search.mSearchResultText.getText().toString());
		assertEquals(0, search.searchResultAdapter.getCount());
	}
}
