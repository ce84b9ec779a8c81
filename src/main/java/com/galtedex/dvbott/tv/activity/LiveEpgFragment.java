/*
 * Shows one channel's program guide for a single day as a list and lets each row act according to
 * whether its program is past, airing or upcoming. When the view is built, initView sets up the
 * list and adapter, then getEPGS requests the day's programs; analysisProgramInfos fills the
 * adapter and, if the day has not changed since creation, scrolls to the program airing now.
 * EpgAdapter.getView labels each row by comparing the server-adjusted current time with the
 * program's times, and tapping a row's state area runs enterPlay, which hands past programs to
 * goToPlay and books or unbooks upcoming ones. selectedEpgListIndex is shared by click handling,
 * the scroll-to-now step and getView's highlighting, and dateStr and the channel code must be set
 * before the view is created because getEPGS reads them.
 */
package com.galtedex.dvbott.tv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.Session;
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
 * Lint's ValidFragment check is suppressed because of the argument constructor; when the framework
 * recreates the fragment only the empty constructor runs, so dateStr and the channel code stay
 * null unless the setters are called.
 */
@SuppressLint("ValidFragment")
public class LiveEpgFragment extends Fragment implements AdapterView.OnItemClickListener{

	private ListView epgListView = null;
	/**
	 * -1 means no row is highlighted; getView highlights only when this is non-negative and equals
	 * the row position.
	 */
	private int selectedEpgListIndex = -1;
	private EpgAdapter epgAdapter = null;
	
	private LayoutInflater mInflater;
	private Activity mActivity;
	private Context mContext;
	private ArrayList<ProgramInfo> program;
	private String curChannelResourceCode;
	private String dateStr;
	/**
	 * Passed unchanged to goToPlay; defaults to 1 unless setFmt changes it.
	 */
	int fmt = 1;
	/**
	 * Day captured when the fragment is constructed; scrollToNowProgram compares it with the
	 * current day and skips auto-scrolling once the day has rolled over.
	 */
	private String nowDay = Utility.getDay();
	public LiveEpgFragment()
	{
		
	}
	public LiveEpgFragment(String dateStr, String curChannelResourceCode)
	{
		this.dateStr = dateStr;
		this.curChannelResourceCode = curChannelResourceCode;
	}
	
	public void setDateStr(String dateStr)
	{
		this.dateStr = dateStr;
	}
	
	public void setCurChannelResourceCode(String curChannelResourceCode)
	{
		this.curChannelResourceCode = curChannelResourceCode;
	}
	
