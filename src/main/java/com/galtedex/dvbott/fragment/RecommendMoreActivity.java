/*
 * Shows one catalog's content as a paged grid, either VOD assets or live channel brands depending
 * on the catalogType extra. onCreate reads the intent extras, initView picks one of two grids with
 * its adapter, and page 1 is requested. Later pages are requested when ScrollLoader calls back on
 * scroll. getSelectedCatalogMovies sends each request through IDFManager, and the reply arrives on
 * mHandler, which fills the adapter in use and passes the paging figures back to the loader.
 * isloading and the progress dialog pBar are shared by the request side and the handler. Tapping a
 * cell starts the VOD player or the playback player through intent actions read from string
 * resources.
 */
package com.galtedex.dvbott.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.fragment.pojo.RecommendItem;
import com.galtedex.dvbott.util.ScrollLoader;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.requestparameters.GetAssetListParameters;
import com.galtedex.util.IDFTextUtil;

import java.util.List;

public class RecommendMoreActivity extends Activity{
	private TextView tvBack;
	private TextView tvCatalogName;
	private GridView moviesGridView;
	private String catalogName;//栏目名称
	private String catalogId;//栏目ID
	/**
	 * A value of 1 selects the VOD grid and MovieAdapter, and any other value selects the live
	 * grid and LiveAdapter. The value is read once in onCreate and checked again for every reply.
	 */
	private int catalogType = 1;//菜单点播类型
	/**
	 * Rows asked for per page in both modes, so page 3 covers items 61 to 90.
	 */
	private static final int VOD_PAGE_SIZE = 30;
	/**
	 * Only one of the two adapters is created in initView, the one matching catalogType. The other
	 * stays null.
	 */
	private MovieAdapter movieAdapter;
	private LiveAdapter liveAdapter;
	private LayoutInflater mInflater;
	private Dialog pBar;
	private ScrollLoader loader;
	/**
	 * True from the moment a page request is sent until GET_VOD_ASSETERLIST_COMPLETE or
	 * CLOSE_PROGRAMDIALOG arrives. Scroll-triggered loads are ignored while it is set, so only one
	 * page request runs at a time.
	 */
	private Boolean isloading = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_more_layout);
		mInflater = LayoutInflater.from(this);
		// The dialog is built before the first request so that getSelectedCatalogMovies can show
		// it straight away.
		pBar = new Dialog(this, R.style.mProgressDialog);
		pBar.setContentView(R.layout.progress_dialog);
		catalogName = getIntent().getStringExtra("catalogName");
		catalogId = getIntent().getStringExtra("catalogId");
		// catalogType is read before initView because initView branches on it to choose the grid
		// and adapter.
		catalogType = getIntent().getIntExtra("catalogType", 1);
		initView();
		// Page 1 is requested here without waiting for any scroll.
		getSelectedCatalogMovies(1,catalogId);
	}
	
	private void initView(){
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCatalogName = (TextView) findViewById(R.id.tv_recommend_title);
		if (!TextUtils.isEmpty(catalogName)) {
			tvCatalogName.setText(catalogName);
		}
		if (catalogType==1) {
			moviesGridView =(GridView) findViewById(R.id.grid_recommand);
			// Both grids live in the same layout, so the unused one is set to GONE to leave
			// exactly one on screen.
			findViewById(R.id.grid_recommand).setVisibility(View.VISIBLE);
			findViewById(R.id.movie_gird_view).setVisibility(View.GONE);
			movieAdapter = new MovieAdapter();
			moviesGridView.setAdapter(movieAdapter);
	
		}else{
			moviesGridView =(GridView) findViewById(R.id.movie_gird_view);
			findViewById(R.id.grid_recommand).setVisibility(View.GONE);
			findViewById(R.id.movie_gird_view).setVisibility(View.VISIBLE);
			liveAdapter = new LiveAdapter();
			moviesGridView.setAdapter(liveAdapter);
		}
		// The loader watches the chosen grid and calls loadData with a page number. The handler
		// keeps it up to date through setCurPage and setPageCount.
		loader = new ScrollLoader(RecommendMoreActivity.this, moviesGridView,
				new ScrollLoader.CallBack() {
					@Override
					public void loadData(int pageNo) {
						// A scroll that arrives while a request is still pending does nothing, and
						// the page it asked for is not queued.
						if (!isloading) {
							if (pBar != null && !pBar.isShowing()){
								pBar.show();
							}
						
							Log.e("RecommendMore","ScrollLoader: pageNo--"+pageNo);
							getSelectedCatalogMovies(pageNo,catalogId);
						}
					}
				});
	}
 
   /**
    * Marks the screen as loading and shows the dialog, then builds a query for one page of
    * catalogId with queryType 0 and empty-string filters. The call returns right away, and the
    * result arrives later on mHandler as a message. The same request serves both modes, and the
    * handler decides whether to read the asset list or the channel brand list.
    */
   private void getSelectedCatalogMovies(int curPage,String catalogId){
	   
	   isloading = true;//加载中
	   if (pBar != null && !pBar.isShowing()){
		   pBar.show();
	   }
	    GetAssetListParameters parameters = new GetAssetListParameters();
		parameters.setPageSize(VOD_PAGE_SIZE);
		parameters.setCurPage(curPage);
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		parameters.setQueryType(0);
		parameters.setCatalogId(catalogId);
		parameters.setAssetType("");
		parameters.setOriginName("");
		parameters.setPublishDate("");
		parameters.setOrderTag("");
		IDFManager.getSelectedCatalogMovies(parameters, this, mHandler);
   }
	/**
	 * Built with the no-argument constructor while the activity is being created, so it binds to
	 * the main thread's looper and handleMessage can touch views directly.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// GET_VOD_ASSETERLIST_COMPLETE carries an AssetListJson. A page-1 reply clears the
			// adapter first, so a reload shows fresh rows and no duplicates.
			case IDFManager.GET_VOD_ASSETERLIST_COMPLETE:
				AssetListJson result = (AssetListJson)msg.obj;
				if (result!=null) {
					if (catalogType==1) {
						if (1 == result.getCurPage()) {
							if (!IDFTextUtil.isNull(movieAdapter)) {
								movieAdapter.removeAllDatas();
								movieAdapter.notifyDataSetChanged();
								
							} else {
								movieAdapter = new MovieAdapter();
							}
						}
						if (!IDFTextUtil.isNull(result.getAssetList())
								&& !IDFTextUtil.isNull(movieAdapter)) {
							movieAdapter.addNewData(result.getAssetList());
							// Paging is updated only when the reply holds a list. For example, a
							// reply with curPage 2 and pageCount 5 tells the loader that pages 3
							// to 5 remain.
							loader.setCurPage(result.getCurPage());
							loader.setPageCount(result.getPageCount());
						}
					}else {
						if (1 == result.getCurPage()) {
							if (!IDFTextUtil.isNull(liveAdapter)) {
								liveAdapter.removeAllDatas();
								liveAdapter.notifyDataSetChanged();
								
							} else {
								liveAdapter = new LiveAdapter();
							}
						}
						if (!IDFTextUtil.isNull(result.getChannelbrandList())
								&& !IDFTextUtil.isNull(liveAdapter)) {
							liveAdapter.addNewData(result.getChannelbrandList());
							loader.setCurPage(result.getCurPage());
							loader.setPageCount(result.getPageCount());
						}
					}
					if (pBar != null && pBar.isShowing()) {
						pBar.dismiss();
						
					}
				}
			
				// Cleared on every GET_VOD_ASSETERLIST_COMPLETE, including one with a null result,
				// so scrolling can request again.
				isloading = false;//加载完成
				break;
				
			// CLOSE_PROGRAMDIALOG only ends the loading state. Rows already shown are kept.
			case IDFManager.CLOSE_PROGRAMDIALOG:
				if (pBar != null && pBar.isShowing()) {
					pBar.dismiss();
					
				}
				isloading = false;//加载完成
				break;

			default:
				break;
			}
		}
	};
	
	
	/**
	 * Renders AssetListInfo items. getCount reports the size of the datas list inherited from
	 * CommonAdapter.
	 */
	public class MovieAdapter extends CommonAdapter{
		@Override
		public int getCount() {
			if (datas == null) {
			}
			return datas.size();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// A new cell is inflated only when the grid has none to recycle. Otherwise the
			// ViewHolder stored as the tag saves repeating the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.recommend_video_grid,
						null);
				holder.mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
				holder.mVideoTitle = (TextView) convertView
						.findViewById(R.id.video_title);
				holder.mResourceCode =(CustormImageView) convertView.findViewById(R.id.resource_code);
				
				convertView.setTag(holder); 
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Items in this adapter must be AssetListInfo, or this cast fails.
			final AssetListInfo recommendItem = (AssetListInfo) getItemData(position);
			if (!IDFTextUtil.isNull(recommendItem)
					&& !IDFTextUtil.isNull(holder)) {
				if (!IDFTextUtil.isNull(recommendItem.getAssetName())) {
					holder.mVideoTitle.setText(recommendItem.getAssetName());
				} else {
					holder.mVideoTitle.setText("");
				}
				final List<Poster> posterInfo = recommendItem.getPosterInfo();
				//首页推荐默认返回的海报是3:4，丢横屏图
				String url = "";
					// Picks the first poster whose width/height ratio is strictly between 0.666
					// and 0.814. For example, 300x400 gives 0.75 and is taken, while 1280x720
					// gives 1.78 and is skipped. A height of 0 gives Infinity or NaN, which fails
					// both tests, so that poster is skipped too.
					if (!IDFTextUtil.isNull(posterInfo)&& !IDFTextUtil.isNull(posterInfo.get(0))) {
					for (Poster p : posterInfo) {
						float posterScale = p.getWidth()*1.0f/p.getHeight();
						if (posterScale > 0.666F
								&& posterScale < 0.814F) {
							
							url = p.getLocalPath();
							break;
						}
					}
				}
				
				// The default drawable is set whenever no poster matched, so a recycled cell does
				// not keep the previous item's image.
				if (!TextUtils.isEmpty(url)) {
					holder.mRecommandPoster.setImageHttpUrl(url);
				}else {
					holder.mRecommandPoster.setImageResource(R.drawable.recommand_video_default);
				}
				// The listener is set again on every bind, so a recycled cell always opens the
				// item now at this position, which the closure captures.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent videoPlayerIntent  = new Intent();
						videoPlayerIntent.setAction(getString(R.string.activity_vodplayergroup));
						String posterUrl = null;
						String resourceCode = recommendItem.getResourceCode();
						String title = recommendItem.getAssetName();
						List<Poster> posterInfo1 = posterInfo;
						// The player receives the first poster's path, not the 3:4 one chosen for
						// the grid.
						if (!IDFTextUtil.isNull(posterInfo1)&& !IDFTextUtil.isNull(posterInfo1.get(0).getLocalPath())) {
							posterUrl = posterInfo1.get(0).getLocalPath();
						}
						int videoType = recommendItem.getVideoType();
						int playType = recommendItem.getPlayType();
						int contentType = recommendItem.getType();
						String assetId = recommendItem.getAssetID();
						videoPlayerIntent.putExtra(
								"resourceCode", resourceCode);
						videoPlayerIntent.putExtra("assetID",
								assetId);
						videoPlayerIntent.putExtra("assertTitle", title);
						videoPlayerIntent.putExtra("posterUrl", posterUrl);
						videoPlayerIntent.putExtra("sourceType", 2);
						videoPlayerIntent.putExtra("type", contentType);
						videoPlayerIntent.putExtra("videoType", videoType);
						videoPlayerIntent.putExtra("playType", playType);
						// productCode is added only when the asset carries a product. Otherwise
						// the extra is left out.
						if(recommendItem.getProduct()!=null){
							videoPlayerIntent.putExtra("productCode", recommendItem.getProduct().getProductCode());
						}
                       
						startActivity(videoPlayerIntent);
					}
				});
			} else {
				// A null item gets a freshly inflated transparent cell with no holder tag and no
				// click listener.
				convertView = mInflater.inflate(R.layout.video_item_transparent,
						parent, false);
				convertView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	
	
	/**
	 * Renders Channelbrand items in the live grid. Every cell opens the playback player for that
	 * brand's time span.
	 */
	public class LiveAdapter extends CommonAdapter{
		@Override
		public int getCount() {
			if (datas == null) {
			}
			return datas.size();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.recommend_live_grid,
						null);
				holder.mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
				holder.mVideoTitle = (TextView) convertView
						.findViewById(R.id.video_title);
				holder.mResourceCode =(CustormImageView) convertView.findViewById(R.id.resource_code);
				// mVideoAspect exists only in the live layout and shows the brand's remark.
				holder.mVideoAspect=(TextView) convertView.findViewById(R.id.video_aspect);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final  Channelbrand channelbrand = (Channelbrand) getItemData(position);
			String posterUrl = null;
			// Takes the first poster whatever its shape. If there is no usable poster, posterUrl
			// stays null and the default drawable is shown.
			List<Poster> posterInfo = channelbrand.getPoster();
			if (!IDFTextUtil.isNull(posterInfo)&& !IDFTextUtil.isNull(posterInfo.get(0))) {
				posterUrl = channelbrand.getPoster().get(0)
						.getLocalPath();
			}
			holder.mVideoTitle.setText(channelbrand.getBrandName());
			holder.mVideoAspect.setText(channelbrand.getRemark());
			if (!TextUtils.isEmpty(posterUrl)) {
				holder.mRecommandPoster.setImageHttpUrl(posterUrl);
			}else {
				holder.mRecommandPoster.setImageResource(R.drawable.recommand_video_default);
			}
			// Playback is started with the brand ID, the channel resource code, the begin and end
			// times and PlayType.PLAYBACK.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent PlayBackIntent = new Intent();
					PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
					PlayBackIntent.putExtra(
							"brandID",
							channelbrand.getBrandID());
					PlayBackIntent.putExtra(
							"resourceCode",
							channelbrand.getChannelResourceCode());
					PlayBackIntent.putExtra(
							"beginTime",channelbrand.getBeginTime());
					PlayBackIntent.putExtra(
							"endTime",channelbrand.getEndTime());
					PlayBackIntent.putExtra(
							"assertTitle",
							channelbrand.getBrandName());
					PlayBackIntent.putExtra("playType",
							PlayType.PLAYBACK.getValue());
					startActivity(PlayBackIntent);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Shared by both adapters. mVideoAspect is filled only by LiveAdapter.
	 */
	public static class ViewHolder {
		CustormImageView mRecommandPoster;
		TextView mVideoTitle;
		CustormImageView mResourceCode;
		TextView mVideoAspect;

	}
	
	
	/**
	 * Builds one standalone live cell from a RecommendItem, hiding the resource-code image and
	 * adding 23 pixels of right padding. It opens the playback player with the same extras
	 * LiveAdapter uses.
	 */
	public View initLivePage(final RecommendItem recommendItem) {
		RelativeLayout convertView;
		convertView = (RelativeLayout) mInflater.inflate(
				R.layout.recommend_live_grid, null);
		CustormImageView mRecommandPoster = (CustormImageView) convertView
				.findViewById(R.id.recommand_poster);
		TextView mVideoTitle = (TextView) convertView
				.findViewById(R.id.video_title);
		TextView mVideoAspect=(TextView)convertView.findViewById(R.id.video_aspect);
		CustormImageView mResourceCode =(CustormImageView) convertView
				.findViewById(R.id.resource_code);
		mResourceCode.setVisibility(View.GONE);
		// With a null item the cell is returned empty and with no click listener.
		if (recommendItem != null) {
			mVideoTitle.setText(recommendItem.getResourceName());
			mVideoAspect.setText(recommendItem.getRemark());
			String url = recommendItem.getPosterUrl();
			if (!TextUtils.isEmpty(url)) {
				// An empty URL leaves the layout's own image in place, because no default drawable
				// is set here.
				mRecommandPoster.setImageHttpUrl(url);// 设置推荐的Url
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent PlayBackIntent = new Intent();
					PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
					PlayBackIntent.putExtra(
							"brandID",
							recommendItem.getBrandID());
					PlayBackIntent.putExtra(
							"resourceCode",
							recommendItem.getResourceCode());
					PlayBackIntent.putExtra(
							"beginTime",recommendItem.getBeginTime());
					PlayBackIntent.putExtra(
							"endTime",recommendItem.getEndTime());
					PlayBackIntent.putExtra(
							"assertTitle",
							recommendItem.getResourceName());
					PlayBackIntent.putExtra("playType",
							PlayType.PLAYBACK.getValue());
					startActivity(PlayBackIntent);
				}
			});
		}
		convertView.setPadding(0, 0, 23, 0);
		return convertView;
	}
	
