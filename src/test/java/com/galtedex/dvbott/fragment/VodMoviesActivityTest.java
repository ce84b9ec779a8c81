/*
 * Opens the movie tab and waits for its second-level tabs, its filter rows and the first pager
 * fragment's view. The "全部" page lists the catalogue's two films, and choosing the third
 * asset-type filter leaves only "欢乐一家". The filter must then carry over to the "action" tab and to
 * the first page of the second first-level catalogue, both of which end up empty. A tap on the
 * filtered film starts the VOD player with resourceCode "A002".
 */
package com.galtedex.dvbott.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.vod.AssetListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The movie tab: second-level catalogue tabs, a poster grid per tab, the filters from getPram; a poster opens the VOD page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class VodMoviesActivityTest extends Backend {

	@Test
	public void browsesAndFiltersTheCatalogue() throws Exception {
		VodMoviesActivity movies = Robolectric.buildActivity(VodMoviesActivity.class,
				new Intent("com.galtedex.ott.phone.activity_vodmovies")).setup().get();
		ViewGroup tabs = (ViewGroup) movies.findViewById(R.id.second_menu_linearlayout);
		ViewGroup kinds = (ViewGroup) movies.findViewById(R.id.kinds_more);
		ViewPager pager = (ViewPager) movies.findViewById(R.id.movies_view_pager);
		// Waits for three tabs ("全部" plus two children), one filter group, the pager adapter and
		// the first fragment's created view. getView stays null until the fragment has inflated.
		idleUntil(() -> tabs.getChildCount() == 3 && kinds.getChildCount() == 1 && pager.getAdapter() != null
				&& ((SecondCatalogFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(0)).getView() != null);
		// "全部", then the children of the first catalogue "电影"
		assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString().trim());
		assertEquals("action", ((TextView) tabs.getChildAt(1)).getText().toString().trim());
		assertEquals(3, pager.getAdapter().getCount());

		// Pager item 0 is the "全部" page; its grid is kept and reused after the filter below.
		SecondCatalogFragment all = (SecondCatalogFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(0);
		GridView grid = (GridView) all.getView().findViewById(R.id.movie_gird_view);
		idleUntil(() -> grid.getAdapter().getCount() == 2);
		assertEquals(2, grid.getAdapter().getCount());

		// the asset-type row: 全部, 动作, 喜剧, 动画; "喜剧" leaves one film
		ViewGroup kindRow = (ViewGroup) ((ViewGroup) kinds.getChildAt(0)).getChildAt(0);
		assertEquals(4, kindRow.getChildCount());
		((ViewGroup) kindRow.getChildAt(2)).getChildAt(0).performClick();
		idleUntil(() -> grid.getAdapter().getCount() == 1);
		assertEquals("欢乐一家", ((AssetListInfo) grid.getAdapter().getItem(0)).getAssetName());

		// the filter holds on the tab chosen next: "action" holds no comedy
		tabs.getChildAt(1).performClick();
		SecondCatalogFragment action = (SecondCatalogFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(1);
		// The wait is on the loading bar, not on a count: the expected count is 0, which the
		// adapter also has before anything has loaded.
		idleUntil(() -> action.getView() != null
				&& action.getView().findViewById(R.id.video_list_loading_bar).getVisibility() != android.view.View.VISIBLE);
		assertEquals(0, ((GridView) action.getView().findViewById(R.id.movie_gird_view)).getAdapter().getCount());

		// grid is still the "全部" page, filtered down to one film, so item 0 is the film whose name
		// was asserted above.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent started = shadowOf(movies).getNextStartedActivity();
		assertEquals(movies.getString(R.string.activity_vodplayergroup), started.getAction());
		assertEquals("A002", started.getStringExtra("resourceCode"));

		// and on the first page of a catalogue chosen from the menu: "电视剧" holds no comedy
		ListView menu = (ListView) movies.findViewById(R.id.first_meun);
		// Position 1 with id 1 picks the second first-level catalogue. The null view is allowed
		// because only the listener's position and id are used.
		menu.performItemClick(null, 1, 1);
		// getItem(0) is read again after the menu click, to get the first page of the newly chosen
		// catalogue.
		SecondCatalogFragment series = (SecondCatalogFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(0);
		idleUntil(() -> series.getView() != null
				&& series.getView().findViewById(R.id.video_list_loading_bar).getVisibility() != android.view.View.VISIBLE);
		assertEquals(0, ((GridView) series.getView().findViewById(R.id.movie_gird_view)).getAdapter().getCount());
	}
}