	public void setFmt(int fmt)
	{
		this.fmt = fmt;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		IDFLog.d("LiveEpgFragment", "***********LiveEpgFragment************");
		// getActivity is already available in onCreate; the context kept here is later cast to
		// Activity for toasts and used for the row inflater.
		mContext = getActivity();
		mActivity = getActivity();
		mInflater = LayoutInflater.from(mContext);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.live_epg_layout, container, false);
		initView(view);
		return view;
	}

	private void initView(View view)
	{
		epgListView = (ListView) view.findViewById(R.id.live_epg_listview);
		epgListView.setSelector(R.drawable.list_item_selector);
		epgAdapter = new EpgAdapter();
		epgListView.setAdapter(epgAdapter);
		epgListView.setOnItemClickListener(this);
		// Runs on every view creation, so the list is re-requested each time the view is rebuilt.
		getEPGS();
	}

	private void getEPGS() 
	{
		GetChannelProgramParameters parameters = new GetChannelProgramParameters();
		// The range spans the whole day, e.g. dateStr "D" gives "D 00:00:00" to "D 23:59:59"; a
		// page size of 10000 on page 1 is meant to return the day in a single page.
		parameters.setBeginTime(dateStr + " " + "00:00:00");
		parameters.setEndTime(dateStr + " " + "23:59:59");
		parameters.setPageSize(10000);
		parameters.setCurPage(1);
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setChannelResourceCode(curChannelResourceCode);
		getChannelProgram(parameters);
	}
	
	private void getChannelProgram(GetChannelProgramParameters parameters) 
	{
		IDFLog.print(Log.DEBUG, "--getChannelProgram --");
		IDFMsisAgent.getInstance().getChannelProgram(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				// The cast assumes this request always yields a ProgramInfosJson; only onComplete
				// is overridden here.
				analysisProgramInfos((ProgramInfosJson) jsonBean);
			}
		});
	}

	protected void analysisProgramInfos(ProgramInfosJson result) 
	{
		// ret 0 means success; a null result or any other ret only shows a failure toast, while a
		// success with a null program list changes nothing and shows no toast.
		if (result != null && result.getRet() == 0) {
			program = result.getProgram();
			if (program != null && epgAdapter != null) {
				// Clearing first makes a re-fetch replace the rows instead of appending
				// duplicates.
				epgAdapter.removeAllDatas();
				epgAdapter.addNewData(program);
				scrollToNowProgram(program);
			}
		} else {
			IDFToast.makeTextShort((Activity) mContext, R.string.toast_get_data_failed);
		}
	}
	
	private void scrollToNowProgram(List<ProgramInfo> infos)
	{
		if(nowDay.equals(Utility.getDay()))
		{
			int i = 0;
			// Finds the index of the first program whose span strictly contains now; with three
			// programs and now inside the second, i ends at 1. If none matches, i ends equal to
			// the list size, so no row gets the highlight.
			for(ProgramInfo info : infos)
			{
				long startTime = Utility.dealTimeToSeconds(info.getBeginTime());
				long endTime = Utility.dealTimeToSeconds(info.getEndTime());
				// Works in seconds, so deltatime is a seconds offset here; the millisecond paths
				// multiply it by 1000.
				long nowTime = System.currentTimeMillis() / 1000 + MyApplication.deltatime;
				if (startTime < nowTime && nowTime < endTime) {
					break;
				}
				i++;
			}
			epgListView.setSelectionFromTop(i, 0);
			selectedEpgListIndex = i;
			epgAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void enterPlay(ProgramInfo programInfo)
	{
		String resourceCode = curChannelResourceCode;
		String name = programInfo.getEventName();
		long shifttime = Utility.dealTimeToSeconds(programInfo.getBeginTime());
		long shiftend = Utility.dealTimeToSeconds(programInfo.getEndTime());
		// Duration in seconds, e.g. 20:00 to 20:45 gives 2700, later narrowed to int for goToPlay.
		long playtime = Utility.dealTimeToSeconds(programInfo.getEndTime()) - Utility.dealTimeToSeconds(programInfo.getBeginTime());
		long startTime = Utility.dealTimeToMillis(programInfo.getBeginTime());
		long endTime = Utility.dealTimeToMillis(programInfo.getEndTime());
		long nowTime = System.currentTimeMillis() + MyApplication.deltatime * 1000L;
		// A finished program is passed to goToPlay with playType 3; a program airing now does
		// nothing in this method.
		if (nowTime > endTime) {
			int playType = 3;
			goToPlay(resourceCode, programInfo.getProgramId(), playType, shifttime, shiftend, name, (int)playtime, fmt);
			
		} else if (startTime < nowTime && nowTime < endTime) {
			// currently live: nothing to do
		} else if (startTime > nowTime) 
		{
			// isBook 0 books the program and 1 cancels the booking; any other value does nothing.
			if (programInfo.getIsBook() == 0) {
				
				addBook(programInfo);
			} else if (1 == programInfo.getIsBook()) {

				delBooks(programInfo);
			}
		}
	}
	
	/**
	 * Both goToPlay overloads have empty bodies here; enterPlay calls only the overload that takes
	 * a program id.
	 */
	public void goToPlay(String resourceCode, int playType, long shifttime,
			long shiftend, String name, int playtime,int fmt) {

	}
	
	public void goToPlay(String resourceCode, String programId, int playType, long shifttime,
			long shiftend, String name, int playtime,int fmt) {

	}
	
	/**
	 * Success or failure is decided in analysisDelBook; a transport error toasts and logs the
	 * server's message instead.
	 */
	private void delBooks(final ProgramInfo programInfo) {
		DelBookParameters parameters = new DelBookParameters();
		parameters.setProgramId(programInfo.getProgramId());
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		IDFUserCenterAgent.getInstance().delBook(parameters, new RequestListener() {

			@Override
			public void onComplete(BaseJsonBean jsonBean) {
				analysisDelBook(programInfo, jsonBean);
			}

			@Override
			public void onError(IDFError error) {
				IDFToast.makeTextShort((Activity) mContext, error.getRetInfo());
				IDFLog.print(Log.ERROR, error.getRet() + error.getRetInfo());
			}
		});
	}
	
	protected void analysisDelBook(ProgramInfo programInfo, BaseJsonBean result) {
		if (result != null && result.getRet() == 0) {
			// Updates the same ProgramInfo the row was bound with, so the redraw shows the row's
			// label as bookable again.
			programInfo.setIsBook(0);
			if(epgAdapter != null)
			{
				epgAdapter.notifyDataSetChanged();
			}
		} else {
			IDFToast.makeTextShort((Activity) mContext, R.string.toast_cancel_fialed);
		}
	}
	
	private void addBook(final ProgramInfo programInfo)
	{
		Session session = Session.getInstance();
		// Without a login only a dialog is shown and no booking request is sent.
		if (!session.isLogined()) {
			Utility.showDialog(mContext);
			
		} else {
			AddBookParameters parameters = new AddBookParameters();
			// Uses the program's own channel code, not curChannelResourceCode.
			parameters.setChannelResourceCode(programInfo.getChannelResourceCode());
			parameters.setProgramId(programInfo.getProgramId());
			parameters.setUserName(session.getUserName());
			parameters.setUserCode(session.getUserCode());
			IDFUserCenterAgent.getInstance().addBook(parameters, new RequestListener() {

				@Override
				public void onComplete(BaseJsonBean jsonBean) {
					analysisAddBook(programInfo, jsonBean);
				}

				@Override
				public void onError(IDFError error) {
					IDFToast.makeTextShort((Activity) mContext, error.getRetInfo());
					IDFLog.print(Log.ERROR, error.getRet() + error.getRetInfo());
				}
			});
		}
	}
	
	protected void analysisAddBook(ProgramInfo programInfo, BaseJsonBean result)
	{
		if (result != null && result.getRet() == 0) {
			// Marks the bound program as booked so the redraw switches its label to booked.
			programInfo.setIsBook(1);
			if(epgAdapter != null)
			{
				epgAdapter.notifyDataSetChanged();
			}
		} else {
			IDFToast.makeTextShort((Activity) mContext, R.string.toast_not_book_program);
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parant, View arg1, int position, long id) 
	{
		// A row click only moves the highlight; playing or booking is triggered only from the
		// row's state area in getView.
		selectedEpgListIndex = position;
			epgAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip repeated findViewById
	 * lookups.
	 */
	public final class ViewEpgHolder 
	{
		public RelativeLayout whole;
		public TextView  epgStartTime;
		public TextView  epgProgrameName;
		public TextView  epgItemstate;
		public RelativeLayout  layStates;
	}
	
	public class EpgAdapter extends CommonAdapter
	{
		@SuppressLint("ResourceAsColor") @Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			ViewEpgHolder holder = null;
			// A null convertView means no recycled row is available, so a new one is inflated and
			// its holder stored.
			if (null == convertView) 
			{
				holder = new ViewEpgHolder();
				convertView = mInflater.inflate(R.layout.epg_list, null);
				holder.whole = (RelativeLayout)convertView.findViewById(R.id.epg_back_linearlayout);
				holder.epgStartTime = (TextView)convertView.findViewById(R.id.epgStartTime);
				holder.epgProgrameName = (TextView)convertView.findViewById(R.id.epgProgrameName);
				holder.epgItemstate = (TextView)convertView.findViewById(R.id.epg_item_state);
				holder.layStates = (RelativeLayout)convertView.findViewById(R.id.epg_item_state_layout);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewEpgHolder) convertView.getTag();
			}
			final ProgramInfo programInfo = (ProgramInfo) datas.get(position);
			String beginTime = programInfo.getBeginTime();
			String endTimes = programInfo.getEndTime();
			try {
				// Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" time are HH:mm, e.g. "...
				// 20:30:00" shows "20:30"; if a time is shorter or null, the exception is
				// swallowed and the raw value is shown.
				beginTime = beginTime.substring(11, 16);
				endTimes = endTimes.substring(11, 16);
			} catch (Exception e) {
			}
			holder.epgStartTime.setText(beginTime + "-" + endTimes);
			holder.epgProgrameName.setText(programInfo.getEventName());
			long startTime = Utility.dealTimeToMillis(programInfo.getBeginTime());
			long endTime = Utility.dealTimeToMillis(programInfo.getEndTime());
			long nowTime = System.currentTimeMillis() + MyApplication.deltatime * 1000L;
			// The past test runs first, then live, then upcoming; a start time exactly equal to
			// now counts as live because the live branch is checked before the upcoming one.
			if (nowTime > endTime)
			{
				holder.epgItemstate.setText(R.string.look_back);
				
			}
			else if (startTime <= nowTime && nowTime < endTime)//正在播放
			{
				holder.epgItemstate.setText(R.string.play_on_live);
			}else if (startTime >= nowTime)
			{
				if (programInfo.getIsBook() == 0) {
					
					holder.epgItemstate.setText(R.string.book);
				} else if (1 == programInfo.getIsBook()) {

					holder.epgItemstate.setText(R.string.booked);
				}
			}
			// Both branches set the background and text color because a recycled row otherwise
			// keeps the previous row's styling.
			if(selectedEpgListIndex == position && selectedEpgListIndex >= 0)
			{
				holder.whole.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_select_pink));
				holder.epgItemstate.setTextColor(getResources().getColor(R.color.fly_theme_color1));
				
			}else
			{
				holder.whole.setBackgroundColor(Color.parseColor("#edf1f3"));
				holder.epgItemstate.setTextColor(Color.parseColor("#484d55"));
			}
			
			// The listener is reattached on every bind so a recycled row acts on its current
			// program rather than the one it last showed.
			holder.layStates.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0) 
				{
					enterPlay(programInfo);
				}
			});
			return convertView;
		}			
	}
}