/**
 * 首页推荐点播列表
 */
	public View initVodPage(final RecommendItem recommendItem) {
		// Builds one standalone VOD cell from a RecommendItem, hiding the resource-code image. It
		// has 14 pixels of right padding, narrower than the live cell's 23.
		RelativeLayout convertView;
		convertView = (RelativeLayout) mInflater.inflate(
				R.layout.recommend_video_grid, null);
		CustormImageView mRecommandPoster = (CustormImageView) convertView
				.findViewById(R.id.recommand_poster);
		TextView mVideoTitle = (TextView) convertView
				.findViewById(R.id.video_title);
		CustormImageView mResourceCode =(CustormImageView) convertView
				.findViewById(R.id.resource_code);
		mResourceCode.setVisibility(View.GONE);
		if (recommendItem != null) {
			mVideoTitle.setText(recommendItem.getResourceName());
			String url = recommendItem.getPosterUrl();
			if (!TextUtils.isEmpty(url)) {
				mRecommandPoster.setImageHttpUrl(url);// 设置推荐的Url
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent videoPlayerIntent  = new Intent();
					videoPlayerIntent.setAction(getString(R.string.activity_vodplayergroup));
					videoPlayerIntent.putExtra(
							"resourceCode",
							recommendItem.getResourceCode());
					videoPlayerIntent.putExtra(
							"assetID",
							recommendItem.getAssetID());
					videoPlayerIntent.putExtra(
							"assertTitle",
							recommendItem.getResourceName());
					videoPlayerIntent
							.putExtra(
									"posterUrl",
									recommendItem.getPosterUrl());
					videoPlayerIntent.putExtra("sourceType",
							2);
					// type and videoType come from enum getters, so a RecommendItem whose getType
					// or getVideoType returns null throws here when clicked.
					videoPlayerIntent.putExtra("type",
							recommendItem.getType().getValue());
					// The play type is always PlayType.VOD here, whereas MovieAdapter passes the
					// item's own play type.
					videoPlayerIntent.putExtra("playType",
							PlayType.VOD.getValue());
					videoPlayerIntent.putExtra("videoType",
							recommendItem.getVideoType().getValue());
					startActivity(videoPlayerIntent);
				}
			});
		}
		convertView.setPadding(0, 0, 14, 0);
		return convertView;
	}
	
}
