/*
 * Logs in, books the second programme of CH001 one day ahead and of CH002 two days ahead through
 * the LiveTestBase helpers, then opens the booking list by its action. The tests check the rows,
 * which open each day with a date header, then edit mode, select all, delete, and the refresh
 * broadcast sent on closing. Another test drops a booking that has already passed by moving the
 * server clock through MyApplication.deltatime, which the @After method resets because it is
 * static. The last test covers the week browser, LiveProgramActivity, which books and unbooks from
 * a row's state area.
 */
package com.galtedex.dvbott.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.dvbott.LiveTestBase;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.ProgramInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The booking list: the user's bookings by day, edit, select all, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestBase.App.class)
public class SearchBookListActivityTest extends LiveTestBase {
	/**
	 * Set by open() so the tests can compare the rows with the booked programmes.
	 */
	private ProgramInfo tomorrow, dayAfter;

	private ActivityController<SearchBookListActivity> open() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		login();
		tomorrow = programmes("CH001", 1)[1];
		dayAfter = programmes("CH002", 2)[1];
		book(tomorrow);
		book(dayAfter);
		Intent intent = new Intent(app.getString(R.string.activity_searchbooklist));
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		// The controller is returned rather than the activity, so a test can drive pause, resume,
		// stop and destroy.
		return Robolectric.buildActivity(SearchBookListActivity.class, intent).setup();
	}

	@After
	public void serverClock() {
		MyApplication.deltatime = 0;
	}

	@Test
	public void bookingsByDayAreEditedSelectedAllAndDeleted() throws Exception {
		ActivityController<SearchBookListActivity> controller = open();
		SearchBookListActivity books = controller.get();
		ListView list = (ListView) books.findViewById(R.id.book_list_view);
		// Two bookings give four rows because each day has a header row: 明天, tomorrow's booking,
		// 后天, then the day after's booking.
		idleUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals("预约列表", ((TextView) books.findViewById(R.id.back_title_text)).getText().toString());
		assertEquals("明天", text(list, 0, R.id.date));
		assertEquals(tomorrow.getEventName(), text(list, 1, R.id.event_name));
		assertEquals("综合频道", text(list, 1, R.id.program_name));
		assertEquals(tomorrow.getBeginTime().substring(11, 16), text(list, 1, R.id.program_begin_time));
		assertEquals("后天", text(list, 2, R.id.date));
		assertEquals("电影频道", text(list, 3, R.id.program_name));

		// The book button here toggles edit mode, which shows the select-and-delete bar.
		books.findViewById(R.id.book).performClick();
		assertEquals(View.VISIBLE, books.findViewById(R.id.select_and_delete).getVisibility());
		books.findViewById(R.id.select_all).performClick();
		books.findViewById(R.id.delete).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// the server holds no booking any more, and closing tells the reminder to fetch again
		controller.pause().resume();
		// The empty-list toast shows that the refetch on resume found no bookings.
		idleUntil(() -> "暂时没有预定节目".equals(ShadowToast.getTextOfLatestToast()));
		controller.pause().stop().destroy();
		// The broadcast is looked for among every intent the application has sent, not only the
		// last one.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist".equals(i.getAction())));
	}

	@Test
	public void bookingAlreadyPastIsLeftOut() throws Exception {
		// the server's clock two days ahead: tomorrow's booking has passed, the day after's is today
		MyApplication.deltatime = 2 * 24 * 3600;
		// Worked count: two days ahead, tomorrow's booking lies before the server's now and is
		// dropped, and the day after's falls on the server's today. That leaves one 今天 header and
		// one booking row, 2 in all.
		ListView list = (ListView) open().get().findViewById(R.id.book_list_view);
		idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("今天", text(list, 0, R.id.date));
		assertEquals(dayAfter.getEventName(), text(list, 1, R.id.event_name));
	}

	@Test
	public void theWeekBrowserOpensOnTodayAndBooksTomorrowFromTheStateArea() throws Exception {
		login();
		// The number of CH001 programmes one day ahead, which tomorrow's page list must reach.
		int tomorrow = programmes("CH001", 1).length;
		Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.activity_liveprogram))
				.putExtra("curChannelResourceCode", "CH001").putExtra("channelName", "综合频道");
		LiveProgramActivity week = Robolectric.buildActivity(LiveProgramActivity.class, intent).setup().get();
		ViewPager days = (ViewPager) week.findViewById(R.id.viewpage);
		// The pager opens on item 6, which is today, so item 7 below is tomorrow's page.
		assertEquals(6, days.getCurrentItem());
		ListView list = (ListView) ((com.galtedex.dvbott.fragment.ViewPagerAdapter) days.getAdapter()).getItem(7)
				.getView().findViewById(R.id.live_epg_listview);
		idleUntil(() -> list.getAdapter().getCount() == tomorrow);
		// Tomorrow's first programme has not started yet, so its state reads book rather than
		// booked.
		assertEquals(week.getString(R.string.book), text(list, 0, R.id.epg_item_state));
		// the state area books a coming programme and unbooks it again
		list.getAdapter().getView(0, null, list).findViewById(R.id.epg_item_state_layout).performClick();
		// Each click is answered asynchronously, so the state text is polled until it flips.
		idleUntil(() -> week.getString(R.string.booked).equals(text(list, 0, R.id.epg_item_state)));
		list.getAdapter().getView(0, null, list).findViewById(R.id.epg_item_state_layout).performClick();
		idleUntil(() -> week.getString(R.string.book).equals(text(list, 0, R.id.epg_item_state)));

		week.findViewById(R.id.personal).performClick();
		assertEquals(week.getString(R.string.activity_usercenter), shadowOf(week).getNextStartedActivity().getAction());
	}

	private static String text(ListView list, int position, int id) {
		// The row is built fresh with a null convertView, so it shows the adapter's current data
		// rather than a row already on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
