/*
 * Watches the user's booked programs and posts a notification when one is about to begin, and also
 * sends a heartbeat that tracks set-top box binding changes. onStartCommand fetches the booking
 * list and the server clock offset, then starts a Timer. Every 60 seconds its task reloads the
 * list from a file in app storage if the list is empty, then posts a message to mHandler. The
 * handler matches bookings against the server-corrected clock, refetches the list when it is empty
 * and a network is up, and sends a heartbeat when logged in. Matched bookings are dropped from the
 * shared list, and onDestroy writes the list back to the file.
 */
package com.galtedex.dvbott.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.TransparentActivity;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.book.Book;
import com.galtedex.transport.dto.book.BooksJson;
import com.galtedex.transport.dto.live.SystemTimeJson;
import com.galtedex.transport.dto.user.HeatBeatJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetSystemTimeParameters;
import com.galtedex.transport.requestparameters.HeartbeatParameters;
import com.galtedex.transport.requestparameters.QueryBookParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFSerializable;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReminderService extends Service {
	/**
	 * Absolute path of the serialized booking list. It is set in onCreate and used by the timer
	 * task, updatebooklist and onDestroy.
	 */
	String path;

	/**
	 * Shared booking list. Server responses and file reads replace it, and checkProgramStart
	 * shrinks it as reminders fire.
	 */
	private List<Book> bookListinfos;

	/** 每次睡眠60秒 检查预约节目 */
	private int SLEEP_TIME = 60000;
	private NotificationManager mNotificationManager;
	/** 通知图标 */
	private int icon = R.drawable.ic_launcher;
	private String TAG = ReminderService.class.getSimpleName();
	/**
	 * Message code the timer task posts, so the check runs on mHandler's thread rather than on the
	 * Timer thread.
	 */
	private int MESSAGE_CHECK_WILL_START = 1;

	private Session session;

	private int testflag;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			try {
				if (what == MESSAGE_CHECK_WILL_START) {

					// A non-empty list is checked for imminent programs. An empty or null list
					// triggers a server refresh instead, but only when a network is active.
					if (!IDFTextUtil.isNull(bookListinfos))
						checkProgramStart(bookListinfos);
					else {
						if (getNetworkIsAvailable())
							updatebooklist();
					}

					// session is assigned in onStartCommand before the timer starts, so it is set
					// by the time this message arrives.
					if( session.isLogined()){
						heartBeatCheck();
					}
				}
			} catch (Exception e) {
				// Any exception, such as a non-numeric program id in sendNotification, is printed,
				// and the next tick still runs.
				e.printStackTrace();
			}
		};
	};

	@Override
	public void onCreate() {

		IDFLog.d(TAG, "Reminder service onCreate");
		super.onCreate();
		path = new File(getFilesDir(), "book.book").getAbsolutePath();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IDFLog.d(TAG, "Reminder service onStartCommand "
				+ "getNetworkIsAvailable() " + getNetworkIsAvailable());
		// The notification manager must be assigned before updatebooklist runs, because its
		// success callback can already post notifications.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		session = Session.getInstance();
		updatebooklist();
		testflag = 0;
		syncStatusWithRepeats();
		// The server time offset is requested only when a network is active; otherwise
		// MyApplication.deltatime keeps its current value.
		if (getNetworkIsAvailable())
			connectivityChange();
		registerReceiver();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	/**
	 * 停止定时检查
	 */
	public void stopSyncStatus() {
		// Cancelling the Timer discards its scheduled tasks and ends its thread. Purging and
		// nulling the fields let syncStatusWithRepeats start over cleanly.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}

		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	/** 定时器监听 */
	private Timer mTimer = null;
	private TimerTask mTask = null;

	public void syncStatusWithRepeats() {
		// Stopping first keeps repeated onStartCommand calls from leaving several timers running
		// at once.
		stopSyncStatus();
		mTask = new TimerTask() {
			@Override
			public void run() {

				// When the list is empty, the last saved copy is read back. A read failure is
				// logged and leaves the list as it was.
				if(IDFTextUtil.isNull(bookListinfos)){
					try {
						bookListinfos = (List<Book>) IDFSerializable
								.readObject(new File(path));
					} catch (Exception e) {
						IDFLog.e( e.getMessage());
					}
				}
				mHandler.sendEmptyMessage(MESSAGE_CHECK_WILL_START);
			}
		};
		// A daemon Timer with zero delay runs the first check at once, then every SLEEP_TIME
		// milliseconds.
		mTimer = new Timer(true);
		mTimer.schedule(mTask, 0, SLEEP_TIME);
	}

	/**
	 * 心跳检测，处理机顶盒绑定变化和服务器通知
	 */
	private void heartBeatCheck() {

		HeartbeatParameters heartbeatModel = new HeartbeatParameters();
		heartbeatModel.setUserName(Session.getInstance().getUserName());
		heartbeatModel.setToken(Session.getInstance().getToken());

		IDFUserCenterAgent.getInstance().heartbeat(
				heartbeatModel, new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean baseBean) {
						HeatBeatJson heatBeatJson = (HeatBeatJson) baseBean;
						if (heatBeatJson != null && heatBeatJson.getRet() == 0) {
							int optType = heatBeatJson.getOptType();
							String optContent = heatBeatJson.getOptContent();

							// optType 0 carries the bound device number in optContent, and optType
							// 1 carries a message to show. Other types are ignored.
							if (optType == 0) {
								boolean oldIsNull = IDFTextUtil
										.isNull(session
												.getDeviceNo());
								boolean newIsNull = IDFTextUtil
										.isNull(optContent);

								// When a number appears or changes, it is stored in the session,
								// the client is disconnected, and the number is pushed into the
								// client config. An unchanged number, or one that is empty on both
								// sides, changes nothing.
								if ((oldIsNull && !newIsNull)
										|| (!oldIsNull
												&& !newIsNull && !session
														.getDeviceNo()
														.equals(optContent))) {
									Session.getInstance().setDeviceNo(
											optContent);
									Client.getInstance().disconnect();
									IDFConfig config = Client.getConfig();
									config.setBindDeviceNo(optContent);
									Client.setConfig(config);
								} else if (!oldIsNull && newIsNull) {
									Intent intent = new Intent( getApplicationContext(), TransparentActivity.class);
									intent.putExtra("info", "你已经和机顶盒解除了绑定关系");
									intent.putExtra("optType", optType);
									// FLAG_ACTIVITY_NEW_TASK is required because the activity is
									// started from a service context, not from an activity.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							} else if (optType == 1) {
								Intent intent = new Intent(getApplicationContext(), TransparentActivity.class);
								intent.putExtra("info", optContent);
								intent.putExtra("optType", optType);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						}
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						if (error != null)
							IDFLog.d(TAG,"心跳检测失败:" + error.getRetInfo());
					}
				});
	}

	/**
	 * 检测网络是否可用
	 */
	private boolean getNetworkIsAvailable() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取当前活动的网络信息
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// If there is no active network, the method returns false.
		if (networkInfo != null)
			return networkInfo.isAvailable();

		return false;
	}

	/**
	 * 更新预约列表信息
	 */
	private void updatebooklist() {

		QueryBookParameters parameters = new QueryBookParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		IDFUserCenterAgent.getInstance().queryBook(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean baseBean) {

						BooksJson booksJson = (BooksJson) baseBean;
						// On success the new list replaces the shared one, is checked at once and
						// is saved to the file. On failure the old list is kept.
						if ((booksJson != null) && (booksJson.getRet() == 0)) {
							bookListinfos = booksJson.getBooks();
							checkProgramStart(bookListinfos);

							try {
								IDFSerializable.writeObject(bookListinfos, path);
							} catch (Exception e) {
								IDFLog.e(TAG, "cannot openfile");
							}
						}
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
					}
				});
	}

	/**
	 * 获取服务器系统时间，计算与本地时间的差值
	 */
	private void connectivityChange() {
		GetSystemTimeParameters timeparameters = new GetSystemTimeParameters();
		IDFMsisAgent.getInstance().getSystemTime(timeparameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean baseBean) {
						SystemTimeJson result = (SystemTimeJson) baseBean;
						if (result != null && result.getRet() == 0) {
							// deltatime is server seconds minus local seconds. For example, server
							// 1000 and local 990 give 10, which checkProgramStart scales to 10000
							// ms. A null or failed result resets it to 0.
							long timeValue = Utility.dealTimeToSeconds(result
									.getDateTime());
							long nowTime = System.currentTimeMillis() / 1000;
							MyApplication.deltatime = timeValue - nowTime;
							
						} else {
							MyApplication.deltatime = 0;
						}
					}
				});
	}

	private void registerReceiver() {
		IntentFilter ifilter = new IntentFilter();
		// Any component that sends this action forces a fresh download of the booking list.
		ifilter.addAction("com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist");
		registerReceiver(mBroadcastReceiver, ifilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			IDFLog.d(TAG, "onReceive");
			if ("com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist"
					.equals(intent.getAction())) {
				updatebooklist();
			}
		}
	};

	/**
	 * 检查将要播放的节目，发送通知并把它从预约列表中移除
	 */
	private void checkProgramStart(List<Book> bookListinfos) {
		if (bookListinfos != null && bookListinfos.size() > 0) {
			IDFLog.d(TAG, "bookListinfos:" + bookListinfos.size());
			List<Book> tempList = new ArrayList<Book>();

			// The loop runs from the end and collects matches in tempList. It removes them only
			// after the loop, so the list is not changed while it is being indexed.
			for (int len = bookListinfos.size() - 1; len >= 0; len--) {

				Book book = bookListinfos.get(len);
				// Bookings without a begin time are skipped and stay in the list.
				if (TextUtils.isEmpty(book.getBeginTime()))
					continue;
				long bookTime = Utility.dealTimeToMillis(book.getBeginTime()
						.trim());
				long nowTime = System.currentTimeMillis()
						+ MyApplication.deltatime * 1000;

				// A booking matches when its start lies within 60000 ms either way of the
				// corrected now. For example, a start of 20:00:00 against a corrected now of
				// 19:59:30 differs by 30000 ms and fires. The 120-second window is wider than the
				// 60-second tick, so a start still ahead should fall inside at least one check.
				if (Math.abs(bookTime - nowTime) <= SLEEP_TIME) {

					this.sendNotification(book);
					tempList.add(book);
				}
			}

			// Removing fired bookings keeps later ticks on this list from notifying them again.
			bookListinfos.removeAll(tempList);
		}
	}

	/**
	 * 发送预约节目即将播放的通知
	 * 
	 * @param book
	 *            预约的节目，为null时不发送
	 */
	@SuppressWarnings("deprecation")
	private synchronized void sendNotification(Book book) {
		if (book != null) {
			String time = "";
			try {
				// Drops the first 11 and the last 3 characters, so a begin time that reads
				// 20:30:00 from index 11 leaves 20:30. A shorter or null value throws; the
				// exception is swallowed and time stays empty.
				time = book.getBeginTime().substring(11,
						book.getBeginTime().length() - 3);
			} catch (Exception e) {

			}

			Intent notificationIntent = new Intent();
			// Pad packages open the main activity with the booking's details in a bundle for
			// playback. Other packages open the live player group directly on the channel.
			if (MyApplication.packageType.getValue().contains("pad")) {

				Bundle bundle = new Bundle();
				bundle.putString("curChannelResourceCode",
						book.getChannelResourceCode());
				bundle.putString("beginTime", book.getBeginTime());
				bundle.putString("endTime", book.getEndTime());
				bundle.putString("assetName", book.getEventName());
				bundle.putInt("sourceType", 6);
				bundle.putInt("videoType", book.getVideoType());
				bundle.putInt("playType", PlayType.PLAYBACK.getValue());
				bundle.putBoolean("isFromSearch", true);
				// fmt is 1 for videoType 0 and 2 for any other value.
				if (book.getVideoType() == 0)
					bundle.putInt("fmt", 1);
				else
					bundle.putInt("fmt", 2);

				notificationIntent
						.setAction(getString(R.string.activity_main));
				notificationIntent.putExtra("GOTO_INDEX", "2");
				notificationIntent.putExtra("book_program_info", bundle);

			} else {
				notificationIntent
						.setAction(getString(R.string.activity_liveplayergroup));
				notificationIntent.putExtra("sourceType", 6);
				notificationIntent.putExtra("playType",
						PlayType.VOB.getValue());
				notificationIntent.putExtra("videoType", book.getVideoType());
				if (book.getVideoType() == 0)
					notificationIntent.putExtra("fmt", 1);
				else
					notificationIntent.putExtra("fmt", 2);
				notificationIntent.putExtra("curChannelResourceCode",
						book.getChannelResourceCode());
				notificationIntent.putExtra("channelName",
						book.getChannelName());
			}
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The program id, parsed as an integer, is both this request code and the notification
			// id below. A second reminder for the same program therefore replaces the first, and a
			// non-numeric id throws NumberFormatException.
			PendingIntent contentIntent = PendingIntent.getActivity(this,
					Integer.parseInt(book.getProgramId()), notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			IDFLog.d(TAG, "NotificationManager send Notification");

				String content = book.getChannelName() + ":"
						+ book.getEventName() + time + " 即将播放";

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
				mBuilder.setContentIntent(contentIntent)
						.setWhen(System.currentTimeMillis())
						.setTicker( getResources().getString(R.string.live_notify_tips) )
						.setContentTitle(
								getResources().getString(R.string.live_notify_tips)).setContentText(content)
						.setDefaults(Notification.DEFAULT_SOUND).setOngoing(false)
						.setSmallIcon(icon);
				
				Notification notify = mBuilder.build();
				// Assigning flags replaces any that the builder set, leaving only auto-cancel, so
				// the notification is dismissed when tapped.
				notify.flags = Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.notify( Integer.parseInt( book.getProgramId() ), notify);

		}
	}

	@Override
	public void onDestroy() {
		IDFLog.d(TAG, "Reminder service onDestroy");
		
		// Stopping the timer first ends the periodic checks. The list is then saved so that, on
		// the next start, the timer task can reload it before a server list arrives.
		stopSyncStatus();
		unregisterReceiver(mBroadcastReceiver);
		try {
			
			IDFSerializable.writeObject(bookListinfos, path);
		} catch (Exception e) {
			IDFLog.e(TAG,"cannot openfile" );
		}

		super.onDestroy();
	}

}
