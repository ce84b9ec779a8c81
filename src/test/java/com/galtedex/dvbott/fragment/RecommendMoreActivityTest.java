/*
 * Checks that RecommendMoreActivity pages through one catalogue of the Backend data, after the
 * catalogue has been enlarged once per class so that it needs a second page. The first test opens
 * catalogue "10" and expects 30 items. It then triggers the grid's scroll listener at the end of
 * the list, which brings the count to 35, and checks that no dialog is left showing. It also
 * checks that tapping a poster starts the VOD player action with a resource code. The second test
 * opens catalogue "99" and expects the loading to end with an empty grid.
 */
package com.galtedex.dvbott.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.ott.phone.R;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A home row's "more": the whole catalogue, paged 30 at a time as the grid is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class RecommendMoreActivityTest extends Backend {

	@BeforeClass
	public static void moreFilms() throws Exception {
		// 33 more films in the catalogue "电影", so that it takes two pages
		JsonObject film = Backend.data("assets").get(0).getAsJsonObject();
		// Each copy gets its own resourceCode (M0 to M32) and name, so the catalogue gains 33
		// distinct entries. The asserts below imply two films before this: 35 − 33.
		for (int i = 0; i < 33; i++) {
			// deepCopy matters here: without it, addProperty would rewrite the first asset itself,
			// and the same object would be added 33 times.
			JsonObject copy = film.deepCopy();
			copy.addProperty("resourceCode", "M" + i);
			copy.addProperty("assetName", "影片" + i);
			Backend.data("assets").add(copy);
		}
	}

	/**
	 * setup().visible() attaches the window, so the grid can later be measured and laid out by
	 * scrollToEnd.
	 */
	private static RecommendMoreActivity open(String catalogId) {
		return Robolectric.buildActivity(RecommendMoreActivity.class, new Intent()
				.putExtra("catalogName", "电影").putExtra("catalogId", catalogId).putExtra("catalogType", 1))
				.setup().visible().get();
	}

	/**
	 * Selects the last item, then measures and lays the grid out at 480x800 so that the selection
	 * takes effect. It then reads AbsListView's private mOnScrollListener by reflection and calls
	 * it with SCROLL_STATE_IDLE, the call a finished scroll would make.
	 */
	private static void scrollToEnd(GridView grid) throws Exception {
		grid.setSelection(grid.getCount() - 1);
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(grid)).onScrollStateChanged(grid,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void pagesThroughTheCatalogueAsTheGridIsScrolled() throws Exception {
		RecommendMoreActivity more = open("10");
		GridView grid = (GridView) more.findViewById(R.id.grid_recommand);
		assertEquals("电影", ((TextView) more.findViewById(R.id.tv_recommend_title)).getText().toString());
		// 30 is the first page; the second page is still unasked for.
		idleUntil(() -> grid.getAdapter().getCount() == 30);
		assertEquals(30, grid.getAdapter().getCount());

		scrollToEnd(grid);
		// 35 = 30 on the first page + the remaining 5 (2 + 33 − 30) on the second.
		idleUntil(() -> grid.getAdapter().getCount() == 35);
		assertEquals(35, grid.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the last page: scrolling on asks for nothing more
		scrollToEnd(grid);
		// After the extra scroll the count is already the catalogue's total, and no loading dialog
		// is showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// getView with a null convertView builds a fresh row, and performClick runs the click
		// listener the adapter set on it.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent started = shadowOf(more).getNextStartedActivity();
		assertEquals(more.getString(R.string.activity_vodplayergroup), started.getAction());
		assertTrue(started.getStringExtra("resourceCode").length() > 0);
	}

	@Test
	public void aRefusedPageEndsTheLoading() throws Exception {
		// Catalogue "99" yields no page, yet the loading dialog must still close and the grid must
		// stay empty.
		RecommendMoreActivity more = open("99");
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((GridView) more.findViewById(R.id.grid_recommand)).getAdapter().getCount());
	}
}
