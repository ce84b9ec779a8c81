/*
 * Shows a paged list of live TV channels, or the user's favourite channels, with each row's
 * current and next program, and starts playback when a row is tapped. Requests go out through
 * IDFManager with mHandler, and each reply comes back as a message whose what code picks a case in
 * the handler. A channel page goes through analysisChannel, which fills the adapter and then
 * requests the programs of those channels; the program reply fills EPGListMap, keyed by resource
 * code, and getView reads it. The "myFavourite" argument switches the list source to the
 * application-wide favourite TreeMap, which the add and delete replies keep in step. The request
 * methods and the handler share the isloading flag, the progress bar and ScrollLoader's page
 * counters.
 */
package com.galtedex.dvbott.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.ScrollLoader;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.ChannelPrograms;
import com.galtedex.transport.dto.LiveProgramDetailListJson;
import com.galtedex.transport.dto.live.ChannelInfo;
import com.galtedex.transport.dto.live.ChannelInfosJson;
import com.galtedex.transport.dto.live.LiveFavoriteInfo;
import com.galtedex.transport.dto.live.LiveFavoriteInfoJson;
import com.galtedex.transport.dto.vod.LiveProgramInfo;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.requestparameters.GetChannelsParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A fragment holding the channel list; it also handles its own row taps through onItemClick.
 */
