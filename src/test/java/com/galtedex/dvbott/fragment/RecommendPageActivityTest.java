/*
 * Opens the home screen through its intent action and waits until the catalogue rows and the
 * poster dots exist. It checks three dots, then a first row titled "电影" whose grid holds two
 * films. A poster must start the VOD player action, and "more" must start RecommendMoreActivity
 * with catalogId "10". A pull-down gesture then has to rebuild the rows: the saved title view must
 * be replaced by a new one.
 */
package com.galtedex.dvbott.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.ott.phone.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: the top posters, one row per catalogue, pull to refresh, a poster and "more" open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class RecommendPageActivityTest extends Backend {

	@BeforeClass
	public static void startServer() throws Exception {
		// the gallery tells its selection at layout, as on a device, not at once
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Backend.start();
	}

	@Test
	public void showsTheRecommendationsAndOpensThem() throws Exception {
		SRecommendPageActivity home = Robolectric.buildActivity(SRecommendPageActivity.class,
				new Intent("com.galtedex.ott.phone.activity_recommendpage")).setup().get();
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.recommendItem);
		// Row child 0 is the catalogue title, and child 1 holds its poster grid. The wait covers
		// both, plus the dots layout.
		idleUntil(() -> rows.getChildAt(1) != null && rows.getChildAt(1).findViewById(R.id.movie_gird_view) != null
				&& home.findViewById(R.id.dotsLayout) != null);
		// three top posters, one dot each
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.dotsLayout)).getChildCount());
		View title = rows.getChildAt(0);
		assertEquals("电影", ((TextView) title.findViewById(R.id.recommand_film_title)).getText().toString());
		GridView films = (GridView) rows.getChildAt(1).findViewById(R.id.movie_gird_view);
		assertEquals(2, films.getAdapter().getCount());

		films.getAdapter().getView(0, null, films).performClick();
		Intent poster = shadowOf(home).getNextStartedActivity();
		assertEquals(home.getString(R.string.activity_vodplayergroup), poster.getAction());
		title.findViewById(R.id.tv_more).performClick();
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(RecommendMoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("10", more.getStringExtra("catalogId"));

		// pulling the page down from its top asks for all of it again
		View page = home.findViewById(R.id.main_scrollview);
		// One gesture from the page top: down at y=10, a move to 300, then up at 600, a 590 pixel
		// pull with events 100 ms apart.
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
		// A real 2.2 s pause in wall-clock time before idling for the refreshed rows.
		Thread.sleep(2200);
		// The refresh builds new row views, so identity against the saved title view shows that
		// the rows were rebuilt, not just updated.
		idleUntil(() -> rows.getChildAt(0) != title);
		assertNotSame(title, rows.getChildAt(0));
	}
}
