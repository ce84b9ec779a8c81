/*
 * Shows one channel's program guide as a horizontal strip of date tabs linked to a ViewPager that
 * holds one LiveEpgFragment per date. onCreate reads the channel code, name and format from the
 * launching intent. setupView binds the header buttons, then initWeekButtons builds the tabs and
 * pages and opens index 6. Tab clicks, page swipes and flings all update selectedWeekIndex and
 * currentFragmetIndex, which must stay equal so the highlighted tab matches the visible page.
 * EpgAdapter labels each program as replay, live or bookable by comparing its times with the
 * device clock plus MyApplication.deltatime. Clicking a row's state area calls goToPlay, or sends
 * an add or delete booking request whose response updates the program's booking flag.
 */
package com.galtedex.dvbott.tv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.fragment.ViewPagerAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddBookParameters;
import com.galtedex.transport.requestparameters.DelBookParameters;
import com.galtedex.transport.requestparameters.GetChannelProgramParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：直播详情浏览页
 */
public class LiveProgramActivity extends FragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final int EPG_PAGE_SIZE = 100;

	protected static final int CHANNEL_BRAND_PAGE_SIZE = 60;

	/**
	 * Minimum horizontal travel, in touch-event pixels, that a fling needs to change day. A
	 * horizontal fling of 150 is still consumed but changes nothing.
	 */
	private static final float SNAP_WIDTH = 200;

	private TextView currentProgramTextView;

	private Activity mContext;

	private LayoutInflater mInflater;

	private LinearLayout liveWeekContainer;

	private EpgAdapter epgAdapter = null;

	private ArrayList<ProgramInfo> program;

	/**
	 * Playback format taken from the intent extra "fmt", default 1, and passed on unchanged to
	 * goToPlay.
	 */
	int fmt = 1;

	/**
	 * Set once when the activity is constructed. scrollToNowProgram marks a current program only
	 * while Utility.getDay() still returns this same value.
	 */
	private String nowDay = Utility.getDay();

	private String channelName;

	private boolean bExit = false;

	private Button searchButton;

	private Button personButton;

	private LinearLayout liveShareButton;
	private LinearLayout mBtnBack;

	private String curChannelResourceCode;

	/**
	 * Holds the epgNavigation layout of each tab in date-string order, so a list index is also a
	 * pager page index.
	 */
	private List<LinearLayout> weekViewList = new ArrayList<LinearLayout>();

	private final Handler mHandler = new Handler();

	private HorizontalScrollView horizontalScrollview;

	private GestureDetector mGestureDetector;

	// 当前选中的节目单
	private int selectedEpgListIndex = -1;

	// 当前选中的星期
	private int selectedWeekIndex = 0;

	private ViewPager viewPager;

	private ViewPagerAdapter viewPagerAdapter;

	private String curWeekDay = null;

	/**
	 * Last page index seen by the page-change listener. onPageSelected compares the new page with
	 * it to tell the direction of a swipe.
	 */
	private int currentFragmetIndex;
	
	private boolean isPause = false;

	/**
	 * The extras are read before setupView because initWeekButtons passes curChannelResourceCode
	 * to every fragment. If "fmt" is missing, fmt is 1; if a string extra is missing, that field
	 * is null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailpage_layout_live);

		curChannelResourceCode = getIntent().getStringExtra(
				"curChannelResourceCode");
		channelName = getIntent().getStringExtra("channelName");
		fmt = getIntent().getIntExtra("fmt", 1);
		mContext = this;
		bExit = false;
		setupView();
	}

	private void setupView() {
		mInflater = LayoutInflater.from(this);
		currentProgramTextView = (TextView) findViewById(R.id.back_title_text);
		currentProgramTextView.setText(channelName);

		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);

		personButton = (Button) findViewById(R.id.personal);
		personButton.setOnClickListener(this);

		liveWeekContainer = (LinearLayout) findViewById(R.id.liveWeekContainer);
		horizontalScrollview = (HorizontalScrollView) findViewById(R.id.scrollView);
		viewPager = (ViewPager) findViewById(R.id.viewpage);

		mBtnBack = (LinearLayout) findViewById(R.id.back);
		mBtnBack.setOnClickListener(this);

		// The adapter must exist before initWeekButtons, which fills it with fragments and
		// attaches it to the pager.
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

		initWeekButtons();
	}

	/**
	 * Scrolls the date strip by about 110 px per tab. For example, a week index of 2 gives x = (2
	 * + 4) * 110 = 660.
	 */
	private Runnable mScrollToButton = new Runnable() {
		public void run() {
			int nowWeekIndex = Utility.getNowWeekIndex();
			horizontalScrollview.scrollTo((nowWeekIndex + 4) * 110, 0);
		}
	};

	/**
	 * Rebuilds the tabs from Utility.getEpgDateStrings. Each date string must be at least 13
	 * characters long, because characters 11–12 give the week label, 5–10 the date label and 0–9
	 * the day key used by the listener and the fragment.
	 */
	private void initWeekButtons() {
		List<String> dateStrs = Utility.getEpgDateStrings();
		liveWeekContainer.removeAllViews();
		// Removing the list from itself empties it, so a second call does not keep stale tabs
		// alongside the new ones.
		weekViewList.removeAll(weekViewList);
		for (int i = 0, len = dateStrs.size(); i < len; i++) {
			String dateStr = dateStrs.get(i);
			LinearLayout itemLayout = (LinearLayout) mInflater.inflate(
					R.layout.live_text_item, null);
			TextView textWeekView = (TextView) itemLayout
					.findViewById(R.id.itemWeekView);
			TextView textDataView = (TextView) itemLayout
					.findViewById(R.id.itemDataView);
			LinearLayout epgLayout = (LinearLayout) itemLayout
					.findViewById(R.id.epgNavigation);
			if (i == 7) {
				textWeekView.setText(dateStr.substring(11, 13));
			} else {
				textWeekView.setText(dateStr.substring(11, 13));
			}
			if (i == 7) {
				textDataView.setText(dateStr.substring(5, 11));
			} else {
				textDataView.setText(dateStr.substring(5, 11));
			}
			// Detaching and re-adding both labels fixes their order inside epgLayout: week text
			// first, then date text.
			epgLayout.removeView(textWeekView);
			epgLayout.removeView(textDataView);
			epgLayout.addView(textWeekView);
			epgLayout.addView(textDataView);
			weekViewList.add(epgLayout);
			// Each listener gets the shared weekViewList, so it also sees the tabs added later in
			// this loop.
			epgLayout.setOnClickListener(new WeekButtonListener(i,
					weekViewList, dateStr.substring(0, 10)));
			liveWeekContainer.addView(itemLayout);
		}
		// Index 6 is the starting selection, so the date list needs at least seven entries or
		// get(6) throws.
		selectedWeekIndex = 6;
		LinearLayout nowWeekDay = weekViewList.get(6);
		nowWeekDay.setBackgroundColor(Color.parseColor("#e3effc"));
		TextView weekText = (TextView) nowWeekDay
				.findViewById(R.id.itemWeekView);
		TextView dataText = (TextView) nowWeekDay.findViewById(R.id.itemDataView);
		dataText.setTextColor(Color.parseColor("#007aff"));
		weekText.setTextColor(Color.parseColor("#007aff"));
		// setBackgroundResource replaces the color set just above, so this drawable is what the
		// first selected tab shows.
		nowWeekDay.setBackgroundResource(R.drawable.channel_station_selected);
		for (int i = 0; i < dateStrs.size(); i++) {
			viewPagerAdapter.addData(new LiveEpgFragment(dateStrs.get(i)
					.substring(0, 10), curChannelResourceCode));
		}
		// Setting the offscreen limit to the page count keeps every day's fragment alive, so
		// moving between days does not rebuild them.
		viewPager.setOffscreenPageLimit(dateStrs.size());
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(6);
		currentFragmetIndex = 6;
		// The listener is attached after setCurrentItem(6), so the first page selection does not
		// move the tab highlight.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only the direction counts, and the selection moves one tab. A tab click sets
				// currentFragmetIndex before it moves the pager, so the indices are already equal
				// here and no second shift happens.
				if (currentFragmetIndex < position) {
					changeCurrentChannelIndex(1);
				} else if (currentFragmetIndex > position) {
					changeCurrentChannelIndex(-1);
				}
				currentFragmetIndex = position;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Runs mScrollToButton on the main thread 800 ms after the tabs are added, not at once.
		mHandler.postDelayed(mScrollToButton, 800);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}

	/**
	 * The offset is applied only if the result stays inside [0, size). For example, with 7 tabs,
	 * index 6 plus 1 gives 7, which is not below 7, so nothing changes.
	 */
	public void changeCurrentChannelIndex(int offset) {
		if (selectedWeekIndex + offset >= 0
				&& selectedWeekIndex + offset < weekViewList.size()) {
			loadSelectedWeekIndex(selectedWeekIndex + offset);
		}
	}

	/**
	 * Restyles every tab, with the chosen one in the highlighted colors. It sets both selection
	 * indices and curWeekDay, but does not call setCurrentItem on the pager.
	 */
	private void loadSelectedWeekIndex(int index) {
		// Reads the date list again and assumes it has the same order as the tabs built in
		// initWeekButtons.
		List<String> dateStrs = Utility.getEpgDateStrings();
		if (epgAdapter != null) {
			epgAdapter.removeAllDatas();
			epgAdapter.notifyDataSetInvalidated();
		}
		int len = weekViewList.size();
		for (int i = 0; i < len; i++) {
			LinearLayout linearLayout = weekViewList.get(i);

			TextView weekText = (TextView) linearLayout
					.findViewById(R.id.itemWeekView);
			TextView dataText = (TextView) linearLayout
					.findViewById(R.id.itemDataView);
			if (i == index) {
				linearLayout.setBackgroundColor(Color.parseColor("#e3effc"));
				dataText.setTextColor(Color.parseColor("#007aff"));
				weekText.setTextColor(Color.parseColor("#007aff"));
				selectedWeekIndex = index;
				currentFragmetIndex = index;
			} else {
				linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				dataText.setTextColor(Color.parseColor("#b9b9b9"));
				weekText.setTextColor(Color.parseColor("#83858a"));
			}

		}
		curWeekDay = dateStrs.get(index).substring(0, 10);
	}

	private void getChannelProgram(GetChannelProgramParameters parameters) {
		IDFLog.print(Log.DEBUG, "--getChannelProgram --");
		// The request runs asynchronously. Only onComplete is overridden, and it passes the
		// response to analysisProgramInfos.
		IDFMsisAgent.getInstance().getChannelProgram(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean data) {
						analysisProgramInfos((ProgramInfosJson) data);
					}
				});

	}

	/**
	 * A null response or a nonzero ret shows a failure toast. Otherwise the programs are appended
	 * to the adapter and the current one is marked.
	 */
	protected void analysisProgramInfos(ProgramInfosJson result) {
		if (result == null || result.getRet() != 0) {
			IDFToast.makeTextShort(mContext, R.string.toast_get_data_failed);
			return;
		}
		program = result.getProgram();
		if (program != null && epgAdapter != null) {
			epgAdapter.addNewDatas(program);
			scrollToNowProgram(program);
		}
	}

	/**
	 * 滑动节目
	 */

	private void scrollToNowProgram(final List<ProgramInfo> infos) {

		// position ends at the first program whose start < now < end, with both bounds strict. If
		// none matches, position equals the list size, which matches no row, so nothing is
		// highlighted. For example, three past programs give 3.
		if (nowDay.equals(Utility.getDay())) {
			int position = 0;
			for (ProgramInfo info : infos) {
				long startTime = Utility.dealTimeToSeconds(info.getBeginTime());
				long endTime = Utility.dealTimeToSeconds(info.getEndTime());
				// deltatime is added as seconds here. The millisecond comparisons elsewhere
				// multiply it by 1000.
				long nowTime = System.currentTimeMillis() / 1000
						+ MyApplication.deltatime;
				if (startTime < nowTime && nowTime < endTime) {
					break;
				} else {
					position++;
				}
			}
			selectedEpgListIndex = position;
			epgAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		bExit = true;
		super.onDestroy();
	}

/**
 * epg的listview的item点击事件处理
 */
	private void enterPlay(ProgramInfo programInfo) {
		String resourceCode = curChannelResourceCode;
		int playType = 3;
		String assetCode = programInfo.getProgramId();
		String name = programInfo.getEventName();
		String tempstart = programInfo.getBeginTime();
		String tempend = programInfo.getEndTime();
		long shifttime = Utility.dealTimeToSeconds(tempstart);
		long shiftend = Utility.dealTimeToSeconds(tempend);
		// Duration in seconds passed to goToPlay. For example, a program from 20:00 to 20:30 gives
		// 1800.
		long playtime = Utility.dealTimeToSeconds(tempend)
				- Utility.dealTimeToSeconds(tempstart);
		long startTime = Utility.dealTimeToMillis(programInfo.getBeginTime());
		long endTime = Utility.dealTimeToMillis(programInfo.getEndTime());
		long nowTime = System.currentTimeMillis() + MyApplication.deltatime
				* 1000;
		// A program that has ended goes to playback and one airing now does nothing. A future one
		// is booked when isBook is 0 and unbooked when it is 1; any other isBook value does
		// nothing.
		if (nowTime > endTime) {
			goToPlay(resourceCode, assetCode, playType, shifttime, shiftend,
					name, (int) playtime, fmt);
		} else if (startTime < nowTime && nowTime < endTime) {

		} else if (startTime > nowTime) {
			if (programInfo.getIsBook() == 0) {
				addBook(programInfo);
			} else if (1 == programInfo.getIsBook()) {
				delBooks(programInfo);
			}
		}
	}

	public void goToPlay(String resourceCode, int playType, long shifttime,
			long shiftend, String assetName, int playTime, int fmt) {
	};

	public void goToPlay(String resourceCode, String programId,
			int playType, long shifttime, long shiftend, String assetName,
			int playTime, final int fmt) {

	}

	/**
	 * 删除预约， 包括本地删除和后台删除
	 * @param programInfo
	 */

	private void delBooks(final ProgramInfo programInfo) {
		// The user code and name come from Session. Unlike addBook, this method does no login
		// check before sending.
		DelBookParameters parameters = new DelBookParameters();
		parameters.setProgramId(programInfo.getProgramId());
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		IDFUserCenterAgent.getInstance().delBook(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean data) {
						analysisDelBook(programInfo, data);
					}

					// Shows the server's message as a toast and logs the ret code joined to that
					// message.
					public void onError(IDFError error) {
						IDFToast.makeTextShort(mContext, error.getRetInfo());
						IDFLog.print(Log.ERROR,
								error.getRet() + error.getRetInfo());
					};
				});

	}

	/**
	 * Only a non-null response with ret 0 clears the local flag. The row is then redrawn, so its
	 * label goes back to the bookable text.
	 */
	protected void analysisDelBook(ProgramInfo programInfo,
			BaseJsonBean deleteBookJson) {
		if (deleteBookJson == null || deleteBookJson.getRet() != 0) {
			IDFToast.makeTextShort(mContext, R.string.toast_cancel_fialed);
			return;
		}

		programInfo.setIsBook(0);
		if (epgAdapter != null) {
			epgAdapter.notifyDataSetChanged();
		}

	}

	private void addBook(final ProgramInfo programInfo) {
		Session session = Session.getInstance();
		// A user who is not logged in gets Utility.showDialog and no request is sent.
		if (!session.isLogined()) {
			Utility.showDialog(mContext);
		} else {
			AddBookParameters parameters = new AddBookParameters();
			parameters.setChannelResourceCode(programInfo
					.getChannelResourceCode());
			parameters.setProgramId(programInfo.getProgramId());
			parameters.setUserName(session.getUserName());
			parameters.setUserCode(session.getUserCode());
			IDFUserCenterAgent.getInstance().addBook(parameters,
					new RequestListener() {
						public void onComplete(BaseJsonBean data) {
							analysisAddBook(programInfo, data);
						}

						public void onError(IDFError error) {
							IDFToast.makeTextShort(mContext, error.getRetInfo());
							IDFLog.print(Log.ERROR,
									error.getRet() + error.getRetInfo());
						};
					});
		}
	}

	/**
	 * A non-null response with ret 0 sets isBook to 1 and redraws the list so the row shows the
	 * booked label. Any other response shows a toast and leaves the flag unchanged.
	 */
	protected void analysisAddBook(ProgramInfo programInfo,
			BaseJsonBean addbookjson) {
		if (addbookjson == null || addbookjson.getRet() != 0) {
			IDFToast.makeTextShort(mContext, R.string.toast_not_book_program);
			return;
		}
		programInfo.setIsBook(1);
		if (epgAdapter != null) {
			epgAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back, personal and search views have this activity as click listener. Any other
		// id is ignored.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.personal:
			goToPersonal();
			break;
		case R.id.search:
			goToSearch();
			break;
		default:
			break;
		}

	}

	private void goToPersonal() {
		Intent intent = new Intent();
		// The action name is read from a string resource, so this starts an implicit intent.
		intent.setAction(getString(R.string.activity_usercenter));
		startActivity(intent);
	}

	private void goToSearch() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_search));
		startActivity(intent);
	}

	private void shareLive() {

	}

	private void dlnaPlayLastTime() {

	}

	private void dlnaPlayCurrentTime() {

	}

	

	/**
	 * Caches one guide row's child views. It is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	public final class ViewEpgHolder {

		public TextView epgStartTime;

		public TextView epgProgrameName;

		public TextView epgItemstate;

		public RelativeLayout layStates;
		// 整个条栏
		public RelativeLayout whole;

	}

	public final class ViewHolder {

		public CustormImageView live_channel_smallicon;

		public TextView live_channel_smallname;

	}

	public final class ChannelBrandViewHolder {

		public TextView liveName;

		public CustormImageView livePosterInfo;

	}

	class SurfaceViewOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The gesture detector's result decides whether this touch event is consumed.
			return mGestureDetector.onTouchEvent(event);
		}
	}

	class PanelOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}

		/**
		 * Only a mainly horizontal fling is consumed. For example, e1.x = 500 and e2.x = 250 give
		 * −250, which is past −SNAP_WIDTH and moves to the previous day.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			boolean result = false;
			if ((e1 != null)
					&& (e2 != null)
					&& (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
							- e2.getY()))) {
				if (e2.getX() - e1.getX() < -SNAP_WIDTH) {
					changeCurrentChannelIndex(-1);
				} else if (e2.getX() - e1.getX() > SNAP_WIDTH) {
					changeCurrentChannelIndex(1);
				}
				result = true;
			}
			return result;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

	}

	/**
	 * Bound to one tab, holding its index and its 10-character day key.
	 */
	private class WeekButtonListener implements View.OnClickListener {

		private List<LinearLayout> mWeekViewList;

		private int index;

		private String dateStr;

		public WeekButtonListener(int index, List<LinearLayout> weekViewList,
				String dateStr) {
			this.index = index;
			this.mWeekViewList = weekViewList;
			this.dateStr = dateStr;
		}

		@Override
		public void onClick(View v) {
			if (epgAdapter != null) {
				epgAdapter.removeAllDatas();
				epgAdapter.notifyDataSetChanged();
			}

			curWeekDay = dateStr;
			int len = mWeekViewList.size();
			for (int i = 0; i < len; i++) {
				LinearLayout linearLayout = mWeekViewList.get(i);
				TextView weekText = (TextView) linearLayout
						.findViewById(R.id.itemWeekView);
				TextView dataText = (TextView) linearLayout
						.findViewById(R.id.itemDataView);
				if (i == index) {
					// The indices are updated before setCurrentItem, so onPageSelected sees no
					// change and does not shift the selection again.
					selectedWeekIndex = index;
					currentFragmetIndex = index;
					viewPager.setCurrentItem(index, true);
					linearLayout
							.setBackgroundColor(Color.parseColor("#e3effc"));

					dataText.setTextColor(Color.parseColor("#007aff"));
					weekText.setTextColor(Color.parseColor("#007aff"));

				} else {
					linearLayout
							.setBackgroundColor(Color.parseColor("#ffffff"));
					dataText.setTextColor(Color.parseColor("#b9b9b9"));
					weekText.setTextColor(Color.parseColor("#83858a"));

				}
			}

		}
	}

	/**
	 * Builds one guide row per ProgramInfo and recycles rows through the ViewEpgHolder tag.
	 */
	public class EpgAdapter extends CommonAdapter {
		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewEpgHolder vaccesshowHolder;
			if (convertView == null) {
				vaccesshowHolder = new ViewEpgHolder();
				convertView = mInflater.inflate(R.layout.epg_list, null);
				vaccesshowHolder.whole = (RelativeLayout) convertView
						.findViewById(R.id.epg_back_linearlayout);
				vaccesshowHolder.epgStartTime = (TextView) convertView
						.findViewById(R.id.epgStartTime);
				vaccesshowHolder.epgProgrameName = (TextView) convertView
						.findViewById(R.id.epgProgrameName);
				vaccesshowHolder.epgItemstate = (TextView) convertView
						.findViewById(R.id.epg_item_state);
				vaccesshowHolder.layStates = (RelativeLayout) convertView
						.findViewById(R.id.epg_item_state_layout);
				convertView.setTag(vaccesshowHolder);
			} else {
				vaccesshowHolder = (ViewEpgHolder) convertView.getTag();
			}
			final ProgramInfo programInfo = (ProgramInfo) datas.get(position);
			String beginTime = programInfo.getBeginTime();
			String endTimes = programInfo.getEndTime();
			// If either time string has fewer than 16 characters, substring throws and the
			// exception is swallowed. beginTime may then already be shortened while endTimes keeps
			// its full text.
			try {
				beginTime = beginTime.substring(11, 16);
				endTimes = endTimes.substring(11, 16);
			} catch (Exception e) {
			}

			vaccesshowHolder.epgStartTime.setText(beginTime + "-" + endTimes);
			vaccesshowHolder.epgProgrameName.setText(programInfo.getEventName());
			long startTime = Utility
					.dealTimeToMillis(programInfo.getBeginTime());
			long endTime = Utility.dealTimeToMillis(programInfo.getEndTime());
			long nowTime = System.currentTimeMillis() + MyApplication.deltatime
					* 1000;
			// A program is past when now > end and live when start <= now < end. It is upcoming
			// when start >= now, and then its label depends on isBook.
			if (nowTime > endTime) {

				vaccesshowHolder.epgItemstate.setText(R.string.look_back);
			} else if (startTime <= nowTime && nowTime < endTime) {
				vaccesshowHolder.epgItemstate.setText(R.string.play_on_live);
			} else if (startTime >= nowTime) {
				if (programInfo.getIsBook() == 0) {
					vaccesshowHolder.epgItemstate.setText(R.string.book);
				} else if (1 == programInfo.getIsBook()) {
					vaccesshowHolder.epgItemstate.setText(R.string.booked);
				}
			}

			// The -1 starting value never matches a position, so no row is highlighted until one
			// is chosen.
			if (selectedEpgListIndex == position && selectedEpgListIndex >= 0) {
				vaccesshowHolder.whole.setBackgroundColor(Color.parseColor("#e3e8eb"));
				vaccesshowHolder.epgItemstate.setTextColor(Color
						.parseColor("#007aff"));
			} else {
				vaccesshowHolder.whole.setBackgroundColor(Color.parseColor("#edf1f3"));
				vaccesshowHolder.epgItemstate.setTextColor(Color
						.parseColor("#484d55"));
			}

			// A new listener is set on every bind so a recycled row acts on its current
			// ProgramInfo, not the one it showed before.
			vaccesshowHolder.layStates
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							enterPlay(programInfo);
						}
					});
			return convertView;
		}
	}

	/**
	 * Stores the tapped row and redraws the list so getView moves the highlight to it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedEpgListIndex = position;
		epgAdapter.notifyDataSetChanged();
	}

}