public class LiveChannelFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Sent as the page size of every channel-list request, so each server page holds at most ten
	 * rows.
	 */
	private static final int CHANNEL_PAGE_SIZE=10;
	private ChannelInfoAdapter adapter;
	/**频道列表*/
	private ListView channelStationsListview;
	/**
	 * Row position that getView highlights; -1 means no row, and each successful channel-page
	 * reply resets it to -1.
	 */
	private int selectedEpgListIndex = -1;/*选中的频道节目*/
	/**
	 * Each value holds two entries, index 0 for the current program and index 1 for the next, and
	 * either may be null. Entries are replaced per channel and never cleared, so codes from
	 * earlier pages stay in the map.
	 */
	private Map<String,List<LiveProgramInfo>> EPGListMap=new HashMap<String,List<LiveProgramInfo>>();//频道编码-频道Current And Next 列表
	private Context mContext;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private List<ChannelInfo>  channels = new ArrayList<ChannelInfo>();
	/**
	 * Holds the key and value from the fragment arguments; the key is sent as the channel type and
	 * also selects favourites mode.
	 */
	private Pram pram=new Pram();
	private ProgressBar mProgressDialog;
	private ScrollLoader loader;
	private Boolean isloading=false;
	/**
	 * Built from the application cache by getMyFavouriteList, which appends without clearing;
	 * resetMyFavourite clears it before rebuilding.
	 */
	private List<ChannelInfo> myFavouriteChannels=new ArrayList<ChannelInfo>();
	/**
	 * Appends the given channels to the adapter rather than replacing its rows, then requests
	 * their programs; the adapter exists only after onCreateView has run initView.
	 */
	public void setChannels(List<ChannelInfo> channels) {
		this.channels = channels;
		adapter.addNewData(this.channels);
		updateChannelEPG(this.channels);
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Both keys must be present, otherwise pram keeps the values it was constructed with.
		if(getArguments()!=null &&getArguments().containsKey("pramkey")&&getArguments().containsKey("pramvalue")){
			pram.setPramKey(getArguments().getString("pramkey"));
			pram.setPramValue(getArguments().getString("pramvalue"));
		}
		// Kept for the adapter, which inflates rows with mInflater, and for the IDFManager
		// requests that need the activity.
		mContext=getActivity();
		mActivity=getActivity();
		mInflater=LayoutInflater.from(mContext);
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.live_channel_fragment_layout,
				container,false);
		// Assigned before initView, because initView attaches the adapter and the scroll loader to
		// this list.
		channelStationsListview = (ListView) view.findViewById(R.id.channel_stations_list_view);
		channelStationsListview.setSelector(R.drawable.list_item_selector);
		initView(view);
		return view;
	}


	/**
	 * 处理频道提供者的数据回到
	 * @param result
	 */
	protected void analysisChannel(final ChannelInfosJson result) {
		// A null result or a non-zero ret leaves the rows and the loader untouched. The paging
		// counters are copied from the reply so ScrollLoader can tell whether more pages remain.
		if(result!=null&&result.getRet()==0){
			selectedEpgListIndex = -1;
			final List<ChannelInfo> channels=result.getChannelInfo();
			loader.setCurPage(result.getCurPage());
			loader.setPageCount(result.getPageCount());
			// Page 1 starts a fresh list, so the old rows are dropped first; later pages append,
			// e.g. page 2 adds rows 11 to 20 after the first ten.
			if(1==result.getCurPage()&&!IDFTextUtil.isNull(adapter)){
				adapter.removeAllDatas();
			}
			if(channels!=null){
				// Programs are requested before the rows are added, so new rows show the
				// placeholder text until that reply arrives.
				updateChannelEPG(channels);
				adapter.addNewData(channels);
				// Only the first page scrolls the list back to the first row; appended pages keep
				// the scroll position.
				if(1==result.getCurPage()){
					channelStationsListview.setSelection(0);
				}
				channelStationsListview.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Asks for the current and next program of every given channel in one request. Resource codes
	 * are joined by commas, e.g. "101", "102", "103" gives "101,102,103". Nothing is sent when the
	 * list is empty or its first element is null. The reply reaches mHandler as
	 * GET_CURRENT_PROGRAMS_COMPLETE.
	 */
	private void updateChannelEPG(final List<ChannelInfo> channels2) {
		final StringBuffer sBuffer = new StringBuffer();
		if (!IDFTextUtil.isNull(channels2)&&channels2.get(0)!=null) {
			sBuffer.append(channels2.get(0).getResourceCode());
			for (int i = 1; i < channels2.size(); i++) {
				sBuffer.append(",").append(channels2.get(i).getResourceCode());
				if (channels2.get(i).getResourceCode().equalsIgnoreCase("1981943")) {
					Log.e("", "666666666666666666666  channels getResourceCode  ==1981943");
					Log.e("", "666666666666666666666  channels name  ==" + channels2.get(0).getChannelName());
				}
			}
			// The bar stays up while programs load and is hidden in the
			// GET_CURRENT_PROGRAMS_COMPLETE case.
			if(mProgressDialog.getVisibility()!=View.VISIBLE){
				mProgressDialog.setVisibility(View.VISIBLE);
			}
			IDFManager.getChannelsCurrentPrograms(mActivity,mHandler,sBuffer.toString());
		}
	}
	/**
	 * 更新频道节目单
	 * @param baseJsonBean
	 */
	protected void analysisLiveProgramDetial(final BaseJsonBean baseJsonBean) {
		// The cast assumes that every successful reply to this request is a
		// LiveProgramDetailListJson.
		if ((baseJsonBean != null) && (baseJsonBean.getRet()==0)) {
			final LiveProgramDetailListJson result=(LiveProgramDetailListJson) baseJsonBean;
			final List<ChannelPrograms> programs = result.getChannelPrograms();
			if ((programs != null)&&(programs.size()>0)) {
				for (int i = 0; i < programs.size(); i++) {
					// Each channel's entry is replaced as a whole, not merged; a missing current
					// or next program is stored as null, and getView shows the placeholder for it.
					EPGListMap.remove(programs.get(i).getChannelResourceCode());
					final LiveProgramInfo liveProgramInfo=programs.get(i).getCurrentProgram();
					final LiveProgramInfo nextLiveProgramInfo=programs.get(i).getNextProgram();
					final List<LiveProgramInfo> liveProgramInfos=new ArrayList<LiveProgramInfo>();
					liveProgramInfos.add(liveProgramInfo);
					liveProgramInfos.add(nextLiveProgramInfo);
					EPGListMap.put(programs.get(i).getChannelResourceCode(), liveProgramInfos);
				}
				// One redraw after all channels are stored, so every visible row reads the new map
				// together.
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public TextView live_channel_smallname;//频道名称
		public CustormImageView live_channel_smallicon; //频道直播图
		public View convertView;
		public LinearLayout leftLayout;//左边item
		public RelativeLayout rightLayout;//右边item
		public TextView current_program_name;
		public TextView current_play_date;
		public TextView next_program_name;
		public TextView next_play_date;
		public Button add_favourite_channel_btn;
	}
	/* 页面适配器 */
	public class ChannelInfoAdapter extends CommonAdapter{
		/**
		 * Chooses the button label and whether a tap deletes or adds a favourite; initView and
		 * resetMyFavourite set it.
		 */
		private boolean isMyFavourite = false ;

		/**
		 * Appends the items and redraws at once, unlike addNewData alone as used elsewhere in this
		 * class.
		 */
		public void addParmDatas(final List parmDatas) {
			addNewData(parmDatas);
			notifyDataSetChanged();
		}
		public void setIsMyFavourite(final boolean isfavourite) {
			isMyFavourite = isfavourite;
		}
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when the ListView has no recycled view to offer; otherwise
			// its holder comes back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.live_first_list_item, null);
				holder.convertView=convertView;
				holder.live_channel_smallname = (TextView) convertView.findViewById(R.id.live_channel_smallname);
				holder.live_channel_smallicon = (CustormImageView) convertView.findViewById(R.id.live_channel_smallicon);
				holder.leftLayout=(LinearLayout) convertView.findViewById(R.id.left_layout);
				holder.rightLayout=(RelativeLayout) convertView.findViewById(R.id.right_layout);
				holder.current_program_name=(TextView) convertView.findViewById(R.id.current_program_name);
				holder.current_play_date=(TextView) convertView.findViewById(R.id.current_play_date);
				holder.next_program_name=(TextView) convertView.findViewById(R.id.next_program_name);
				holder.next_play_date=(TextView) convertView.findViewById(R.id.next_play_date);
				holder.add_favourite_channel_btn=(Button) convertView.findViewById(R.id.add_favourite_channel_btn);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The rows come from CommonAdapter's datas, and every item is cast to ChannelInfo.
			final Object obj=datas.get(position);
			final ChannelInfo channelInfo=(ChannelInfo)obj;
			if (channelInfo!=null) {
				holder.live_channel_smallname.setText(channelInfo.getChannelName());
				String localPath=null;
				// The icon comes from the first poster's local path; with no poster, a null URL is
				// passed to setImageHttpUrl.
				if(!IDFTextUtil.isNull(channelInfo.getPoster())&&!IDFTextUtil.isNull(channelInfo.getPoster().get(0))){
					localPath=channelInfo.getPoster().get(0).getLocalPath();
				}
				final String channelResourcecode=channelInfo.getResourceCode();
				holder.live_channel_smallicon.setImageHttpUrl(localPath);
				// The row's button adds its channel to the favourites, or removes it on the favourites
				// tab; the answers come back as cases 26 and 28. Logged out, it opens the login.
				holder.add_favourite_channel_btn.setText(isMyFavourite ? "取消收藏" : "收藏");
				// The listener is set again on every bind, because a recycled row would otherwise
				// act on the channel it showed before.
				holder.add_favourite_channel_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (!Session.getInstance().isLogined()) {
							startActivity(new Intent(getString(R.string.activity_userlogin)));
						} else if (isMyFavourite) {
							IDFManager.delLiveFavorite(mActivity, mHandler, channelInfo);
						} else {
							IDFManager.addLiveFavorite(mActivity, mHandler, channelInfo);
						}
					}
				});

				// Only the tapped row is highlighted; both branches set both backgrounds, because
				// recycled rows keep their old colours.
				if((selectedEpgListIndex==position)&&(selectedEpgListIndex>=0)){
					holder.rightLayout.setBackgroundColor(Color.parseColor("#e3e8eb"));
					holder.leftLayout.setBackgroundColor(Color.parseColor("#e3e8eb"));
				}else{
					holder.leftLayout.setBackgroundColor(Color.parseColor("#f4f7f8"));
					holder.rightLayout.setBackgroundColor(Color.parseColor("#edf1f3"));
				}
				// Looked up by resource code; with no entry yet, both the current and the next
				// program stay null.
				LiveProgramInfo currentProgramInfo=null;
				if(EPGListMap.get(channelResourcecode)!=null)
					currentProgramInfo=EPGListMap.get(channelResourcecode).get(0);
				LiveProgramInfo nextProgramInfo=null;
				if(EPGListMap.get(channelResourcecode)!=null)
					nextProgramInfo=EPGListMap.get(channelResourcecode).get(1);
				String currentProgramName="暂无节目单";
				// With no current program, the placeholder name is shown and its start time is
				// hidden.
				if(currentProgramInfo==null){
					currentProgramName="暂无节目单";
					holder.current_play_date.setVisibility(View.INVISIBLE);
				}else{
					currentProgramName=currentProgramInfo.getEventName();
					holder.current_play_date.setVisibility(View.VISIBLE);
				}
				String nextProgramName="暂无节目单";
				if(nextProgramInfo==null){
					nextProgramName="暂无节目单";
					holder.next_play_date.setVisibility(View.INVISIBLE);
				}else{
					nextProgramName=nextProgramInfo.getEventName();
					holder.next_play_date.setVisibility(View.VISIBLE);
				}
				IDFLog.d("nextProgramName:"+nextProgramName);
				holder.current_program_name.setText(currentProgramName);
				if(currentProgramInfo!=null){
					final String strBeginTime=Utility.getTimeFromDateStr(currentProgramInfo.getBeginTime());
					holder.current_play_date.setText(strBeginTime);
				}
				// The next program's name is hidden entirely when it is missing, unlike the
				// current name, which shows the placeholder.
				if(!IDFTextUtil.isNull(nextProgramInfo)){
					holder.next_program_name.setText(nextProgramName);
					holder.next_program_name.setVisibility(View.VISIBLE);
					final String nextStrBeginTime=Utility.getTimeFromDateStr(nextProgramInfo.getBeginTime());
					holder.next_play_date.setText(nextStrBeginTime);
				}else{
					holder.next_program_name.setVisibility(View.INVISIBLE);
					holder.next_play_date.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
	}
	/**
	 * Creates the adapter and the loader. mProgressDialog is assigned first, because the request
	 * paths below, refresh and getMyFavouriteChannels, both touch it.
	 */
	private void initView(final View view) {
		mProgressDialog = (ProgressBar) view.findViewById(R.id.video_list_loading_bar);
		adapter=new ChannelInfoAdapter();
		channelStationsListview.setAdapter(adapter);
		channelStationsListview.setOnItemClickListener(this);
		// Scroll paging is skipped while isloading is true. isloading is set in
		// getChannelResources and cleared only by GET_CURRENT_PROGRAMS_COMPLETE or
		// CLOSE_PROGRAMDIALOG, so a channel-list reply alone does not release it.
		loader=new ScrollLoader(mActivity,channelStationsListview, new ScrollLoader.CallBack() {
			@Override
			public void loadData(final int pageNo) {
				// While a request is in flight, a scroll to the list's end asks for nothing.
				if(!isloading){
					if(mProgressDialog.getVisibility()!=View.VISIBLE){
						mProgressDialog.setVisibility(View.VISIBLE);
					}
					getChannelResources(pageNo);
				}
			}
		});
		// The "myFavourite" key shows favourites from the application-wide cache instead of paging
		// the server list. When the cache yields nothing, the server is queried, and
		// QUERY_LIVE_FAVORITE_SUCCESS rebuilds the list.
		if(pram.getPramKey().equalsIgnoreCase("myFavourite")){
			getMyFavouriteChannels();
			if(IDFTextUtil.isNull(myFavouriteChannels)){
				IDFManager.queryLiveFavorite(mActivity, mHandler,"");
			}
			adapter.setIsMyFavourite(true);
		}else{
			refresh();
			adapter.setIsMyFavourite(false);
		}
	}
	/**
	 * The favourites page lists itself again as resetMyFavourite does; other pages load page 1.
	 */
	public void refresh() {
		if(pram.getPramKey().equalsIgnoreCase("myFavourite")){
			resetMyFavourite();
			return;
		}
		getChannelResources(1);
	}
	/**
	 * Requests one page of CHANNEL_PAGE_SIZE (10) channels. The channel type is the pram key from
	 * the fragment arguments. The reply arrives as GET_NORMAL_CHANNEL_COMPLETE.
	 */
	public void getChannelResources(final int pageNo){
		// Set before the request goes out; the channel reply does not clear it, only the later
		// program reply or CLOSE_PROGRAMDIALOG.
		isloading=true;
		if(mProgressDialog.getVisibility()!=View.VISIBLE){
			mProgressDialog.setVisibility(View.VISIBLE);
		}
		final GetChannelsParameters parameters=new GetChannelsParameters();
		// Only the page and the type vary between requests; the other filters go out as 0 or empty
		// strings.
		parameters.setChannelVersion(0);
		parameters.setPageSize(CHANNEL_PAGE_SIZE);
		parameters.setCurPage(pageNo);
		parameters.setChannelType(pram.getPramKey());
		parameters.setVideoType("");
		parameters.setFeeType("");
		parameters.setCityCode("");
		IDFManager.getChannelList(mActivity, mHandler, parameters);
	}


	/**
	 * Created with the no-argument Handler constructor, so replies run on the Looper of the thread
	 * that constructed the fragment, where the views are updated.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Hides the bar after a channel page, but isloading stays true until the programs for
			// that page arrive.
			case IDFManager.GET_NORMAL_CHANNEL_COMPLETE:// 频道
				analysisChannel((ChannelInfosJson)msg.obj);
				if(mProgressDialog.getVisibility()==View.VISIBLE){
					mProgressDialog.setVisibility(View.INVISIBLE);	
				}
				break;
			case IDFManager.GET_CURRENT_PROGRAMS_COMPLETE:// 查询当前节目
				final BaseJsonBean result=(BaseJsonBean)msg.obj;
				analysisLiveProgramDetial(result);
				if(mProgressDialog.getVisibility()==View.VISIBLE){
					mProgressDialog.setVisibility(View.INVISIBLE);
				}
				// Paging is released even when the program reply failed or was empty.
				isloading=false;
				break;
			// Releases the bar and paging without changing any data.
			case IDFManager.CLOSE_PROGRAMDIALOG:
				if(mProgressDialog.getVisibility()==View.VISIBLE){
					mProgressDialog.setVisibility(View.INVISIBLE);
				}
				isloading=false;
				break;

			// A non-empty server list replaces the application cache, and the rows are then
			// rebuilt from that cache; if they are still empty, a toast says so.
			case IDFManager.QUERY_LIVE_FAVORITE_SUCCESS:
				final LiveFavoriteInfoJson liveFavoriteResult=(LiveFavoriteInfoJson)msg.obj;
				analysisLiveLiveFavoriteInfo(liveFavoriteResult.getLiveFavoriteInfoList());
				getMyFavouriteChannels();
				if(IDFTextUtil.isNull(myFavouriteChannels)){
					IDFToast.makeTextShort(mActivity, R.string.person_no_movie_collection);
				}
				break;
			// The cache is created if absent and keyed by resource code, so adding the same
			// channel twice keeps one cache entry; the local list is appended and the rows
			// redrawn.
			case IDFManager.ADD_LIVE_FAVORITE_SUCCESS:
				final ChannelInfo addChannelInfo=(ChannelInfo)msg.obj;
				final TreeMap<String,ChannelInfo> channelMap=MyApplication.getInstance().getMyFavouriteChannels();
				if(channelMap==null){
					final TreeMap<String,ChannelInfo> mapTree=new TreeMap<String,ChannelInfo>();
					mapTree.put(addChannelInfo.getResourceCode(), addChannelInfo);
					MyApplication.getInstance().setMyFavouriteChannels(mapTree);
				}else{
					channelMap.put(addChannelInfo.getResourceCode(), addChannelInfo);
					MyApplication.getInstance().setMyFavouriteChannels(channelMap);
				}
				myFavouriteChannels.add(addChannelInfo);
				adapter.notifyDataSetChanged();
				break;
			// Removes the channel from the cache by resource code and from the adapter rows with
			// List.remove, which matches by equals against the returned object.
			case IDFManager.DEL_LIVE_FAVORITE_SUCCESS:
				final ChannelInfo delChannelInfo=(ChannelInfo)msg.obj;
				final TreeMap<String,ChannelInfo> favouriteChannelMap=MyApplication.getInstance().getMyFavouriteChannels();
				favouriteChannelMap.remove(delChannelInfo.getResourceCode());
				MyApplication.getInstance().setMyFavouriteChannels(favouriteChannelMap);
				adapter.getDatas().remove(delChannelInfo);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * Fixes the loader at one page of one so that scrolling asks the server for nothing, replaces
	 * all rows with the favourites, and requests their programs.
	 */
	private void getMyFavouriteChannels() {
		getMyFavouriteList(MyApplication.getInstance().getMyFavouriteChannels());
		loader.setCurPage(1);
		loader.setPageCount(1);
		if(!IDFTextUtil.isNull(adapter)){
			adapter.removeAllDatas();
		}
		if(!IDFTextUtil.isNull(myFavouriteChannels)){
			updateChannelEPG(myFavouriteChannels);
			adapter.addNewData(myFavouriteChannels);
			channelStationsListview.setVisibility(View.VISIBLE);
			if(myFavouriteChannels.size()==0){
				IDFToast.makeTextShort(mActivity, R.string.person_no_movie_collection);
			}
		}
	}
	/**
	 * TreeMap iteration gives the channels sorted by resource code as strings, e.g. "102" before
	 * "20".
	 */
	private void getMyFavouriteList(final TreeMap<String, ChannelInfo> channelsMap) {
		if(!IDFTextUtil.isNull(channelsMap)){
			for (final Map.Entry<String, ChannelInfo> entry:channelsMap.entrySet()) {
				final String key=entry.getKey();
				final Object value=entry.getValue();
				myFavouriteChannels.add((ChannelInfo) value);
			}
		}
	}
	/**
	 * Clearing first keeps cached channels from being appended twice; outside favourites mode the
	 * rows are only redrawn with the add label.
	 */
	public void resetMyFavourite(){
		if(pram.getPramKey().equalsIgnoreCase("myFavourite")){
			myFavouriteChannels.clear();
			getMyFavouriteChannels();
			if(IDFTextUtil.isNull(myFavouriteChannels)){
				IDFManager.queryLiveFavorite(mActivity, mHandler,"");
			}
			adapter.setIsMyFavourite(true);
		}else{
			adapter.setIsMyFavourite(false);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * A null or empty list leaves the cache as it was; otherwise the cache is replaced, and with
	 * duplicate resource codes the last entry wins.
	 */
	private void analysisLiveLiveFavoriteInfo(final List<LiveFavoriteInfo> liveFavoriteInfos) {
		if(!IDFTextUtil.isNull(liveFavoriteInfos)){
			final  TreeMap<String,ChannelInfo> myFavouriteChannelsMap=new TreeMap<String,ChannelInfo>();
			for (final LiveFavoriteInfo liveFavoriteInfo : liveFavoriteInfos) {
				myFavouriteChannelsMap.put(liveFavoriteInfo.getResourceCode(), liveFavoriteInfo.getChannel());
			}
			MyApplication.getInstance().setMyFavouriteChannels(myFavouriteChannelsMap);
		}
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The highlight moves even when no playback starts.
		selectedEpgListIndex=position;
		adapter.notifyDataSetChanged();
		final ChannelInfo channelInfo=(ChannelInfo) adapter.getItemData(position);
		if(channelInfo!=null){
			LiveProgramInfo currentProgramInfo=null;
			if(!IDFTextUtil.isNull(EPGListMap.get(channelInfo.getResourceCode()))){
				currentProgramInfo=EPGListMap.get(channelInfo.getResourceCode()).get(0);
			}

			// Playback starts only once the channel's current program is known; a tap before the
			// program reply only highlights the row.
			if(currentProgramInfo!=null){
				final int videoType=channelInfo.getVideoType();
				final String resourceCode=channelInfo.getResourceCode();
				final String channelName=channelInfo.getChannelName();
				final String eventName=currentProgramInfo.getEventName();
				channelInfo.getChannelType();
				final Intent intent=new Intent();
				intent.setAction(getString(R.string.activity_liveplayergroup));
				final Bundle bundle=new Bundle();
				bundle.putString("curChannelResourceCode", resourceCode);
				bundle.putString("channelName", channelName);
				bundle.putString("programName", eventName);
				bundle.putInt("sourceType",6);
				bundle.putInt("videoType", videoType);
				bundle.putInt("playType", PlayType.VOB.getValue());
				// fmt is 1 for videoType 0 and 2 for any other value.
				if(videoType==0){
					bundle.putInt("fmt",1);
				}else{
					bundle.putInt("fmt",2);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
}
