/*
 * Shows one channel's program guide for a strip of selectable days, and lets the user play past
 * programs or book future ones. Choosing a day (tap, swipe or refresh) posts EPG_CHANGE to
 * mHandler, which calls getChannelProgramData for curDateStr. Its callback stores the list in
 * program, passes it to the linked LiveActivity, and posts CONNECTION_SUCCESS, whose handler fills
 * EpgAdapter and picks a row through scrollToNowProgram. Tapping a row either starts playback
 * through the player or toggles a booking with the user-center agent. setPlayer must be called
 * before playback can work, and the player reports channel or episode changes back through
 * turnToNext.
 */
package com.galtedex.dvbott.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.enums.ConnectionStatus;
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
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailPageActivity extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AbsBaseVideoPlayer.OnchangeEsicodeListener {

	/**
	 * Date of the selected day: the first ten characters of an entry from
	 * Utility.getEpgDateStrings. It is set by initWeekButtons, loadSelectedWeekIndex and
	 * WeekButtonListener, and every program request reads it.
	 */
	String curDateStr;

	/**
	 * Message codes for mHandler; handleMessage hides the loading bar for every code before acting
	 * on it.
	 */
	private static final int CONNECTION_TIME_OUT = 2000;
	private static final int CONNECTION_FAILED = 2010;
	private static final int CONNECTION_SUCCESS = 2020;
	private static final int CONNECTION_NO_NETWORK = 2030;
	private static final int EPG_CHANGE = 2040;

	protected static final int EPG_PAGE_SIZE = 100;
	protected static final int CHANNEL_BRAND_PAGE_SIZE = 60;

	protected String channelName;
	protected String curChannelResourceCode;

	TextView errorTip;
	Button refreshbtn;
	private LinearLayout liveWeekContainer;
	LinearLayout noNetWorkLayout;
	ProgressBar loadingBar;
	private ArrayList<ProgramInfo> program;
	private List<LinearLayout> weekViewList = new ArrayList<LinearLayout>();

	private LayoutInflater mInflater;

	private HorizontalScrollView horizontalScrollview;

	/**
	 * 回看文件列表的的适配器
	 */
	private EpgAdapter epgAdapter = null;

	int fmt = 1;
	private ImageButton playOnTvButton;
	private String nowDay = Utility.getDay();

	private Activity mContext;
	private boolean bExit = false;
	private String curWeekDay = null;
	/**
	 * Row highlighted in the program list; -1 means none. EpgAdapter highlights a row only when
	 * this is non-negative and equals its position.
	 */
	private int selectedEpgListIndex = -1;
	/**
	 * Index of the highlighted day in weekViewList; -1 until initWeekButtons picks one, which
	 * falls back to 6.
	 */
	private int selectedWeekIndex = -1;
	/**
	 * Set only by setPlayer; until then the row-click and TV-button paths skip playback.
	 */
	protected LiveActivity player;
	/**
	 * Program the player is on, used by scrollToNowProgram to select the row with the same begin
	 * time; null means select the row running now.
	 */
	private ProgramInfo curProgramInfo;

	private String searchDate;
	/**
	 * When true, the day strip and the list select searchDate's day and program;
	 * scrollToNowProgram clears it, so this applies to the first loaded list only.
	 */
	private boolean isFromSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null; when isFromSearch is set, beginTime must hold at least
		// ten characters, since initWeekButtons slices them.
		curChannelResourceCode = getArguments().getString(
				"curChannelResourceCode");
		channelName = getArguments().getString("channelName");
		fmt = getArguments().getInt("fmt", 1);
		isFromSearch = getArguments().getBoolean("isFromSearch", false);
		if (isFromSearch) {
			searchDate = getArguments().getString("beginTime");
		}
		mContext = getActivity();
		bExit = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.detailpage_layout_live,
				container, false);
		setupView(fragview);
		return fragview;
	}

	private void setupView(View v) {
		mInflater = LayoutInflater.from(mContext);
		playOnTvButton = (ImageButton) v.findViewById(R.id.dlna_to_tv);
		playOnTvButton.setOnClickListener(this);
		// On the TOPWAY_PAD package the image area and the play-on-TV button are hidden.
		if (MyApplication.packageType == PackageType.TOPWAY_PAD) {
			v.findViewById(R.id.image_layout).setVisibility(View.GONE);
			playOnTvButton.setVisibility(View.GONE);
		}

		// Button state starts from the connection status of the current device, treated as
		// DISCONNECTED when no device exists.
		if (Client.getInstance().getCurrentDevice() != null) {
			setFlyseeBtnStyle(Client.getInstance().getCurrentDevice()
					.getConnectionStatus());
		} else {
			setFlyseeBtnStyle(ConnectionStatus.DISCONNECTED);
		}

		liveWeekContainer = (LinearLayout) v
				.findViewById(R.id.liveWeekContainer);
		horizontalScrollview = (HorizontalScrollView) v
				.findViewById(R.id.scrollView);

		epgListView = (ListView) v.findViewById(R.id.live_epg_listview);
		epgListView.setSelector(R.drawable.list_item_selector);
		epgAdapter = new EpgAdapter();
		epgListView.setAdapter(epgAdapter);
		epgListView.setOnItemClickListener(this);

		noNetWorkLayout = (LinearLayout) v
				.findViewById(R.id.comment_no_network);
		errorTip = (TextView) v.findViewById(R.id.comment_hint_text);
		refreshbtn = (Button) v.findViewById(R.id.comment_refresh);
		refreshbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh re-runs the request for curDateStr through the same EPG_CHANGE path a
				// day tap uses.
				mHandler.sendEmptyMessage(EPG_CHANGE);
			}
		});

		loadingBar = (ProgressBar) v.findViewById(R.id.loading_bar);

		// Order matters: initWeekButtons sets curDateStr, which this first request reads.
		initWeekButtons();
		getChannelProgramData(curDateStr, curChannelResourceCode);
	}

	/**
	 * Any status other than CONNECTED or DISCONNECTED leaves the button's image and clickability
	 * unchanged.
	 */
	private void setFlyseeBtnStyle(ConnectionStatus status) {
		if (status == ConnectionStatus.CONNECTED) {
			playOnTvButton.setClickable(true);
			playOnTvButton.setImageResource(R.drawable.tv_play_but_focus_bg);
		} else if (status == ConnectionStatus.DISCONNECTED) {
			playOnTvButton.setImageResource(R.drawable.tv_play_but_bg);
			playOnTvButton.setClickable(false);
		}
	}

	/**
	 * Asks for one page of up to 10000 programs covering the whole day, so for a date string D the
	 * range is "D 00:00:00" to "D 23:59:59". The callbacks reach the views only through mHandler
	 * messages, or through the loading bar.
	 */
	private void getChannelProgramData(String dateStr,
			final String curChannelResourceCode) {
		IDFLog.d("PlayBackDetailEpgFragment", "___dateStr:" + dateStr
				+ "$$curChannelResourceCode:" + curChannelResourceCode);
		GetChannelProgramParameters parameters = new GetChannelProgramParameters();
		parameters.setBeginTime(dateStr + " 00:00:00");
		parameters.setEndTime(dateStr + " 23:59:59");
		parameters.setPageSize(10000);
		parameters.setCurPage(1);
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setChannelResourceCode(curChannelResourceCode);
		IDFMsisAgent.getInstance().getChannelProgram(parameters,
				new RequestListener() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingBar();
					}

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						// A ret of 0 marks success. A null program list is replaced with an empty
						// one, so the player and the CONNECTION_SUCCESS handler always get a list.
						if (jsonBean != null && jsonBean.getRet() == 0) {
							ProgramInfosJson infos = (ProgramInfosJson) jsonBean;
							program = infos.getProgram();
							if (program == null) {
								program = new ArrayList<ProgramInfo>();
							}
							if (player != null) {
								player.changeEpgDatas(program);
							}
							if (program != null && epgAdapter != null) {
								mHandler.sendEmptyMessage(CONNECTION_SUCCESS);
							}
						} else {
							// A non-zero ret or a null bean gives both a toast and the error
							// panel.
							IDFToast.makeTextShort(mContext,
									R.string.toast_get_data_failed);
							mHandler.sendEmptyMessage(CONNECTION_FAILED);
						}
					}

					@Override
					public void onError(IDFError error) {
						mHandler.sendEmptyMessage(CONNECTION_FAILED);

					}

				});
	}

	/**
	 * Builds one day item per date string, rebuilding the strip and weekViewList from scratch. It
	 * chooses the selected day, highlights it, and sets curDateStr from it. weekViewList holds
	 * each item's inner epgNavigation layout, not the inflated item, so later highlighting
	 * recolours those inner layouts.
	 */
	private void initWeekButtons() {

		List<String> dateStrs = Utility.getEpgDateStrings();
		liveWeekContainer.removeAllViews();
		weekViewList.removeAll(weekViewList);

		for (int i = 0, len = dateStrs.size(); i < len; i++) {
			String dateStr = dateStrs.get(i);
			String time = dateStr.substring(0, 10);
			// In search mode a day is chosen when its first ten characters equal the first ten of
			// searchDate; if several match, the last one wins.
			if (isFromSearch) {
				String nowTime = searchDate.substring(0, 10);
				if (time.equals(nowTime)) {
					selectedWeekIndex = i;
				}
			}
			LinearLayout itemLayout = (LinearLayout) mInflater.inflate(
					R.layout.live_text_item, null);
			TextView textWeekView = (TextView) itemLayout
					.findViewById(R.id.itemWeekView);
			TextView textDataView = (TextView) itemLayout
					.findViewById(R.id.itemDataView);
			LinearLayout epgLayout = (LinearLayout) itemLayout
					.findViewById(R.id.epgNavigation);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(5, 0, 5, 0);
			itemLayout.setLayoutParams(param);

			// Every item shows characters 11–12 of its string as the week label. The date label is
			// characters 5–10, except on TOPWAY_PAD, where items other than index 6 show
			// characters 8–10 in parentheses.
			if (i == 6) {
				textWeekView.setText(dateStr.substring(11, 13));
			} else {
				textWeekView.setText(dateStr.substring(11, 13));
			}

			if (i == 6) {
				textDataView.setText(dateStr.substring(5, 11));
			} else {
				if (MyApplication.packageType == PackageType.TOPWAY_PAD) {
					textDataView.setText("(" + dateStr.substring(8, 11) + ")");
				} else {
					textDataView.setText(dateStr.substring(5, 11));
				}
			}
			// Removing and re-adding both text views puts the week label before the date label at
			// the end of epgLayout.
			epgLayout.removeView(textWeekView);
			epgLayout.removeView(textDataView);

			epgLayout.addView(textWeekView);
			epgLayout.addView(textDataView);

			weekViewList.add(epgLayout);
			// Each listener holds the shared weekViewList and its own index and ten-character
			// date, so a tap can recolour all days and fetch its own date.
			epgLayout.setOnClickListener(new WeekButtonListener(i,
					weekViewList, dateStr.substring(0, 10)));
			liveWeekContainer.addView(itemLayout);
		}

		// No search match, or no search at all, selects index 6.
		if (selectedWeekIndex == -1) {
			selectedWeekIndex = 6;
		}
		LinearLayout nowWeekDay = weekViewList.get(selectedWeekIndex);
		nowWeekDay.setBackgroundColor(Color.parseColor("#FFCCCC"));
		TextView textview = (TextView) nowWeekDay
				.findViewById(R.id.itemWeekView);
		TextView textview1 = (TextView) nowWeekDay
				.findViewById(R.id.itemDataView);
		textview1.setTextColor(getResources()
				.getColor(R.color.epg_date_selector_color));
		textview.setTextColor(getResources().getColor(
				R.color.epg_date_selector_color));
		curDateStr = dateStrs.get(selectedWeekIndex).substring(0, 10);

		// The strip scroll runs after an 800 ms delay; mScrollToButton reads selectedWeekIndex
		// when it runs.
		mHandler.postDelayed(mScrollToButton, 800);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Moves the day selection by i, e.g. from 6 with 7 days, i = 1 gives 7, which is not below 7,
	 * so the call is ignored. It clears the list and updates curDateStr but sends no request
	 * itself.
	 */
	public void changeCurrentChannelIndex(int i) {
		if (selectedWeekIndex + i >= 0
				&& selectedWeekIndex + i < weekViewList.size()) {
			loadSelectedWeekIndex(selectedWeekIndex + i);
		}
	}

	/**
	 * Highlights the day at index with the live_select_pink drawable and resets all others. The
	 * tap path in WeekButtonListener uses a plain background colour instead.
	 */
	private void loadSelectedWeekIndex(int index) {
		List<String> dateStrs = Utility.getEpgDateStrings();

		if (epgAdapter != null) {
			epgAdapter.removeAllDatas();
			epgAdapter.notifyDataSetInvalidated();
		}
		for (int i = 0, len = weekViewList.size(); i < len; i++) {
			LinearLayout linearLayout = weekViewList.get(i);
			TextView textview = (TextView) linearLayout
					.findViewById(R.id.itemWeekView);
			TextView textview1 = (TextView) linearLayout
					.findViewById(R.id.itemDataView);
			if (i == index) {
				linearLayout.setBackgroundResource(R.drawable.live_select_pink);
				textview1.setTextColor(Color.parseColor("#007aff"));
				textview.setTextColor(Color.parseColor("#007aff"));
				selectedWeekIndex = index;
			} else {
				linearLayout.setBackgroundColor(getResources().getColor(
						R.color.white));
				textview1.setTextColor(Color.parseColor("#b9b9b9"));
				textview.setTextColor(Color.parseColor("#83858a"));
			}
		}

		curWeekDay = dateStrs.get(index).substring(0, 10);
		curDateStr = curWeekDay;
	}

	/**
	 * A fling counts as horizontal when its X distance exceeds its Y distance. It changes day only
	 * beyond 200 px: e.g. from x 500 to x 250 the change is -250 < -200, so the previous day (-1)
	 * is chosen. Any horizontal fling returns true, even below the threshold.
	 */
	class PanelOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			boolean isFling = false;
			if (e1 != null && e2 != null) {
				float minMove = 200;
				float beginX = e1.getX();
				float endX = e2.getX();
				float beginY = e1.getY();
				float endY = e2.getY();

				// 横向滑动
				if (Math.abs(beginX - endX) > Math.abs(beginY - endY)) {
					isFling = true;
					if ((endX - beginX) < -minMove) {
						changeCurrentChannelIndex(-1);
					} else if ((endX - beginX) > minMove) {
						changeCurrentChannelIndex(1);
					}
				}
			}
			return isFling;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			return false;
		}
	}

	class SurfaceViewOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches are handed to mGestureDetector, whose result decides whether the touch is
			// consumed.
			return mGestureDetector.onTouchEvent(event);
		}
	}

	private GestureDetector mGestureDetector;

	@Override
	public void onDestroy() {
		bExit = true;
		super.onDestroy();
	}

	public void goToPlay(String resourceCode, int playType,
			long shifttime, long shiftend, String assetName, int playTime,
			int fmt) {

	}

	public void goToPlay(String resourceCode, String programId,
			int playType, long shifttime, long shiftend, String assetName,
			int playTime, int fmt) {

	}

	/**
	 * Compares the program's begin time with the device clock plus MyApplication.deltatime
	 * seconds. Started programs play through the player. For future ones, isBook 0 books and
	 * isBook 1 cancels; any other value does nothing.
	 */
	private void enterPlay(ProgramInfo programInfo, int position) {
		long startTime = Utility.dealTimeToMillis(programInfo.getBeginTime());
		long nowTime = System.currentTimeMillis()
				+ MyApplication.deltatime * 1000;

		if (startTime <= nowTime) {
			player.playPlayBackSerial(true, 0, programInfo, position);

		} else if (startTime > nowTime) {

			if (programInfo.getIsBook() == 0) {
				addBook(programInfo);
			} else if (1 == programInfo.getIsBook()) {
				delBooks(programInfo);
			}

		}
	}

	/**
	 * 取消预约
	 */
	private void delBooks(final ProgramInfo programInfo) {
		// Unlike addBook, this path neither checks login nor shows the loading bar. Errors toast
		// the server's message and log it at level 6.
		DelBookParameters parameters = new DelBookParameters();
		parameters.setProgramId(programInfo.getProgramId());
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		IDFUserCenterAgent.getInstance().delBook(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						analysisDelBook(programInfo, jsonBean);
					}

					@Override
					public void onError(IDFError error) {
						IDFToast.makeTextShort(mContext, error.getRetInfo());
						IDFLog.print(
								6,
								error.getRet() + "" + error.getRetInfo() + "");
					}
				});

	}

	/**
	 * 解析取消预约的报文
	 */
	protected void analysisDelBook(ProgramInfo programInfo, BaseJsonBean result) {
		if (result != null && result.getRet() == 0) {
			// isBook is changed on the shared ProgramInfo in place, so the adapter redraws the row
			// as bookable after notifyDataSetChanged.
			programInfo.setIsBook(0);
			// The reminder fetches the booking list again once the server has it.
			mContext.sendBroadcast(new Intent(
					"com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist"));
			if (epgAdapter != null) {
				epgAdapter.notifyDataSetChanged();
			}
		} else {
			IDFToast.makeTextShort(mContext, R.string.toast_cancel_fialed);
		}
	}

	private void addBook(final ProgramInfo programInfo) {
		Session session = Session.getInstance();
		// A user who is not logged in gets the login dialog and no request is sent.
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

						@Override
						public void onStart() {
							// The loading bar shown here is hidden on both completion and error.
							super.onStart();
							showLoadingBar();
						}

						@Override
						public void onComplete(BaseJsonBean jsonBean) {
							analysisAddBook(programInfo, jsonBean);
							hideLoadingBar();
						}

						@Override
						public void onError(IDFError error) {
							hideLoadingBar();
							IDFToast.makeTextShort(mContext,
									error.getRetInfo());
							IDFLog.print(
									6,
									error.getRet() + ""
											+ error.getRetInfo() + "");
						}
					});
		}

	}

	/**
	 * 解析添加预约的报文
	 */
	protected void analysisAddBook(ProgramInfo programInfo, BaseJsonBean result) {
		// Three outcomes: success marks the program booked and refreshes the list; a non-zero ret
		// toasts the server's retInfo; a null bean toasts the generic failure text.
		if (result != null && result.getRet() == 0) {
			programInfo.setIsBook(1);
			// The reminder fetches the booking list again once the server has it.
			mContext.sendBroadcast(new Intent(
					"com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist"));
			if (epgAdapter != null) {
				epgAdapter.notifyDataSetChanged();
			}

		} else if (result != null) {

			IDFToast.makeTextShort(mContext, result.getRetInfo());
		} else {
			IDFToast.makeTextShort(mContext, R.string.toast_get_data_failed);
		}
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		// Only the play-on-TV button is handled; other ids fall through the switch.
		switch (viewId) {

		case R.id.dlna_to_tv:
			dlnaPlayCurrentTime();

			break;
		}
	}

	private void dlnaPlayLastTime() {
	}

	private void dlnaPlayCurrentTime() {
		// Before setPlayer has run, the TV button does nothing.
		if (player != null) {
			player.playFlysee();
		}
	}

	/**
	 * Binds ProgramInfo rows from CommonAdapter's datas. It reuses recycled views through
	 * ViewEpgHolder tags, so every field of the holder must be reset on each bind, including the
	 * highlight colours.
	 */
	public class EpgAdapter extends CommonAdapter {
		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewEpgHolder holder;
			if (convertView == null) {
				holder = new ViewEpgHolder();
				convertView = mInflater.inflate(R.layout.epg_list, null);
				// On TOPWAY_PAD new rows get a fixed height from epg_list_height; recycled rows
				// keep it.
				if (MyApplication.packageType == PackageType.TOPWAY_PAD) {
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							(int) mContext.getResources()
									.getDimensionPixelOffset(
											R.dimen.epg_list_height)));
				}
				holder.whole = (RelativeLayout) convertView
						.findViewById(R.id.epg_back_linearlayout);
				holder.epgStartTime = (TextView) convertView
						.findViewById(R.id.epgStartTime);
				holder.epgProgrameName = (TextView) convertView
						.findViewById(R.id.epgProgrameName);
				holder.epgItemstate = (TextView) convertView
						.findViewById(R.id.epg_item_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewEpgHolder) convertView.getTag();
			}

			ProgramInfo programInfo = (ProgramInfo) datas.get(position);

			String beginTime = programInfo.getBeginTime();
			String endTimes = programInfo.getEndTime();
			// Shows characters 11–15 of each time. If a string is too short the exception is
			// swallowed and the untrimmed value is shown; a failure on beginTime also skips
			// trimming endTimes.
			try {
				beginTime = beginTime.substring(11, 16);
				endTimes = endTimes.substring(11, 16);
			} catch (Exception e) {
			}

			holder.epgStartTime.setText(beginTime + "-" + endTimes);

			holder.epgProgrameName.setText(programInfo.getEventName());

			long startTime = Utility.dealTimeToMillis(programInfo
					.getBeginTime());
			long endTime = Utility
					.dealTimeToMillis(programInfo.getEndTime());
			long nowTime = System.currentTimeMillis()
					+ MyApplication.deltatime * 1000;

			// With begin 10:00, end 11:00 and an adjusted now of 10:30, the second branch gives
			// the live label. Past programs get look back, and future ones get book or booked by
			// isBook. When now equals end exactly, no branch matches and the label stays as the
			// recycled view had it.
			if (nowTime > endTime) {
				holder.epgItemstate.setText(R.string.look_back);
			} else if (startTime <= nowTime && nowTime < endTime) {
				holder.epgItemstate.setText(R.string.play_on_live);
			} else if (startTime >= nowTime) {
				if (programInfo.getIsBook() == 0) {
					holder.epgItemstate.setText(R.string.book);
				} else if (1 == programInfo.getIsBook()) {
					holder.epgItemstate.setText(R.string.booked);
				}
			}

			// The selected row gets its own background and state colour; every other row is reset
			// to the defaults, since views are recycled.
			if (selectedEpgListIndex == position && selectedEpgListIndex >= 0) {
				holder.epgProgrameName.setSelected(true);
				holder.whole.setBackgroundColor(Color.parseColor("#e3e8eb"));
				holder.epgItemstate.setTextColor(getResources().getColor(
						R.color.fly_theme_color1));
			} else {
				holder.epgProgrameName.setSelected(false);
				holder.whole.setBackgroundColor(Color.parseColor("#edf1f3"));
				holder.epgItemstate.setTextColor(Color.parseColor("#484d55"));
			}
			return convertView;
		}

		class ViewEpgHolder {
			public RelativeLayout whole;
			public TextView epgStartTime;
			public TextView epgProgrameName;
			public TextView epgItemstate;
		}
	}

	public final class ViewHolder {
		public CustormImageView live_channel_smallicon;
		public TextView live_channel_smallname;

	}

	public final class ChannelBrandViewHolder {
		public CustormImageView livePosterInfo;
		public TextView liveName;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is highlighted before playback is decided. The list is also stored in
		// LiveActivity.oldChannelPrograms.
		selectedEpgListIndex = position;
		epgAdapter.notifyDataSetChanged();
		ProgramInfo mProgramInfo = program.get(selectedEpgListIndex);

		LiveActivity.oldChannelPrograms = program;
		long shilfBigin = PlayerUtils.dataToSeconds(mProgramInfo.getBeginTime());
		long nowTime = System.currentTimeMillis() / 1000
				+ MyApplication.deltatime;
		// Begin time in seconds is compared with the adjusted clock. A started program is played
		// and the player is given the whole day's list. Otherwise enterPlay runs, where the begin
		// time is still later than now, so it books or cancels.
		if (shilfBigin < nowTime) {
			if (program != null && player != null) {
				curProgramInfo = mProgramInfo;
				player.playPlayBackSerial(true, 0, curProgramInfo, position);
				player.setCurChannelPrograms(program);
			}
		} else {
			enterPlay(mProgramInfo, position);
		}
	}

	/**
	 * Handles a tap on one day item: it clears the list, makes its date current, recolours all
	 * days, and posts EPG_CHANGE to fetch that date.
	 */
	private class WeekButtonListener implements View.OnClickListener {

		private List<LinearLayout> mWeekViewList;
		private int index;
		private String dateStr;

		public WeekButtonListener(int index,
				List<LinearLayout> weekViewList, String dateStr) {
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
			curDateStr = dateStr;

			for (int i = 0, len = mWeekViewList.size(); i < len; i++) {
				LinearLayout linearLayout = mWeekViewList.get(i);
				TextView textview = (TextView) linearLayout
						.findViewById(R.id.itemWeekView);
				TextView textview1 = (TextView) linearLayout
						.findViewById(R.id.itemDataView);
				if (i == index) {
					selectedWeekIndex = index;
					linearLayout.setBackgroundColor(Color.parseColor("#FFCCCC"));
					textview1.setTextColor(getResources().getColor(
							R.color.epg_date_selector_color));
					textview.setTextColor(getResources().getColor(
							R.color.epg_date_selector_color));
				} else {
					linearLayout.setBackgroundColor(getResources().getColor(
							R.color.white));
					textview1.setTextColor(Color.parseColor("#b9b9b9"));
					textview.setTextColor(Color.parseColor("#83858a"));
				}
			}

			mHandler.sendEmptyMessage(EPG_CHANGE);
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideLoadingBar();
			switch (msg.what) {
			case CONNECTION_TIME_OUT:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext
						.getString(R.string.request_net_work_timeout));
				break;
			case CONNECTION_FAILED:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext.getString(R.string.get_data_fail));
				break;
			case CONNECTION_SUCCESS:
				noNetWorkLayout.setVisibility(View.GONE);
				epgAdapter.removeAllDatas();
				epgAdapter.addNewData(program);
				scrollToNowProgram(program);
				break;
			case CONNECTION_NO_NETWORK:
				noNetWorkLayout.setVisibility(View.VISIBLE);
				errorTip.setText(mContext.getString(R.string.check_network));
				break;

			case EPG_CHANGE:
				noNetWorkLayout.setVisibility(View.GONE);
				getChannelProgramData(curDateStr, curChannelResourceCode);
				break;

			default:
				break;
			}
		}

	};
	protected ListView epgListView = null; // epg列表

	/** 自动滚动 **/
	private Runnable mScrollToButton = new Runnable() {
		@Override
		public void run() {
			if (searchDate != null) {
				// With a search date the strip scrolls 110 px per day index, e.g. index 3 scrolls
				// to x 330; otherwise it scrolls to half of MyApplication.width.
				horizontalScrollview.scrollTo(selectedWeekIndex * 110, 0);
			} else {
				horizontalScrollview.scrollTo(MyApplication.width / 2, 0);
			}
		}
	};

	public void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	public void hideLoadingBar() {
		loadingBar.setVisibility(View.GONE);
	}

	public void setPlayer(Fragment topContext) {
		// The argument is cast to LiveActivity, so any other Fragment type throws. This fragment
		// is registered for turnToNext, and a list loaded before linking is pushed to the player
		// at once.
		if (!IDFTextUtil.isNull(topContext)) {
			player = (LiveActivity) topContext;
			player.setOnchangeEsicodeListener(this);
			if (!IDFTextUtil.isNull(program)) {
				player.changeEpgDatas(program);
			}
		}

	}

	/**
	 * Switches channel but keeps the selected day, then reloads that day's programs for the new
	 * resource code.
	 */
	public void resetChannel(Bundle bundle) {
		curChannelResourceCode = bundle.getString("curChannelResourceCode");
		channelName = bundle.getString("channelName");
		fmt = bundle.getInt("fmt", 1);
		getChannelProgramData(curDateStr, curChannelResourceCode);

	}

	/**
	 * There are three modes. A pending search selects the row with the exact searchDate begin
	 * time. A non-null curProgramInfo selects the row with the same begin second, if one exists.
	 * Otherwise the row running now is selected.
	 */
	private void scrollToNowProgram(List<ProgramInfo> infos) {
		// Search mode matches begin-time strings exactly and highlights the first equal row. If
		// none matches, nothing is highlighted, and the flag is cleared either way.
		if (isFromSearch) {
			int count = infos.size();
			for (int i = 0; i < count; i++) {
				ProgramInfo info = infos.get(i);

				if (info.getBeginTime().equals(searchDate)) {
					selectedEpgListIndex = i;
					epgAdapter.notifyDataSetChanged();
					epgListView.setSelection(i);
					break;
				}
			}

			isFromSearch = false;
			return;
		}

		// Each loop counts rows until a match, so position ends equal to infos.size() when nothing
		// matches.
		int position = 0;
		if (curProgramInfo != null) {
			for (ProgramInfo info : infos) {

				long startTime = Utility.dealTimeToSeconds(info.getBeginTime());
				long curProgramBeginTime = Utility
						.dealTimeToSeconds(curProgramInfo.getBeginTime());
				if (startTime == curProgramBeginTime) {
					break;
				}
				position++;
			}
			if (position < infos.size()) {
				selectedEpgListIndex = position;
				epgAdapter.notifyDataSetChanged();
				// The list is positioned one row above the chosen one, so the preceding program
				// stays in view; row 0 has no row above.
				if (position != 0) {
					epgListView.setSelection(position - 1);
				} else {
					epgListView.setSelection(position);
				}

				return;
			}
			// No row shares curProgramInfo's begin time, so selection falls back to the running
			// program.
			position = 0;
		}

		// If no program is running, position becomes infos.size(). No row is then highlighted and
		// the list shows its last row: e.g. 5 programs give position 5 and setSelection(4).
		for (ProgramInfo info : infos) {
			long startTime = Utility.dealTimeToSeconds(info.getBeginTime());
			long endTime = Utility.dealTimeToSeconds(info.getEndTime());
			long nowTime = System.currentTimeMillis() / 1000
					+ MyApplication.deltatime;
			if (startTime < nowTime && nowTime < endTime) {
				break;
			}
			position++;
		}
		selectedEpgListIndex = position;
		if (position != 0) {
			epgListView.setSelection(position - 1);
		} else {
			epgListView.setSelection(position);
		}

		epgAdapter.notifyDataSetChanged();
	}

	/**
	 * Called by the player on a change. Live playback clears curProgramInfo so the running row is
	 * chosen; otherwise the newest non-null program is kept and its row is chosen by begin time.
	 */
	@Override
	public void turnToNext(int vodIndex, boolean isLive,
			ProgramInfo mProgramInfo) {
		if (isLive) {
			curProgramInfo = null;
			scrollToNowProgram(program);
		} else {
			if (mProgramInfo != null) {
				curProgramInfo = mProgramInfo;
			}
			scrollToNowProgram(program);
		}

	}
}
