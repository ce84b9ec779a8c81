package com.galtedex.dvbott.vod.activity;

import static com.galtedex.dvbott.Backend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The VOD page: the detail below the player, comments; a paid asset asks to order and does not play, a free one plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class VodPlayerGroupActivityTest {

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

	private static SVodPlayerGroupActivity open(String resourceCode, String assetID, String title) {
		return Robolectric.buildActivity(SVodPlayerGroupActivity.class, new Intent("com.galtedex.ott.phone.activity_vodplayergroup")
				.putExtra("resourceCode", resourceCode).putExtra("assetID", assetID).putExtra("assertTitle", title)
				.putExtra("sourceType", 2).putExtra("type", 0).putExtra("videoType", 1).putExtra("playType", 1))
				.setup().get();
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void aFreeAssetShowsItsDetailTakesCommentsAndPlays() throws Exception {
		SVodPlayerGroupActivity page = open("A002", "100002", "欢乐一家");
		TextView director = (TextView) page.findViewById(R.id.pro_direct);
		idleUntil(() -> director.getText().toString().contains("陈刚") && MyApplication.subId != 0);
		assertTrue(director.getText().toString().contains("陈刚"));
		// free: authorised, with the subscription id the play URL is asked with
		assertTrue(MyApplication.subId != 0);

		EditText input = (EditText) page.findViewById(R.id.comment_input_box);
		View send = page.findViewById(R.id.comment_input_btn);
		tap(send);
		assertEquals(page.getString(R.string.comment_send_tip), ShadowToast.getTextOfLatestToast());
		input.setText("好看");
		tap(send);
		ListView comments = (ListView) page.findViewById(R.id.comment_listview);
		idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		assertEquals(page.getString(R.string.comment_send_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(1, comments.getAdapter().getCount());
	}

	@Test
	public void aPaidAssetOffersTheOrderAndTheRefusedOrderDoesNotPlay() throws Exception {
		open("A001", "100001", "星际远航");
		idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.orderallseriesconfirm) != null);
		Dialog series = ShadowDialog.getLatestDialog();
		series.findViewById(R.id.orderallseriesconfirm).performClick();
		Dialog protocol = ShadowDialog.getLatestDialog();
		assertNotNull(protocol.findViewById(R.id.orderprotocolext));
		ShadowToast.reset();
		protocol.findViewById(R.id.orderprotocolconfirm).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, MyApplication.subId);
	}
}
