/*
 * Drives the VOD player page under Robolectric against the test backend inherited from Backend,
 * one scenario per test: detail and comments, favourites, episodes, related assets and a paid
 * asset's order dialogs. Each test opens the page through open, which builds the activity from an
 * intent and records its controller so close can tear it down. Tests read state shared through
 * statics, such as MyApplication.subId, Utils.mobilePlayUrl, the cached user favourites and the
 * latest toast or dialog. Each test waits for the page's background loads through idleUntil before
 * it asserts.
 */
package com.galtedex.dvbott.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.util.Utils;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.ott.phone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VOD page: the detail below the player, comments (with an emoticon), favourite, episodes and related assets;
 * a paid asset asks to order and does not play, a free one plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class VodPlayerGroupActivityTest extends Backend {

	@Before
	public void logIn() {
		// Every test starts logged in as the same user.
		Session.getInstance().setLogined(true);
		Session.getInstance().setUserName("demo");
		Session.getInstance().setUserCode("U1001");
		// subId is static and outlives a test, so it is reset here; a later subId != 0 then proves
		// this test's page obtained it.
		MyApplication.subId = 0;
	}

	/**
	 * Controllers of every page a test opened, including a second page in the same test, so close
	 * can tear each one down.
	 */
	private final List<ActivityController<SVodPlayerGroupActivity>> pages = new ArrayList<>();

	/** The players listen on the app's static event bus until destroyed. */
	@After
	public void close() {
		pages.forEach(page -> page.pause().stop().destroy());
	}

	private SVodPlayerGroupActivity open(String resourceCode, String assetID, String title) {
		return open(resourceCode, assetID, title, 0);
	}

	/**
	 * The extras are what the page reads its asset from; type is 0 for single assets and 1 for the
	 * series test, and the other extras are fixed. setup() takes the activity through create,
	 * start and resume before it is returned.
	 */
	private SVodPlayerGroupActivity open(String resourceCode, String assetID, String title, int type) {
		ActivityController<SVodPlayerGroupActivity> page = Robolectric.buildActivity(SVodPlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_vodplayergroup").putExtra("resourceCode", resourceCode)
						.putExtra("assetID", assetID).putExtra("assertTitle", title).putExtra("sourceType", 2)
						.putExtra("type", type).putExtra("videoType", 1).putExtra("playType", 1));
		pages.add(page);
		return page.setup().get();
	}

	/**
	 * Sends a real down and up pair, 50 ms apart at (1, 1), through dispatchTouchEvent, so a touch
	 * listener on the view sees it and not only a click listener.
	 */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void aFreeAssetShowsItsDetailTakesCommentsAndPlays() throws Exception {
		SVodPlayerGroupActivity page = open("A002", "100002", "欢乐一家");
		TextView director = (TextView) page.findViewById(R.id.pro_direct);
		// The detail text and subId are awaited together so neither assertion below races the
		// loading.
		idleUntil(() -> director.getText().toString().contains("陈刚") && MyApplication.subId != 0);
		assertTrue(director.getText().toString().contains("陈刚"));
		// free: authorised, with the subscription id the play URL is asked with
		assertTrue(MyApplication.subId != 0);

		EditText input = (EditText) page.findViewById(R.id.comment_input_box);
		View send = page.findViewById(R.id.comment_input_btn);
		// The box is still empty here: the page only toasts a hint, and the list below counts just
		// the one comment sent afterwards.
		tap(send);
		assertEquals(page.getString(R.string.comment_send_tip), ShadowToast.getTextOfLatestToast());
		input.setText("好看");
		tap(send);
		ListView comments = (ListView) page.findViewById(R.id.comment_listview);
		idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		assertEquals(page.getString(R.string.comment_send_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(1, comments.getAdapter().getCount());

		// an emoticon goes into the box as its code drawn as the image, is sent as the code and shown as the image
		page.findViewById(R.id.tv_expression).performClick();
		GridView emoticons = (GridView) page.findViewById(R.id.grid_expression);
		// Position 3 of the ten emoticons gives the code galtedex_exp_003; its 16 characters sit
		// at the start of the box, covered by one ImageSpan.
		assertEquals(10, emoticons.getAdapter().getCount());
		emoticons.performItemClick(null, 3, 3);
		Editable typed = input.getText();
		ImageSpan[] images = typed.getSpans(0, typed.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertEquals("galtedex_exp_003".length(), typed.getSpanEnd(images[0]));
		tap(send);
		idleUntil(() -> comments.getAdapter().getCount() == 2);
		// Position 0 holds the comment sent last, so the emoticon comment is read there.
		TextView latest = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_list_item_content);
		assertEquals("galtedex_exp_003", latest.getText().toString());
		// 16 is the length of galtedex_exp_003, so the span must cover the whole code.
		assertEquals(1, ((Spanned) latest.getText()).getSpans(0, 16, ImageSpan.class).length);
	}

	@Test
	public void theFavouriteButtonAddsTheAssetOnceAndTheBackendKeepsIt() throws Exception {
		// Clearing the cached favourites makes the wait below succeed only once this page has
		// loaded them.
		MyApplication.getInstance().setUserFavourite(null);
		SVodPlayerGroupActivity page = open("A002", "100002", "欢乐一家");
		idleUntil(() -> MyApplication.getInstance().getUserFavourite() != null);
		page.findViewById(R.id.player_bottom_favarate).performClick();
		idleUntil(() -> page.getString(R.string.favourte_add_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(page.getString(R.string.favourte_add_ok), ShadowToast.getTextOfLatestToast());

		// a page opened afresh loads the favourites from the backend and does not add it again
		MyApplication.getInstance().setUserFavourite(null);
		SVodPlayerGroupActivity again = open("A002", "100002", "欢乐一家");
		idleUntil(() -> MyApplication.getInstance().getUserFavourite() != null);
		assertTrue(MyApplication.getInstance().getUserFavourite().containsKey("A002"));
		// Reset so the asserted text must come from this click and not from the earlier add toast.
		ShadowToast.reset();
		again.findViewById(R.id.player_bottom_favarate).performClick();
		// Compared with a literal rather than a string resource, so the page's text must match it
		// exactly.
		assertEquals("已收藏该影片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSeriesListsItsEpisodesAndATappedOnePlays() throws Exception {
		SVodPlayerGroupActivity page = open("A003", "100003", "武林往事", 1);
		GridView episodes = (GridView) page.findViewById(R.id.episode_gridview);
		idleUntil(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() == 3 && MyApplication.subId != 0);
		assertEquals(3, episodes.getAdapter().getCount());
		TextView pageButton = (TextView) ((ViewGroup) page.findViewById(R.id.but_layout)).getChildAt(0);
		// One page button covers the three episodes, labelled first-last, and is drawn in the
		// selected colour.
		assertEquals("1-3", pageButton.getText().toString());
		assertEquals(page.getResources().getColor(R.color.login_tips_text_color), pageButton.getCurrentTextColor());
		// the first episode's play URL, if already asked for, comes in before the tap
		VodActivity player = (VodActivity) page.getSupportFragmentManager().findFragmentById(R.id.container_top);
		idleUntil(() -> player.mGetPlayUrlAsyncTask == null || player.mGetPlayUrlAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
		// Cleared only after the first episode's task has finished, so only the tapped episode can
		// set it again.
		Utils.mobilePlayUrl = null;
		// Position 1 is the second episode, hence A003_E2 in the expected URL.
		episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
		idleUntil(() -> Utils.mobilePlayUrl != null && Utils.mobilePlayUrl.contains("A003_E2"));
		// The URL itself is the failure message, shown as "null" if none came.
		assertTrue(String.valueOf(Utils.mobilePlayUrl), Utils.mobilePlayUrl.contains("A003_E2"));
	}

	@Test
	public void aTappedRelatedAssetOpensInThePage() throws Exception {
		SVodPlayerGroupActivity page = open("A002", "100002", "欢乐一家");
		GridView related = (GridView) page.findViewById(R.id.program_relative);
		idleUntil(() -> related.getAdapter() != null && related.getAdapter().getCount() > 0);
		assertEquals("A001", ((AssetListInfo) related.getAdapter().getItem(0)).getResourceCode());
		// Clicks the item view itself, so the adapter's own click handler runs rather than an
		// item-click listener on the grid.
		related.getAdapter().getView(0, null, related).performClick();
		// The view is looked up again on every poll and null-checked, so the wait holds while the
		// page refills itself with the new asset.
		idleUntil(() -> page.findViewById(R.id.pro_direct) != null
				&& ((TextView) page.findViewById(R.id.pro_direct)).getText().toString().contains("李明"));
		assertTrue(((TextView) page.findViewById(R.id.pro_direct)).getText().toString().contains("李明"));
		VodActivity player = (VodActivity) page.getSupportFragmentManager().findFragmentById(R.id.container_top);
		// The player fragment now holds the related asset's code.
		assertEquals("A001", player.resourceCode);
	}

	@Test
	public void aPaidAssetOffersTheOrderAndTheRefusedOrderDoesNotPlay() throws Exception {
		// A001 is the paid asset, so the page offers the order dialog instead of playing.
		open("A001", "100001", "星际远航");
		idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.orderallseriesconfirm) != null);
		Dialog series = ShadowDialog.getLatestDialog();
		// Confirming the whole-series order leads to the protocol dialog, which becomes the latest
		// dialog.
		series.findViewById(R.id.orderallseriesconfirm).performClick();
		Dialog protocol = ShadowDialog.getLatestDialog();
		assertNotNull(protocol.findViewById(R.id.orderprotocolext));
		ShadowToast.reset();
		protocol.findViewById(R.id.orderprotocolconfirm).performClick();
		// Any toast will do: the order outcome is checked through subId, which stays 0 because the
		// refused order gives no authorisation.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, MyApplication.subId);
	}
}
