/*
 * A fragment that lists recommended channel brand programmes, in grids for today and the next
 * weekday, or in one grid of brands of a given type when a "brandType" argument is supplied.
 * onCreateView captures today's week index and starts one network request; the asynchronous
 * callbacks fill the grid adapters and hide or show the today and tomorrow sections. When today's
 * recommendations are empty or fully loaded, the callback chains a single request for the
 * following weekday into the second grid. A separate list adapter, fed through setChannels, shows
 * Channelbrand or ProgramInfo rows with a look-back, live or booking state. Tapping any item
 * starts the playback activity through an intent action.
 */
package com.galtedex.dvbott.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.tv.util.Utility;
import com.galtedex.dvbott.util.ScrollLoader;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.dvbott.view.NonScrollGridView;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ChannelInfo;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ChannelbrandsJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.vod.LiveProgramInfo;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetChannelbrandParameters;
import com.galtedex.transport.tianwei.dto.ChannelBrandListByTypeJson;
import com.galtedex.transport.tianwei.requestparameters.GetChannelBrandListByTypeParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveHotChannelFragment extends Fragment {
	private static final String TAG = "LiveHotChannelFragment";
	private int hotSelectedEpgListIndex = -1;
	private Map<String, List<LiveProgramInfo>> EPGListMap = new HashMap<String, List<LiveProgramInfo>>();
	private List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	private ListView hotChannelStationsListView;
	private Pram pram = new Pram();
	/**
	 * Starts at 50, but onCreateView sets it to 1000 before any request is made, so every request
	 * in this class asks for 1000 items per page.
	 */
	private int pagesize = 50;
	private Activity mActivity;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Channelbrand> hotChannelbrandList;// 热门栏目数据.
	private ScrollLoader recommandBrandLoaderGrid;
	private int todayHotChannelbrandListCount;
	private GridView hotChannelGridView;
	private ProgressBar mProgressDialog;
	private BrandChannelAdapter adapter;
	private ChannelBrandsAdapter hotAdapter;
	/**
	 * Today's week index, read once in onCreateView. Callbacks compare a response's weekIdx
	 * against it to tell today's results from next-day results.
	 */
	private int weekIndex;
	private Button liveRecommedDateTip;
	private Button tomorrowLiveRecommedDateTip;
	private int mWeekIdx;// 自动加载下一天热门直播推荐值.
	private RelativeLayout todayRelative;
	private RelativeLayout tomorrowRelative;
	private NonScrollGridView todayGridView;
	private NonScrollGridView tomorrowGridView;
	private BrandChannelAdapter tomorrowAdapter;
	/**
	 * hotAdapter is only assigned in initView, so this must be called after onCreateView has run.
	 * The passed list replaces the field and is appended to the list adapter's data.
	 */
	public void setChannels(List<ChannelInfo> channels) {
		this.channels = channels;
		hotAdapter.addNewData(this.channels);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The pram key and value are copied only when both arguments are present. Otherwise pram
		// keeps its empty default.
		if(getArguments() != null && getArguments().containsKey("pramkey") && getArguments().containsKey("pramvalue")){
			pram.setPramKey(getArguments().getString("pramkey"));
			pram.setPramValue(getArguments().getString("pramvalue"));
		}
		// -1 means no type was given, which selects the recommendation mode for the rest of the
		// fragment.
		brandType = getArguments() != null ? getArguments().getInt("brandType", -1) : -1;
		mContext = getActivity();
		mActivity = getActivity();
		mInflater = LayoutInflater.from(mContext);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_hot_channel_fragment_layout, container,false);
		initView(view);
		weekIndex = Utility.getNowWeekIndex();
		// One large page means today's recommendations usually arrive in a single response, which
		// lets the last-page check in getRecommandBrand trigger the next-day load straight away.
		pagesize = 1000;
		liveRecommedDateTip.setVisibility(View.VISIBLE);
		// Recommendation mode requests page 1 for today. Type mode loads one list and hides both
		// the date tip and the tomorrow section, because that mode never fills them.
		if(brandType == -1){
			getRecommandBrand(1, pagesize, weekIndex);
		}else{
			getBrandByType(brandType);
			liveRecommedDateTip.setVisibility(View.GONE);
			tomorrowRelative.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Also read by the ScrollLoader callback and the scroll listener, so paging only ever happens
	 * in recommendation mode (-1).
	 */
	private int brandType= -1;
	/**
	 * Must run before any request is sent, because the callbacks use the progress bar, grids and
	 * adapters assigned here. Both grid adapters start empty.
	 */
	private void initView(View v) {
		mProgressDialog = (ProgressBar) v.findViewById(R.id.video_list_loading_bar);
		hotChannelStationsListView = (ListView) v.findViewById(R.id.hot_channel_stations_list_view);
		hotAdapter = new ChannelBrandsAdapter();
		hotChannelStationsListView.setAdapter(hotAdapter);
		todayRelative = (RelativeLayout) v.findViewById(R.id.rl_today_hot_channel);
		tomorrowRelative = (RelativeLayout) v.findViewById(R.id.rl_tomorrow_hot_channel);
		tomorrowLiveRecommedDateTip = (Button) v.findViewById(R.id.live_recommed_date_tip_tomorrow);
		todayGridView = (NonScrollGridView) v.findViewById(R.id.hot_channel_stations_gridView);
		tomorrowGridView = (NonScrollGridView) v.findViewById(R.id.hot_channel_stations_gridView_tomorrow);
		adapter = new BrandChannelAdapter();
		tomorrowAdapter = new BrandChannelAdapter();
		todayGridView.setAdapter(adapter);
		tomorrowGridView.setAdapter(tomorrowAdapter);
		// onCreateView sets this button's visibility right after initView returns, so it has to be
		// looked up here.
		liveRecommedDateTip = (Button) v.findViewById(R.id.live_recommed_date_tip);
		// The ScrollLoader asks for further pages of today's grid through loadData(pageNo).
		// Requests always use today's weekIndex and the current pagesize.
		recommandBrandLoaderGrid = new ScrollLoader(mContext, todayGridView, new ScrollLoader.CallBack() {
			@Override
			public void loadData(int pageNo) {
				if(brandType == -1){
					getRecommandBrand(pageNo, pagesize, weekIndex);
				}
			}
		});
		todayGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (brandType == -1 && !IDFTextUtil.isNull(hotChannelbrandList)) {
					IDFTextUtil.isNull(hotChannelbrandList.get(firstVisibleItem));
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();// 将此Fragment转为后台Fragment
	}

	@Override
	public void onResume() {
		super.onResume();// 将此Fragment转为前台Fragment
	}

	// 按栏目类型获取栏目列表.
	private void getBrandByType(int type) {
		// Fetches brands of one type and shows them in the today grid. The progress bar is shown
		// in onStart and hidden in both onComplete and onError.
		GetChannelBrandListByTypeParams params = new GetChannelBrandListByTypeParams();
		params.setBrandType(type);
		IDFMsisAgent.getInstance().GetChannelBrandListByType(params, new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						mProgressDialog.setVisibility(View.GONE);
						ChannelBrandListByTypeJson json = (ChannelBrandListByTypeJson) jsonBean;
						// A non-zero ret, or a null brand list, leaves the grid as it was. The
						// progress bar is still hidden.
						if (json.getRet() == 0) {
							ArrayList<Channelbrand> channelbrandList = json.getChannelbrand();
							if (channelbrandList != null) {
								todayGridView.setVisibility(View.VISIBLE);
								hotChannelStationsListView.setVisibility(View.GONE);
								if (adapter == null) {
									adapter = new BrandChannelAdapter();
									todayGridView.setAdapter(adapter);
								}
								// Clearing before adding means a repeated call replaces the grid
								// contents instead of appending duplicates.
								adapter.removeAllDatas();
								adapter.addNewDatas(channelbrandList);
							}
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						mProgressDialog.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						mProgressDialog.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 推荐接口
	 * 
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页请求数量
	 */
	private void getRecommandBrand(final int pageNo, int pageSize,final int weekIdx) {
		// Requests one page of recommended brands for the weekday weekIdx. Its callback routes the
		// items to the today or tomorrow grid and may chain one request for the next weekday.
		GetChannelbrandParameters parameters = new GetChannelbrandParameters();
		parameters.setPageSize(pageSize);
		parameters.setCurPage(pageNo);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setChannelResourceCode("");
		// With weekIdx 0 no play day is sent, so the request carries no day filter.
		if (weekIdx != 0) {
			parameters.setPlayDay(weekIdx + "");
		}
		IDFMsisAgent.getInstance().getChannelbrand(parameters,new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						mProgressDialog.setVisibility(View.GONE);
						ChannelbrandsJson result = (ChannelbrandsJson) baseJsonBean;
						// A null result or non-zero ret does nothing beyond hiding the progress
						// bar.
						if (result != null) {
							if (result.getRet() == 0) {
								if (result.getChannelbrand() != null&& result.getChannelbrand().size() > 0) {
									Gson gson = new Gson();
									gson.toJson(result.getChannelbrand());
									hotChannelStationsListView.setVisibility(View.GONE);
									todayGridView.setVisibility(View.VISIBLE);	
									//weekIdx 等于 weekIndex 表示当天，其他表示下一天....
									if(weekIdx == weekIndex){
										if (adapter == null) {
											adapter = new BrandChannelAdapter();
											todayGridView.setAdapter(adapter);
										}
										// Today's adapter appends rather than replacing, so pages
										// delivered through the ScrollLoader accumulate in the
										// grid.
										adapter.addNewDatas(result.getChannelbrand());
										adapter.notifyDataSetChanged();
									}else{
										// The tomorrow section is only made visible once a
										// next-day response actually has items.
										tomorrowRelative.setVisibility(View.VISIBLE);
										tomorrowLiveRecommedDateTip.setVisibility(View.VISIBLE);
										if (tomorrowAdapter == null) {
											tomorrowAdapter = new BrandChannelAdapter();
											tomorrowGridView.setAdapter(tomorrowAdapter);
										}
										tomorrowAdapter.addNewDatas(result.getChannelbrand());
										tomorrowAdapter.notifyDataSetChanged();
									}
									//和当天无数据的情况相同...
									if ((result.getCurPage() == result.getPageCount())&& weekIdx == Utility.getNowWeekIndex()) {
										recommandBrandLoaderGrid.setCurPage(1);
										recommandBrandLoaderGrid.setPageCount(result.getPageCount());
										// Week index 7 wraps to 1. Any other index moves to the
										// next value, e.g. 3 becomes 4.
										if (weekIndex == 7) {
											mWeekIdx = 1;
										} else {
											mWeekIdx = weekIndex + 1;
										}
										getRecommandBrand(1, pagesize, mWeekIdx);
									}
								} else {
									// An empty today result hides the today section and asks for
									// the next weekday instead. An empty next-day result only
									// hides the tomorrow section, with no further request.
									if(weekIdx == weekIndex){
										todayRelative.setVisibility(View.GONE);
										if (weekIndex == 7) {
											mWeekIdx = 1;
										} else {
											mWeekIdx = weekIndex + 1;
										}
										getRecommandBrand(1, pagesize, mWeekIdx);
									}else{
										tomorrowRelative.setVisibility(View.GONE);
									}
								}
							}
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						mProgressDialog.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						mProgressDialog.setVisibility(View.GONE);										
					}
				});
	}
	/**
	 * Grid cell adapter for Channelbrand items, recycling cells through ViewHolder tags. Every
	 * view is reset on each bind (empty text, no drawable), so a reused cell never shows the
	 * previous item's values.
	 */
	private class BrandChannelAdapter  extends CommonAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.live_channel_brand_gridview_item, null);
				holder = new ViewHolder();
				holder.brandChannelName = (TextView) convertView.findViewById(R.id.live_channel_brand_channelname);
				holder.brandName = (TextView) convertView.findViewById(R.id.live_channel_brand_name);
				holder.brandImg = (ImageView) convertView.findViewById(R.id.live_channel_brand_img);
				holder.brandTime = (TextView) convertView.findViewById(R.id.live_channel_brand_time);
				holder.brandWeekday = (TextView) convertView.findViewById(R.id.live_channel_brand_weekday);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String imagePath = null;
			String startTime = null;
			String channelName = null;
			String programName = null;
			String playDay = null;
				Object data = datas.get(position);
				Log.d("908449", "datas size,position:"+datas.size()+","+position);
				// Items of any other type leave every field null, so the recycled cell's views are
				// cleared and no new listener is attached.
				if(data instanceof Channelbrand){
					Channelbrand channelbrand1 = (Channelbrand) data;
					 final Channelbrand channelbrandFinal = channelbrand1; // 方便内部类引用.
					List<Poster> posters = channelbrand1.getPoster();
					// Only the first poster's local path is used for the image.
					if (!IDFTextUtil.isNull(posters)&& !IDFTextUtil.isNull(posters.get(0))) {
						imagePath = channelbrand1.getPoster().get(0).getLocalPath();
					}
					startTime = channelbrand1.getBeginTime(); 
					channelName = channelbrand1.getChannelName();
					programName = channelbrand1.getBrandName();
					playDay = channelbrand1.getPalyDay();

					// The listener is replaced on every bind, so a recycled cell always launches
					// the item now at its position. The intent carries the brand id, resource
					// code, begin and end times, title and the playback type.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent PlayBackIntent = new Intent();
							PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
							PlayBackIntent.putExtra("brandID",
									channelbrandFinal.getBrandID());
							PlayBackIntent.putExtra("resourceCode",
									channelbrandFinal
											.getChannelResourceCode());
							PlayBackIntent.putExtra("beginTime",channelbrandFinal.getBeginTime());
							PlayBackIntent.putExtra("endTime",channelbrandFinal.getEndTime());
							PlayBackIntent.putExtra("assertTitle", channelbrandFinal.getBrandName());
							PlayBackIntent.putExtra("playType", PlayType.PLAYBACK.getValue());
							Log.e("LiveHotChannelFragment", "Channelbrand===>resourceCode:"+channelbrandFinal.getChannelResourceCode()+"//brandID:"+channelbrandFinal.getBrandID());
							startActivity(PlayBackIntent);
						}
					});
				}

				// Cancelling the pending display task stops an earlier load for this recycled
				// ImageView from landing after the drawable is cleared.
				if (!IDFTextUtil.isNull(imagePath)) {
					ImageLoader.getInstance().displayImage(imagePath, holder.brandImg);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(holder.brandImg);
					holder.brandImg.setImageDrawable(null);
				}
				if (!IDFTextUtil.isNull(channelName)) {
					holder.brandChannelName.setText(channelName);
				} else {
					holder.brandChannelName.setText("");
				}
				if (!IDFTextUtil.isNull(programName)) {
					holder.brandName.setText(programName);
				} else {
					holder.brandName.setText("");
				}
				if (!IDFTextUtil.isNull(startTime)) {
					holder.brandTime.setText(startTime);
				} else {
					holder.brandTime.setText("");
				}
				if (!IDFTextUtil.isNull(playDay)) {
					holder.brandWeekday.setText(playDay);
				} else {
					holder.brandWeekday.setText("");
				}
			
			return convertView;
		}

	}
	
	/**
	 * List row adapter for mixed data. Channelbrand items are handled directly, and every other
	 * item is cast to ProgramInfo, so the data may only hold those two types.
	 */
	public class ChannelBrandsAdapter extends CommonAdapter {
		public ChannelBrandsAdapter() {

		}

		/**
		 * Appends the given items and refreshes the list in one call.
		 */
		public void addParmDatas(List parmDatas) {
			addNewData(parmDatas);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HotViewHolder holder;
			if (convertView == null) {
				holder = new HotViewHolder();
				convertView = mInflater.inflate(R.layout.hot_live_list_item,
						null);
				holder.convertView = convertView;
				holder.hot_channel_name = (TextView) convertView.findViewById(R.id.hot_current_channel_name);
				holder.hot_channel_image = (CustormImageView) convertView.findViewById(R.id.hot_channel_image);
				holder.hot_program_name = (TextView) convertView.findViewById(R.id.hot_program_name);
				holder.hot_play_date = (TextView) convertView.findViewById(R.id.hot_program_date);
				holder.hot_program_state = (TextView) convertView.findViewById(R.id.hot_program_state);
				convertView.setTag(holder);
			} else {
				holder = (HotViewHolder) convertView.getTag();
			}

			final ProgramInfo programInfo;
			final Channelbrand channelbrand;
			String imagePath = null;
			String startTime = null;
			String channelName = null;
			String programName = null;
			String endTime = null;
			Channelbrand channelbrand1 = null;
			ProgramInfo programInfo1 = null;
			Object data = datas.get(position);
			if (data instanceof Channelbrand) {
				channelbrand1 = (Channelbrand) data;
				channelbrand = channelbrand1;
				List<Poster> posters = channelbrand1.getPoster();
				if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0))) {
					imagePath = channelbrand1.getPoster().get(0).getLocalPath();
				}
				startTime = channelbrand1.getBeginTime();
				channelName = channelbrand1.getChannelName();
				programName = channelbrand1.getBrandName();
				endTime = channelbrand1.getEndTime();

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent PlayBackIntent = new Intent();
						PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
						PlayBackIntent.putExtra("brandID",channelbrand.getBrandID());
						PlayBackIntent.putExtra("resourceCode",channelbrand.getChannelResourceCode());
						PlayBackIntent.putExtra("beginTime",channelbrand.getBeginTime());
						PlayBackIntent.putExtra("endTime",channelbrand.getEndTime());
						PlayBackIntent.putExtra("assertTitle",channelbrand.getBrandName());
						PlayBackIntent.putExtra("playType", PlayType.PLAYBACK.getValue());
						// Only Channelbrand rows add a videoType extra. ProgramInfo rows send
						// their program id under "brandID".
						PlayBackIntent.putExtra("videoType", channelbrand.getVideoType());
						Log.e("LiveHotChannelFragment", "Channelbrand===>resourceCode:"+channelbrand.getChannelResourceCode()+"//brandID:"+channelbrand.getBrandID());
						mActivity.startActivity(PlayBackIntent);
					}
				});

			} else {
				programInfo1 = (ProgramInfo) data;
				programInfo = programInfo1;
				List<Poster> posters = programInfo1.getPoster();
				if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0))) {
					imagePath = programInfo1.getPoster().get(0).getLocalPath();
				}
				startTime = programInfo1.getBeginTime();
				// For ProgramInfo rows the channel ID is shown in the channel name view.
				channelName = programInfo1.getChannelID();
				programName = programInfo1.getEventName();
				endTime = programInfo1.getEndTime();

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent PlayBackIntent = new Intent();
						PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
						PlayBackIntent.putExtra("brandID",programInfo.getProgramId());
						PlayBackIntent.putExtra("resourceCode",programInfo.getChannelResourceCode());
						PlayBackIntent.putExtra("beginTime",programInfo.getBeginTime());
						PlayBackIntent.putExtra("endTime",programInfo.getEndTime());
						PlayBackIntent.putExtra("assertTitle", programInfo.getEventName());
						PlayBackIntent.putExtra("playType", PlayType.PLAYBACK.getValue());
						Log.e("LiveHotChannelFragment", "programInfo===>resourceCode:"+programInfo.getChannelResourceCode()+"//brandID:"+programInfo.getProgramId());
						mActivity.startActivity(PlayBackIntent);
					}
				});
			}
			if (!IDFTextUtil.isNull(imagePath)) {
				holder.hot_channel_image.setImageHttpUrl(imagePath);
			}
			if (!IDFTextUtil.isNull(channelName)) {
				holder.hot_channel_name.setText(channelName);
			}
			if (!IDFTextUtil.isNull(programName)) {
				holder.hot_program_name.setText(programName);
			}
			holder.hot_program_name.setText(programName);
			
			if (startTime != null) {
				holder.hot_play_date.setText(startTime);
			}
			// Both times stay 0 unless begin and end are both present. With 0, the current time is
			// already past the end time, so such rows show the look-back label.
			long startTime1 = 0;
			long endTime1 = 0;
			if (!IDFTextUtil.isNull(endTime) && !IDFTextUtil.isNull(startTime)) {
				startTime1 = Utility.dealTimeToMillis(startTime);
				endTime1 = Utility.dealTimeToMillis(endTime);
			}
			// The current time is shifted by MyApplication.deltatime seconds. Example: a programme
			// from 10:00 to 11:00 with an adjusted now of 10:30 shows the live label, and one at
			// 11:05 shows look-back.
			long nowTime = System.currentTimeMillis() + MyApplication.deltatime * 1000L;
			if (nowTime > endTime1) {
				holder.hot_program_state.setText(R.string.look_back);
			} else if ((startTime1 <= nowTime) && (nowTime < endTime1)) {
				holder.hot_program_state.setText(R.string.play_on_live);
			} else if ((startTime1 >= nowTime)) {
				if (data instanceof Channelbrand) {
					channelbrand1 = (Channelbrand) data;
				} else {
					ProgramInfo programInfoTemp = (ProgramInfo) data;
					if (programInfoTemp.getIsBook() == 0) {
						holder.hot_program_state.setText(R.string.book);
					} else if (1 == programInfoTemp.getIsBook()) {
						holder.hot_program_state.setText(R.string.booked);
					}
				}
			}
			return convertView;
		}

	}

	/**
	 * Views of one hot_live_list_item row, stored as that row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	public final class HotViewHolder {
		public TextView hot_channel_name;
		public CustormImageView hot_channel_image;
		public TextView hot_program_name;
		public TextView hot_play_date;
		public TextView hot_program_state;
		public View convertView;
	}
	/**
	 * Views of one live_channel_brand_gridview_item cell, stored as the cell's tag by
	 * BrandChannelAdapter.
	 */
	class ViewHolder {
		TextView brandChannelName;// 专题存储频道名称
		ImageView brandImg;
		TextView brandName;
		TextView brandTime;
		TextView brandWeekday;
	}

}
