/*
 * Books a programme for tomorrow through the LiveTestBase helpers, then runs the reminder service
 * that the booking started. The test checks that the service saves the bookings to book.book,
 * replaces MyApplication.deltatime with the server's offset, and posts a notification only once
 * the server clock reaches the programme's start. The clock is moved by setting deltatime, the
 * offset in seconds between server and device time, so no real wait is needed, and the static
 * value is put back to 0 before the service is destroyed.
 */
package com.galtedex.dvbott.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtedex.dvbott.LiveTestBase;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** The booking reminder that MyApplication starts: bookings from the server, server time, the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestBase.App.class)
public class ReminderServiceTest extends LiveTestBase {

	@Test
	public void bookedProgrammeIsNotifiedWhenItStartsAndOpensTheLivePlayer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		login();
		// programmes("CH001", 1) gives the programmes one day ahead, and the second of them is
		// booked.
		ProgramInfo programme = programmes("CH001", 1)[1];
		book(programme);
		// Booking starts the reminder service, and that same intent is reused to build the service
		// under test.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());

		// 12345 is a marker: the wait ends only once the service has overwritten it with the
		// server's offset, which the next assertion expects to be under 5 seconds.
		MyApplication.deltatime = 12345;
		ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class, started).create()
				.startCommand(0, 1);
		File saved = new File(app.getFilesDir(), "book.book");
		idleUntil(() -> saved.exists() && MyApplication.deltatime != 12345);
		assertTrue(Math.abs(MyApplication.deltatime) < 5);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// tomorrow's programme is out of the one-minute window
		assertEquals(0, notifications.size());

		// the server's clock at the programme's start: the booking list fetched again on the broadcast
		MyApplication.deltatime = Utility.dealTimeToSeconds(programme.getBeginTime()) - System.currentTimeMillis() / 1000;
		app.sendBroadcast(new Intent("com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist"));
		// The notification id is the programme id parsed as an int, which is how the notification
		// is found below.
		int id = Integer.parseInt(programme.getProgramId());
		idleUntil(() -> notifications.getNotification(id) != null);
		Notification notification = notifications.getNotification(id);
		// substring(11, 16) takes HH:mm from a "yyyy-MM-dd HH:mm:ss" time; for example, a begin
		// time ending in "20:30:00" gives "20:30".
		String time = programme.getBeginTime().substring(11, 16);
		assertEquals("综合频道:" + programme.getEventName() + time + " 即将播放",
				shadowOf(notification).getContentText().toString());
		assertEquals(app.getString(R.string.live_notify_tips), shadowOf(notification).getContentTitle().toString());
		// The saved intent of the notification's contentIntent must open the live player on this
		// channel, and resolveActivity proves the action is declared.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(app.getString(R.string.activity_liveplayergroup), open.getAction());
		assertEquals("综合频道", open.getStringExtra("channelName"));
		assertEquals("CH001", open.getStringExtra("curChannelResourceCode"));
		assertNotEquals(null, app.getPackageManager().resolveActivity(open, 0));
		// deltatime is static and shared by every test in the process, so it goes back to 0 before
		// the service is destroyed.
		MyApplication.deltatime = 0;
		service.destroy();
	}
}
