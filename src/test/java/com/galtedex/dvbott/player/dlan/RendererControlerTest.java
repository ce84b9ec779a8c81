/*
 * Tests DLNA control from the VOD player with a Device named "TV" added to the media controller's
 * device list. Before each test it sets the HRTN package type and a logged-in session, hands the
 * list to DeviceManager, opens film A002 and waits until the phone is playing. After each test it
 * destroys the activity, stops and removes the TV, clears the chosen device, restores BASE and
 * deletes the A002 bookmark. The tests cover handing over to the TV at the phone's position,
 * pausing the TV from the play button, and coming back to the phone. They also cover an empty
 * device list and a device lost before it is chosen.
 */
package com.galtedex.dvbott.player.dlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtedex.dvbott.Backend;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.vod.activity.SVodPlayerGroupActivity;
import com.galtedex.dvbott.vod.activity.VodActivity;
import com.galtedex.enums.PackageType;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.dlna.DlnaManager;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.DelBookMarkParameters;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * DLNA renderer control, which the player offers in the HRTN package (MyApplication picks the
 * package type from the app id): the TV button lists the renderers, the chosen one is handed the
 * play URL and position, and its status, polled each second, drives the player's bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Backend.App.class)
public class RendererControlerTest extends Backend {

	/**
	 * The tests add and remove tv on this list, which comes from the DLNA media controller.
	 */
	private final DeviceList renderers = DlnaManager.getInstance().getMediaController().getDeviceList();
	/**
	 * The TV device whose transport state and position info the tests read.
	 */
	private final Device tv = new Device("TV");
	private ActivityController<SVodPlayerGroupActivity> page;
	private VodActivity player;

	@Before
	public void openAFilmInTheHrtnPackage() throws Exception {
		// Static, app-wide settings: close restores packageType to BASE so later tests see the
		// default.
		MyApplication.packageType = PackageType.HRTN;
		Session.getInstance().setLogined(true);
		Session.getInstance().setUserName("demo");
		Session.getInstance().setUserCode("U1001");
		MyApplication.subId = 0;
		// the renderer answers the control point's search; the DLNA finder hands the list on
		renderers.add(tv);
		DeviceManager.newInstance().setDlnaList(renderers);
		page = Robolectric.buildActivity(SVodPlayerGroupActivity.class,
				new Intent("com.galtedex.ott.phone.activity_vodplayergroup").putExtra("resourceCode", "A002")
						.putExtra("assetID", "100002").putExtra("assertTitle", "欢乐一家").putExtra("sourceType", 2)
						.putExtra("type", 0).putExtra("videoType", 1).putExtra("playType", 1))
				.setup();
		// The VOD player fragment sits in container_top; the wait ensures the phone plays before
		// any hand-over.
		player = (VodActivity) page.get().getSupportFragmentManager().findFragmentById(R.id.container_top);
		runUntil(() -> player.mediaControler.isPalying());
	}

	@After
	public void close() throws Exception {
		// Ends the activity in lifecycle order before the TV and the device list are cleared.
		page.pause().stop().destroy();
		tv.stop();
		renderers.clear();
		DeviceManager.newInstance().setChoiceDevice(null);
		MyApplication.packageType = PackageType.BASE;
		// leaving the page keeps a bookmark, and the next opening would ask where to go on
		DelBookMarkParameters bookmark = new DelBookMarkParameters();
		bookmark.setUserCode("U1001");
		bookmark.setUserName("demo");
		bookmark.setResourceCode("A002");
		boolean[] deleted = new boolean[1];
		IDFUserCenterAgent.getInstance().delBookMark(bookmark, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean bean) {
				deleted[0] = true;
			}
		});
		// Waits for the delete to complete so the next setUp opens A002 without a saved position.
		runUntil(() -> deleted[0]);
	}

	private ListView showDevices() {
		player.getView().findViewById(R.id.dlna_button).performClick();
		// The device list is the content of the latest popup window, which the TV button opens.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list);
	}

	private void choose(ListView list, int position) {
		list.performItemClick(null, position, position);
	}

	@Test
	public void theChosenRendererPlaysOnFromThePhonesPositionAndDrivesTheBar() throws Exception {
		SeekBar bar = (SeekBar) player.getView().findViewById(R.id.progress_bar);
		// 3000 s in ms. onStopTrackingTouch acts as the user letting go of the bar, which seeks
		// the phone there.
		bar.setProgress(3000 * 1000);
		player.onStopTrackingTouch(bar);
		runUntil(() -> player.mediaControler.getCurrentPosition() >= 3000 * 1000);
		ListView list = showDevices();
		// Adapter items print as a map holding the renderer's name.
		assertEquals("{RENDERER_NAME=TV}", list.getAdapter().getItem(0).toString());
		choose(list, 0);

		// Position info element 3 must end with the film's media path, showing that the TV was
		// handed A002's URL.
		runUntil(() -> tv.getTransportState().equals("PLAYING") && tv.getPositionInfo()[3].endsWith("/media/A002.m3u8"));
		assertFalse(player.mediaControler.isPalying());
		assertEquals("正在TV上播放", ((TextView) player.getView().findViewById(R.id.renderer_control_tip)).getText().toString());
		// the TV seeks to where the phone was; its status (its own time format) moves the bar
		runUntil(() -> bar.getMax() == 5100 * 1000 && bar.getProgress() >= 3002 * 1000);
		assertEquals("1:25:00", ((TextView) player.getView().findViewById(R.id.movie_duration_new)).getText().toString());

		player.getView().findViewById(R.id.play_button).performClick();
		// The play button now acts on the TV: both the device and RendererControler's state must
		// reach PAUSED_PLAYBACK.
		runUntil(() -> tv.getTransportState().equals("PAUSED_PLAYBACK")
				&& RendererControler.getInstance().state.equals("PAUSED_PLAYBACK"));
	}

	@Test
	public void backFromTheTvTheRendererStopsAndThePhonePlaysOn() throws Exception {
		choose(showDevices(), 0);
		runUntil(() -> tv.getTransportState().equals("PLAYING") && RendererControler.getInstance().state.equals("PLAYING"));
		// A second press of the TV button while in DLNA mode stops the TV, and the phone plays on.
		player.getView().findViewById(R.id.dlna_button).performClick();
		runUntil(() -> tv.getTransportState().equals("STOPPED") && player.mediaControler.isPalying());
		assertFalse(DlnaBridging.isDlnaMode);
	}

	@Test
	public void withoutARendererTheListSaysSo() {
		// Cleared before the popup is opened, so the popup finds no device at all.
		renderers.clear();
		ListView list = showDevices();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.no_device).getVisibility());
		assertTrue(player.mediaControler.isPalying());
	}

	@Test
	public void aRendererLostBeforeItIsChosenIsRefused() throws Exception {
		ListView list = showDevices();
		// Removed after the list is shown but before the choice, so the list still offers the TV.
		renderers.remove(tv);
		choose(list, 0);
		runUntil(() -> player.getString(R.string.device_no_support_dlna).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(DlnaBridging.isDlnaMode);
		assertTrue(player.mediaControler.isPalying());
	}
}
