/*
 * Exercises the multiscreen tab against a SetTopBoxPeer on loopback. setUp reports Wi-Fi up,
 * supplies one mDNS device, chooses it in DeviceManager and opens ScreenMainActivity. The peer is
 * started only by the tests that need an answer, which is why tearDown checks it for null. The
 * tab's buttons are followed through the shadow's queue of started intents, and the target
 * activities are then built by hand, since Robolectric records a started activity without creating
 * it. The tests cover the momokan handshake, the momokan no-answer case, toutoukan mirroring, the
 * device button and the event bus, local media through a registered content provider, and the
 * no-Wi-Fi path.
 */
package com.galtedex.multiscreen.multiscreen;

import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.idleUntil;
import static com.galtedex.multiscreen.devicelist.DeviceListActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.vod.activity.SVodPlayerGroupActivity;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.devicelist.DeviceConstants;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.localmedia.LocalMediaActivity;
import com.galtedex.multiscreen.multiscreen.toutoukan.ToutoukanActivity;
import com.galtedex.ott.phone.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import stb.SetTopBoxPeer;

/**
 * The multiscreen tab (action activity_screenmain): the device button, momokan against the box stand-in's easybus
 * port, toutoukan (on a Wi-Fi Display phone) against its Miracast port, the local media, and the
 * device list when there is no Wi-Fi or no box for toutoukan.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainActivityTest {
	/**
	 * Stays null unless a test starts the peer.
	 */
	private SetTopBoxPeer box;
	private ScreenMainActivity tab;

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Before
	public void setUp() throws Exception {
		wifi(true);
		DeviceManager.newInstance().setMdnsList(new ArrayList<MdnsDevice>(
				Collections.singletonList(new MdnsDevice("TV", "127.0.0.1", Box.MAC))));
		DeviceManager.newInstance().setChoiceDevice(new Device("TV", "127.0.0.1", Box.MAC));
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_screenmain));
		tab = Robolectric.buildActivity(ScreenMainActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		if (box != null) {
			box.close();
		}
	}

	@Test
	public void momokanHandshakesWithTheBoxAndOpensTheReflection() throws Exception {
		box = Box.start();
		tab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		// peek leaves the intent queued, so getNextStartedActivity below still gets it.
		idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 3000);
		Intent reflection = shadowOf(tab).getNextStartedActivity();
		assertEquals(tab.getString(R.string.activity_reflection), reflection.getAction());
		// The reflection is expected to be opened with the "http" protocol extra after the
		// handshake.
		assertEquals("http", reflection.getStringExtra("protocol"));
	}

	@Test
	public void aBoxThatDoesNotAnswerGetsTheNoResponseToast() throws Exception {
		// No peer is started here, so the momokan request gets no answer.
		tab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		Thread.sleep(500);
		// idleFor moves the looper clock 6 s past the click, beyond the wait after which the tab
		// shows the no-response toast and restores its buttons.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(tab.getString(R.string.mmk_remote_no_reponse), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());
		// the spinner ends and the button is back to try again
		assertEquals(View.VISIBLE, tab.findViewById(R.id.multiscreen_bt_start_mmk).getVisibility());
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.multiscreen_bt_mmk_loading).getVisibility());
	}

	@Test
	public void toutoukanMirrorsThePhoneOnTheBoxUntilStopped() throws Exception {
		box = Box.start();
		// Build.HARDWARE now reports "wfdap"; the tab from setUp was built before this change, so
		// a new tab is built that sees it in onCreate.
		ShadowBuild.setHardware("wfdap");
		ScreenMainActivity wfdTab = Robolectric.buildActivity(ScreenMainActivity.class, tab.getIntent()).setup().get();
		wfdTab.findViewById(R.id.multiscreen_ll_start_ttk).performClick();
		Intent intent = shadowOf(wfdTab).getNextStartedActivity();
		assertEquals(tab.getString(R.string.activity_toutoukan), intent.getAction());
		// ToutoukanActivity is built from the intent the tab recorded, so it gets the same action
		// and extras.
		ToutoukanActivity ttk = Robolectric.buildActivity(ToutoukanActivity.class, intent).setup().get();

		ttk.findViewById(R.id.ttk_start).performClick();
		// The peer's mirroring() holds the play URL once mirroring starts and is null after it
		// stops, so the test waits on it in both directions.
		idleUntil(() -> box.mirroring() != null, 3000);
		assertEquals("rtsp://", box.mirroring().substring(0, 7));
		NotificationManager notifications = (NotificationManager) ttk.getSystemService(Context.NOTIFICATION_SERVICE);
		// the notification while mirroring offers the close that ToutoukanBroadcast handles
		assertEquals("com.galtedex.feikan.imok.ttk.close",
				shadowOf(shadowOf(notifications).getNotification(535353).contentIntent).getSavedIntent().getAction());
		// While mirroring is on, the momokan button is refused with a toast instead of starting a
		// handshake.
		wfdTab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		assertEquals("请先关闭投投看，再开启摸摸看。", ShadowToast.getTextOfLatestToast());

		ttk.findViewById(R.id.ttk_stop).performClick();
		idleUntil(() -> box.mirroring() == null, 3000);
		assertNull(box.mirroring());
		assertEquals("投屏已停止", ((TextView) ttk.findViewById(R.id.ttk_state)).getText().toString());
		// Stopping also cancels the mirroring notification.
		assertNull(shadowOf(notifications).getNotification(535353));
	}

	@Test
	public void toutoukanWithoutABoxPicksOneFirst() {
		// An empty mDNS list means no box can be used, so starting toutoukan has to go through the
		// device list first.
		DeviceManager.newInstance().clearMdnsList();
		Intent intent = new Intent(tab.getString(R.string.activity_toutoukan));
		ActivityController<ToutoukanActivity> ttk = Robolectric.buildActivity(ToutoukanActivity.class, intent).setup();
		ttk.get().findViewById(R.id.ttk_start).performClick();
		// ttk_start opens the device list for a result, tagged with the toutoukan type in
		// INTENT_DEVICELIST_TYPE.
		ShadowActivity.IntentForResult list = shadowOf(ttk.get()).getNextStartedActivityForResult();
		assertEquals(DeviceConstants.START_DEVICELIST_TOUTOUKAN,
				list.intent.getIntExtra(DeviceConstants.INTENT_DEVICELIST_TYPE, 0));

		// A box is listed again before the result comes back, as if the user had picked one, and
		// receiveResult then lets the activity go on to mirror.
		DeviceManager.newInstance().setMdnsList(new ArrayList<MdnsDevice>(
				Collections.singletonList(new MdnsDevice("TV", "127.0.0.1", Box.MAC))));
		shadowOf(ttk.get()).receiveResult(list.intent, DeviceConstants.START_DEVICELIST_TOUTOUKAN, null);
		assertEquals("正在投屏", ((TextView) ttk.get().findViewById(R.id.ttk_state)).getText().toString());
		// Destroying the controller ends the activity that this test started.
		ttk.destroy();
	}

	@Test
	public void theDeviceButtonShowsWhetherABoxIsChosenAndOpensTheDeviceList() {
		View button = tab.findViewById(R.id.multiscrean_device_state_btn);
		// With a box chosen in setUp, the background is the connected selector.
		assertEquals(R.drawable.btn_device_connect_state_selector, shadowOf(button.getBackground()).getCreatedFromResId());
		DeviceManager.newInstance().setChoiceDevice(null);
		// Clearing the choice alone changes nothing on screen; the tab only redraws after this
		// event-bus message is posted and delivered by the idle.
		MyApplication.eventBus.post("eventbus_device_state_update");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.btn_device_disconnect_state_selector, shadowOf(button.getBackground()).getCreatedFromResId());

		button.performClick();
		assertEquals(tab.getString(R.string.activity_devicelist), shadowOf(tab).getNextStartedActivity().getAction());
	}

	/** The phone's media store: one video, a playlist file of 15 s. */
	public static class MediaStore extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; it becomes the DATA column that the
		 * local media screen reads as the file path.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row, whatever the URI or selection: id 1, title
			// "clip", duration 15000 ms, empty album and the playlist path.
			MatrixCursor videos = new MatrixCursor(new String[] { Media._ID, Media.TITLE, Media.DURATION, Media.ALBUM, Media.DATA });
			videos.addRow(new Object[] { 1, "clip", 15000, "", path });
			return videos;
		}

		/**
		 * The remaining overrides do nothing, because only query is reached by this test.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aVideoOfTheLocalMediaPlaysInThePlayer() throws Exception {
		File clip = File.createTempFile("clip", ".m3u8");
		// The two segments last 10.0 s and 5.0 s, 15 s in all, which matches the 15000 ms in the
		// media row; EXT-X-ENDLIST marks the playlist as complete.
		Files.write(clip.toPath(), "#EXTM3U\n#EXTINF:10.0,\nclip_0.ts\n#EXTINF:5.0,\nclip_1.ts\n#EXT-X-ENDLIST\n".getBytes());
		MediaStore.path = clip.getPath();
		// Registered under the "media" authority, so the app's media-store queries reach this
		// provider.
		Robolectric.buildContentProvider(MediaStore.class).create("media");
		tab.findViewById(R.id.multiscreen_commphone_start_dlna).performClick();
		Intent local = shadowOf(tab).getNextStartedActivity();
		assertEquals(tab.getString(R.string.activity_localmedia), local.getAction());
		LocalMediaActivity media = Robolectric.buildActivity(LocalMediaActivity.class, local).setup().get();
		ListView videos = (ListView) media.findViewById(R.id.local_video);
		// The adapter fills asynchronously, so the test waits for the single video row.
		idleUntil(() -> videos.getAdapter().getCount() == 1, 3000);

		videos.performItemClick(null, 0, 0);
		Intent play = shadowOf(media).getNextStartedActivity();
		// Resolving the intent through the package manager confirms which activity it would open,
		// and that activity is then built by hand.
		assertEquals(SVodPlayerGroupActivity.class.getName(), media.getPackageManager().resolveActivity(play, 0).activityInfo.name);
		SVodPlayerGroupActivity page = Robolectric.buildActivity(SVodPlayerGroupActivity.class, play).setup().get();
		// The player is the VodActivity fragment placed in container_top.
		VodActivity player = (VodActivity) page.getSupportFragmentManager().findFragmentById(R.id.container_top);
		idleUntil(() -> player.mediaControler.isPalying(), 3000);
		// The duration the player reports is the 15 s playlist, in milliseconds.
		assertEquals(15000, player.mediaControler.getDuration());
	}

	@Test
	public void withoutWifiMomokanOpensTheDeviceListForMomokan() {
		// With Wi-Fi reported down, momokan does not try the box but opens the device list for a
		// result.
		wifi(false);
		tab.findViewById(R.id.multiscreen_bt_start_mmk).performClick();
		ShadowActivity.IntentForResult list = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(tab.getString(R.string.activity_devicelist), list.intent.getAction());
		assertEquals(DeviceConstants.START_DEVICELIST_MOMOKAN,
				list.intent.getIntExtra(DeviceConstants.INTENT_DEVICELIST_TYPE, 0));
		// The device list is started with request code 1, which the tab uses for this momokan
		// path.
		assertEquals(1, list.requestCode);
	}
}
