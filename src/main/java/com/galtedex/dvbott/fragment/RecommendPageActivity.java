/*
 * Builds a recommendation home screen: a rotating poster carousel at the top (a ViewPager on
 * phones, a GalleryExt on pads) and, below it, a vertical stack of catalog sections, each made of
 * a title row and a grid or horizontal strip of items. onCreate asks IDFManager for the top
 * recommendations and for the catalog list, and both answers arrive as messages on mHandler. For
 * the carousel, mHandler rebuilds it and starts one detail request per entry; those requests fill
 * topMediaInfoMap by position, and a tap on the carousel reads that map to open the playback or
 * VOD player. For the catalogs, mHandler reserves two hidden child slots per catalog and requests
 * each catalog's resources; each answer replaces slots 2*index and 2*index+1. The same handler
 * drives the carousel's auto-advance and the pull-to-refresh reload, so carousel positions,
 * headResources indexes and map keys must stay aligned.
 */
package com.galtedex.dvbott.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.base.panel.TopBar;
import com.galtedex.base.panel.TopBarPanel;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.adapter.CommonAdapter;
import com.galtedex.dvbott.adapter.RecommendTopViewPagerAdapter;
import com.galtedex.dvbott.adapter.RecommendTopViewPagerAdapter.UpdateUI;
import com.galtedex.dvbott.fragment.pojo.RecommendItem;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.video.widget.GalleryExt;
import com.galtedex.dvbott.video.widget.LVGalleryAdapter;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.dvbott.view.ElasticScrollView;
import com.galtedex.dvbott.view.ElasticScrollView.OnRefreshListener;
import com.galtedex.dvbott.view.NonScrollGridView;
import com.galtedex.enums.AssetType;
import com.galtedex.enums.PanelView;
import com.galtedex.enums.PlayType;
import com.galtedex.enums.VideoType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ChannelbrandJson;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.special.SpecialAct;
import com.galtedex.transport.dto.vod.AssetDetailJson;
import com.galtedex.transport.dto.vod.AssetInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.AssetListJson;
import com.galtedex.transport.dto.vod.Catalog;
import com.galtedex.transport.dto.vod.CatalogJson;
import com.galtedex.transport.dto.vod.IndexRem;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.dto.vod.RecommendResourceJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetAssetDetailParameters;
import com.galtedex.transport.requestparameters.GetChannelbrandInfoParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements UpdateUI so the top pager adapter can call updateUI(position, ...) to bind a page,
 * and OnClickListener for the title text and the two gallery arrow areas.
 */
public class RecommendPageActivity extends BaseActivity implements
		OnClickListener, UpdateUI{
	protected TopBarPanel topBarPanel;
	private RelativeLayout recommendTopView;//顶部的推荐区域
	protected Activity mActivity;//当前的Activity的引用
	private ViewPager recomendViewPager;//顶部推荐区域的图片轮播演示控件
	private LayoutInflater mInflater;
	/**
	 * Phone carousel container; emptied and refilled with a newly inflated carousel on every
	 * top-recommend response.
	 */
	private RelativeLayout topViewAboveRecommend;
	/**
	 * Holds exactly two children per catalog, the title row at 2*index and the item list at
	 * 2*index+1, so catalogs can be filled in any order.
	 */
	private LinearLayout recommendColumnsLlyt;
	/**
	 * Indicator dots inside the inflated phone carousel layout; one dot is added per headResources
	 * entry.
	 */
	private LinearLayout recommendTopDots;
	/**
	 * Indicator dots for the pad gallery, rebuilt by createTopwayPoint.
	 */
	private LinearLayout dotLayout;
	private RelativeLayout galleryLayout;
	/**
	 * Phone dots indexed by carousel position modulo mCount.
	 */
	private ArrayList<ImageView> dots;
	/**
	 * Pad dots, indexed the same way as dots.
	 */
	private ArrayList<ImageView> topwaydots;
	/**
	 * On pads a VOD-style strip shows at most 7 cards; on phones MovieAdapter shows one fewer, 6.
	 */
	private static final int VOD_COUNT = 7;
	/**
	 * On pads a live strip shows at most 5 cards; on phones LiveAdapter shows 4.
	 */
	private static final int LIVE_COUNT = 5;
	private TextView recommendName;
	private RecommendTopViewPagerAdapter mRecommandViewPagerAdapter;
	private GalleryExt galleryExt;
	private LVGalleryAdapter galleryAdapter;
	private ElasticScrollView mainScrollView;
	/**
	 * Carousel entries; replaced on each top-recommend response, and its indexes are the keys of
	 * topMediaInfoMap.
	 */
	private List<IndexRem> headResources = new ArrayList<IndexRem>();
	private TextView viewPagerName;
	/**
	 * Number of carousel entries, set in initTopViewPager; every pager and gallery position is
	 * reduced modulo this value to find an entry.
	 */
	private int mCount = 0;
	/**
	 * Index of the phone dot currently highlighted, which is also the previously selected entry
	 * when the next page is selected.
	 */
	private int lastIndex = 0;
	/**
	 * Index of the highlighted pad dot, updated in the gallery selection listener.
	 */
	private int topwayLastIndex =0; 
	private Session session = Session.getInstance();
	/**
	 * Its order defines the catalog index sent as arg1 and used for the column slots.
	 */
	private List<Catalog> recommendCatalogList = null;
	/**
	 * Filled in catalog order by initDifferentCatalogs and read by index for section titles and
	 * the More intents.
	 */
	private List<String> catalogNames = new ArrayList<String>();
	/**
	 * The lists in these four fields are overwritten by every catalog response in
	 * analysisOneCatalog.
	 */
	private List<AssetListInfo> recommendAssetListInfo = null;
	private List<ProgramInfo> recommendProgramInfo = null;
	private List<SpecialAct> recommendSpecialAct = null;
	private List<Channelbrand> recommendChannelbrand = null;
	/**
	 * Maps carousel position to the detail object fetched for it, a Channelbrand or an AssetInfo;
	 * created by the first detail response and cleared when a new top list arrives.
	 */
	private Map<Integer, Object> topMediaInfoMap = null;
	/**
	 * Counts taps on the title text; see onClick.
	 */
	private int click = 0;
	
	/**
	 * Local message codes share one switch with IDFManager's codes, so their values must differ
	 * from those.
	 */
	private final int refresh =0;
	private final int turnRight =1000;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread and every case
	 * below runs there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// GET_TOP_RECOMMEND_COMPLETE carries the top recommendation list,
			// GET_VOD_CATALOG_COMPLETE the catalog list, and GET_SPECIFIC_CATALOG_RESOURCES_COMPLETE
			// one catalog's resources, with the catalog index in arg1.
			case IDFManager.GET_TOP_RECOMMEND_COMPLETE:
				RecommendResourceJson data = (RecommendResourceJson) msg.obj;
				// The old list is emptied and the map cleared because map keys were positions in
				// the previous list and would point at the wrong entries.
				headResources.removeAll(headResources);
				if(topMediaInfoMap != null){
					topMediaInfoMap.clear();
				}
				headResources = data.getIndexRemList();
				// The old carousel must be removed first, otherwise each refresh would stack
				// another carousel in the container.
				topViewAboveRecommend.removeAllViews();
				initTopViewPager();
				break;
			case IDFManager.GET_VOD_CATALOG_COMPLETE:
				if(recommendCatalogList != null){
					// Empties the previous catalog list before the reference is replaced by the
					// new one.
					recommendCatalogList.removeAll(recommendCatalogList);
				}
				recommendCatalogList = ((CatalogJson)msg.obj).getCatalog();
				if (recommendCatalogList != null && recommendCatalogList.size() > 0) {
					// Removing all sections before reserving new placeholders keeps the 2*index
					// slot layout valid; this must happen before initDifferentCatalogs sends
					// requests whose answers insert by index.
					recommendColumnsLlyt.removeAllViews();
					initRecommendColumns();
					initDifferentCatalogs();
				}
				break;
			case IDFManager.GET_SPECIFIC_CATALOG_RESOURCES_COMPLETE:			
				AssetListJson result = (AssetListJson) msg.obj;
				// arg1 carries the catalog index that initDifferentCatalogs passed with the
				// request.
				int catalogIndex = msg.arg1;		
				analysisOneCatalog(result, catalogIndex);				
				break;
			// Posted by the refresh thread after its 2-second sleep; both requests are re-sent and
			// the pull indicator is closed at once, before their answers arrive.
			case refresh:
				IDFManager.getTopRecommend(mActivity, mHandler);
				IDFManager.getCatalog(mActivity, mHandler,1,0);
				mainScrollView.onRefreshComplete();
				break;
			case turnRight://右翻页
				// Drops any queued duplicate so only one advance chain is pending.
				mHandler.removeMessages(turnRight);
				turnRightViewPager();
				break;
			}
		}

	};

	/**
	 * Advances the pager by one page with animation and queues the next advance 3000 ms later, so
	 * after the first 8000 ms delay the carousel moves every 3 seconds; with mCount 4 starting at
	 * item 400 the next item is 401, entry 1.
	 */
	private void turnRightViewPager() {
		if(recomendViewPager!=null){
			recomendViewPager.setCurrentItem(recomendViewPager.getCurrentItem()+1,true);
			mHandler.removeMessages(turnRight);
			mHandler.sendEmptyMessageDelayed(turnRight, 3000);
		}
	}

	//重写设置当前Activity显示的界面的View
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, and initRecommendView relies on
		// findViewById against this layout.
		setContentView(R.layout.recommend_first_layout);
		super.onCreate(savedInstanceState);
		mActivity = this;
		mInflater = LayoutInflater.from(mActivity);
		initRecommendView();
		// Both answers arrive on mHandler, which builds the carousel and the catalog sections.
		IDFManager.getTopRecommend(mActivity,mHandler);
		IDFManager.getCatalog(mActivity, mHandler,1,0);
	}
	
	//初始化一级页面的顶部的海报部分
	protected void initTopViewPager(){
		// Inflates a new carousel layout on every call; the caller has already removed the
		// previous one.
		recommendTopView = (RelativeLayout) mInflater.inflate(
				R.layout.recommand_layout, null);
		recomendViewPager = (ViewPager) recommendTopView.findViewById(R.id.view_pager);
		try {
			//通过反射获取私有变量mScroller来设置ViewPager滑动动画的时长
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			// If the field lookup or assignment throws, the exception is swallowed and the pager
			// keeps its default scroller and animation timing.
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(recomendViewPager.getContext());
			mScroller.set(recomendViewPager, scroller);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {}
		recommendTopDots = (LinearLayout) recommendTopView.findViewById(R.id.dotsLayout);//初始化指示器容器
		viewPagerName = (TextView) recommendTopView.findViewById(R.id.bottom_shadow_pager);

		mCount = headResources.size();//设置需要的View的个数为数据源的长度
		// One page view is inflated per entry; the adapter receives these views and the entry
		// count.
		ArrayList<View> views = new ArrayList<View>(mCount);//初始化轮播使用的View
		
		for (int i = 0; i < mCount; i++) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			views.add(inflater.inflate(R.layout.recommend_topgallery_item, null));//添加轮播的单元界面
		}
		// The adapter is not set yet, so getCurrentItem is 0 here and dot 0 becomes the
		// highlighted dot.
		createPointImg();//创建选中的指示器图片标志
		
		mRecommandViewPagerAdapter = new RecommendTopViewPagerAdapter(views,mCount);//初始化适配器
		recomendViewPager.setAdapter(mRecommandViewPagerAdapter);
		mRecommandViewPagerAdapter.setUpdateUI(this);//设置刷新界面的接口
		// A multiple of mCount is used as the start item so position modulo mCount maps to entry 0
		// and matches the highlighted dot; with mCount 5 the start is 500, and 500 % 5 is 0.
		recomendViewPager.setCurrentItem(mCount*100);//设置轮播的初始位置
		topViewAboveRecommend.addView(recommendTopView);//添加轮播部分到顶部海报区域
		
		//获取名称
		int count = headResources.size();//获取轮播的个数
		for(int i = 0; i < count; i++) {//遍历获取轮播的数据,将其名称加载出来				
			// Each entry's detail is fetched asynchronously, filling topMediaInfoMap and the
			// entry's name by position.
			getTopPosterMoveDetail(headResources.get(i).getResourceType(), headResources.get(i).getResourceCode(), i);
		}
		
		if(mCount!=1){//当数据源长度不为1时开启自动轮播
			mHandler.sendEmptyMessageDelayed(turnRight, 8000);//开启右翻页
			RecommendTopPageChangeListener recommendTopPageChangeListener = new RecommendTopPageChangeListener();
		    // The page listener is attached only in this branch, so with a single entry the dots
		    // and name are not updated on selection.
		    recomendViewPager.setOnPageChangeListener(recommendTopPageChangeListener);
		}
		
		// The gallery shares the same list object as the pager, so names set later by the detail
		// callbacks appear in both.
		galleryAdapter.setData((ArrayList<IndexRem>) headResources);//设置GalleryView适配器的数据
		galleryAdapter.notifyDataSetChanged();
		if( galleryExt != null && galleryAdapter.getCount()>0){
			// Selection 1001 matches the dot chosen in createTopwayPoint; with mCount 4, 1001 % 4
			// is 1, so entry 1 and dot 1 start highlighted.
			galleryExt.setSelection(1001);
		}
		// Must run after mCount is set, because the number of dots and the focused dot come from
		// it.
		createTopwayPoint();
	};

	//控制顶部推荐海报的显示
	@SuppressWarnings("deprecation")
	private void setData(int position) {
		//获取轮播适配器中当前位置的View
		RecommendTopViewPagerAdapter.ViewHolder mViewHolder = mRecommandViewPagerAdapter.getViewByPosition(position);
		
		// When the adapter returns no holder for this position, nothing is bound.
		if (mViewHolder != null) {
			// The listener is replaced every time the page is bound; position is already an entry
			// index, since onPageSelected reduces it modulo mCount before calling updateUI.
			mViewHolder.clickView.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					//根据资源类型和position进入相应的内容
					if(headResources!= null && headResources.size()>0){
						recommendEnterVideoPlayer(position,headResources.get(position).getResourceType());
					}else{
						IDFToast.makeTextShort(mActivity, R.string.check_network);
					}
					
				}
			});
			
			if (headResources != null && headResources.size() > 0) {
				List<Poster> mPostes = new ArrayList<Poster>();
				// Only the first poster's local path is used; a missing list or first poster falls
				// back to the default image.
				IndexRem one=headResources.get(position);
				mPostes=one.getPoster();
				String mUrl = null;
				if (!IDFTextUtil.isNull(mPostes) && !IDFTextUtil.isNull(mPostes.get(0))) {
						mUrl = mPostes.get(0).getLocalPath();
				}
				if (!TextUtils.isEmpty(mUrl)) {
					mViewHolder.postView.setImageHttpUrl(mUrl);									 				
				} else {
					mViewHolder.postView.setImageResource(R.drawable.default_poster);
				}
			}
		}
	}
	
	/**根据资源类型，跳转到播放界面
	 * 
	 * @param pos 需要传递的信息集合的key
	 * @param type 类型
	 */
	private void recommendEnterVideoPlayer(int pos, int type) {
		Intent newIntent= new Intent();
		// Types 1, 3 and 4 expect a Channelbrand in topMediaInfoMap and type 2 an AssetInfo; if
		// that detail has not arrived yet the tap opens nothing.
		switch (type) {
		case 1:
		case 3:
		case 4:
			if(topMediaInfoMap!=null && topMediaInfoMap.get(pos)!=null && topMediaInfoMap.get(pos) instanceof Channelbrand){
			Channelbrand channelbrand = (Channelbrand) topMediaInfoMap.get(pos);
			Intent PlayBackIntent = new Intent();
			// The playback screen is addressed by an action string from resources and receives the
			// brand, channel resource code and time window.
			PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
			PlayBackIntent.putExtra("brandID", channelbrand.getBrandID());
			PlayBackIntent.putExtra("resourceCode", channelbrand.getChannelResourceCode());
			PlayBackIntent.putExtra("beginTime", channelbrand.getBeginTime());
			PlayBackIntent.putExtra("endTime", channelbrand.getEndTime());
			PlayBackIntent.putExtra("assertTitle", channelbrand.getBrandName());
			PlayBackIntent.putExtra("playType",PlayType.PLAYBACK.getValue());
			PlayBackIntent.putExtra("videoType", channelbrand.getVideoType());
			mActivity.startActivity(PlayBackIntent);			
			}
			break;
		case 2:
			if(topMediaInfoMap!=null && topMediaInfoMap.get(pos) instanceof AssetInfo){
			AssetInfo assetInfo = (AssetInfo) topMediaInfoMap.get(pos);
			Intent videoPlayerIntent = new Intent();
			videoPlayerIntent.setAction(getString(R.string.activity_vodplayergroup));
			videoPlayerIntent.putExtra("resourceCode",assetInfo.getResourceCode());
			videoPlayerIntent.putExtra("assetID", assetInfo.getAssetID());
			videoPlayerIntent.putExtra("assertTitle", assetInfo.getAssetName());
			// posterUrl is added only when the asset has a first poster.
			if (!IDFTextUtil.isNull(assetInfo.getPosterInfo())
					&& !IDFTextUtil.isNull(assetInfo.getPosterInfo().get(0)))
				videoPlayerIntent.putExtra("posterUrl", assetInfo.getPosterInfo().get(0).getLocalPath());
			videoPlayerIntent.putExtra("sourceType", 2);
			videoPlayerIntent.putExtra("type", assetInfo.getType());
			videoPlayerIntent.putExtra("playType",PlayType.VOD.getValue());
			videoPlayerIntent.putExtra("videoType",assetInfo.getVideoType());
			mActivity.startActivity(videoPlayerIntent);
			}
		break;
		}
	}

	private void createPointImg() {
		// A single LayoutParams object of 30 by 30 is shared by every dot.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				30, 30);
		dots = new ArrayList<ImageView>();
		ImageView dot = null;
		for (int i = 0; i < mCount; i++) {
			if (i != 0) {
				layoutParams.setMargins(0, 0, 0, 0);
			}
			dot = new ImageView(mActivity);
			// The dot matching the current item modulo mCount is highlighted and recorded in
			// lastIndex so the page listener can grey it later.
			if (i == (recomendViewPager.getCurrentItem() % mCount)) {
				dot.setImageResource(R.drawable.focus_dot_img);
				lastIndex = i;
			} else {
				dot.setImageResource(R.drawable.gray_dot_img);
			}
			recommendTopDots.addView(dot, layoutParams);
			dots.add(dot);
		}
	}
	

	private void createTopwayPoint() {
		// Small 15 by 15 dots for the pad gallery, with a left margin of 10 set once the second
		// dot is reached.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				15, 15);
		topwaydots = new ArrayList<ImageView>();
		ImageView dot = null;
		// Cleared first so repeated top-recommend responses do not accumulate dots.
		dotLayout.removeAllViews();
		for (int i = 0; i < mCount; i++) {
			if (i != 0) {
				layoutParams.setMargins(10, 0, 0, 0);
			}
			dot = new ImageView(mActivity);
			// Uses the same 1001 the gallery is set to in initTopViewPager, so the highlighted dot
			// matches the selected item.
			if (i == (1001 % mCount)){
				dot.setImageResource(R.drawable.focus_dot_img);
				topwayLastIndex = i;
			}else{ 
				dot.setImageResource(R.drawable.gray_dot_img);
			}
			dotLayout.addView(dot, layoutParams);
			topwaydots.add(dot);
		}
	}
	//初始化界面
	private void initRecommendView() {
		
		//初始化顶部栏
		topBarPanel = (TopBarPanel) findViewById(R.id.top_bar);
		TopBar topBar = new TopBar("", "",
				PanelView.GONE, PanelView.GONE,
				PanelView.VISIBLE, PanelView.GONE,	PanelView.GONE,"");
		topBarPanel.setActionBar(topBar);
		
		// These containers must be found before the first top-recommend or catalog message, since
		// the handler writes into them without null checks.
		topViewAboveRecommend = (RelativeLayout) findViewById(R.id.pager_layout);
		recommendColumnsLlyt = (LinearLayout) findViewById(R.id.recommendItem);
		galleryLayout = (RelativeLayout) findViewById(R.id.recommend_gallery_layout);
		dotLayout = (LinearLayout) findViewById(R.id.topway_dotsLayout);
		
		galleryExt = (GalleryExt) findViewById(R.id.recommend_gallery);
		// The gallery adapter is created empty here; initTopViewPager later gives it data, so this
		// method must run before the first top-recommend response, as onCreate ensures.
		galleryAdapter = new LVGalleryAdapter(this);
		galleryExt.setAdapter(galleryAdapter);
		galleryExt.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			//根据点击位置进入对应的播放界面
				if(headResources!= null && headResources.size()>0){
					// Gallery positions are reduced modulo mCount to find the entry, the same
					// mapping used for the pager.
					recommendEnterVideoPlayer(position%mCount,headResources.get(position%mCount).getResourceType());
				}else{
					IDFToast.makeTextShort(mActivity, R.string.check_network);
				}
			}
		});
		
		galleryExt.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The previous dot is greyed and the new one highlighted; with mCount 4, gallery
				// position 1002 selects entry 2.
				int pos = arg2%mCount;
				if (topwayLastIndex != pos) {
					 topwaydots.get(topwayLastIndex).setImageResource(R.drawable.gray_dot_img);
		         }
				 topwaydots.get(pos).setImageResource(R.drawable.focus_dot_img);
				 topwayLastIndex = pos;
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// The two shadow areas act as arrows; onClick steps the gallery back or forward.
		findViewById(R.id.left_shadow).setOnClickListener(this);
		findViewById(R.id.right_shadow).setOnClickListener(this);
		
		//根据是否为Pad版本选择轮播的模式
		if(MyApplication.packageType.isPad()){
			topViewAboveRecommend.setVisibility(View.GONE);
			galleryLayout.setVisibility(View.VISIBLE);
		}
		else{
			topViewAboveRecommend.setVisibility(View.VISIBLE);//需要顶部的推荐区域
			galleryLayout.setVisibility(View.GONE);
		}
		recommendName = (TextView) findViewById(R.id.tv_name);
		recommendName.setText(R.string.rb_recommend);//设置"推荐"字样
		// Taps on the title are counted in onClick.
		recommendName.setOnClickListener(this);
		mainScrollView = (ElasticScrollView)findViewById(R.id.main_scrollview);
		mainScrollView.setonRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
					// The sleep runs on a separate thread so the UI stays responsive; the message
					// is still sent if the sleep is interrupted.
					Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Posting through mHandler moves the reload back onto the main thread.
						Message message = mHandler.obtainMessage(refresh);
						mHandler.sendMessage(message);
					}
				});
				thread.start();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {//Activity的生命周期中的资源清除函数
		// ImageLoader's caches belong to the library's shared singleton, so these calls empty them
		// for the whole process, not just this screen.
		ImageLoader.getInstance().clearDiscCache();  
		ImageLoader.getInstance().clearMemoryCache();  
		// Removes pending advance and refresh messages so they do not reach views of a destroyed
		// activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		
	}
	
	@Override
	public void onClick(View view) {//按键事件处理
		final int id = view.getId();
		
		//将用户点击“推荐”的次数统计起来,第3次点击即进入系统设置
		if (id == R.id.tv_name) {
			// click is 0 and then 1 on the first two taps, and each of those taps increments it;
			// the third tap sees 2, opens settings and resets the count to 0.
			if (click >= 2) {
				Intent intent = new Intent();
				intent.setAction(getString(R.string.activity_systemsettinng));
				startActivity(intent);
				click = 0;
			} else {
				click++;
			}
		} else if (id == R.id.left_shadow) {
			// Only the pad gallery layout shows these two arrow areas.
			galleryExt.movePrev();
		} else if (id == R.id.right_shadow) {
			galleryExt.moveNext();
		}
	}

	//跳转到用户中心
	private void goToPerson() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_usercenter));
		startActivity(intent);
	}
	
	//跳转到搜索界面
	private void goToSearch() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_search));
		startActivity(intent);
	}

	//刷新指定位置的海报
	@Override
	public void updateUI(int position, boolean isUpdateUIAfterDownloadData) {
		// Callback from the pager adapter; the boolean is not used and the page is bound through
		// setData.
		setData(position);
	}
	
	//初始化推荐栏目的占位View,每个栏目占标题和列表两个位置
	private void initRecommendColumns() {
		// Two hidden placeholders per catalog let addViewToRecommendColumns replace slots by index
		// whatever order answers come in; 3 catalogs give 6 children, and catalog 2 later fills
		// children 4 and 5.
		int len = recommendCatalogList.size();
		for (int index = 0; index < len; index++) {
			View emptyTx = new View(mActivity);
			emptyTx.setVisibility(View.GONE);
			View emptyTx2 = new View(mActivity);
			emptyTx2.setVisibility(View.GONE);
			recommendColumnsLlyt.addView(emptyTx);
			recommendColumnsLlyt.addView(emptyTx2);
		}
	}
	
	//初始化各个推荐目录并请求其资源
	private void initDifferentCatalogs() {
		// Names are collected afresh in the same loop that sends the requests.
		catalogNames.clear();
		int len = recommendCatalogList.size();
		for (int index = 0; index < len; index++) {
			Catalog recommendCatalog = recommendCatalogList.get(index);
			if (recommendCatalog != null) {
				catalogNames.add(recommendCatalog.getColumnName());
				// The index travels with the request and returns as msg.arg1, tying the response
				// to its slots and name.
				IDFManager.getSpecificCatalogResources(mActivity, mHandler,index,recommendCatalog.getColumnID());
			}
		}
	}
	
	//初始化VOD的推荐界面
	private void initVodRecommend(List<AssetListInfo> recommendAssetListInfos ,final int index) {
		ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
		RecommendItem recommendItem = null;
		
		//将资源列表的内容转换到内部定义的一种对象中
		for (int i = 0; i < recommendAssetListInfos.size(); i++) {
			String imageUrl = null;
			
			List<Poster> posters = recommendAssetListInfos.get(i).getPosterInfo();
			// A poster URL is taken only when the list passes the isNull check and the first
			// poster has a local path; otherwise imageUrl stays null and the card keeps its layout
			// image.
			if(!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath())){
				//只有存在宽高比在该范围内的竖版海报时才使用第一张海报
				for(Poster poster : posters){
					// Float division gives the width-to-height ratio: 300 by 400 gives 0.75, which
					// passes, and 400 by 300 gives 1.33, which fails. A height of 0 gives Infinity
					// or NaN, which fail both comparisons.
					float rate = poster.getWidth()*1.0f /poster.getHeight();
					if(rate > 0.666f && rate < 0.814f){
						imageUrl = posters.get(0).getLocalPath();
						break;
					}
				}
			}
			final String name = recommendAssetListInfos.get(i).getAssetName();
			final String resourceCode = recommendAssetListInfos.get(i).getResourceCode();
			recommendItem = new RecommendItem(imageUrl, name, resourceCode,
					AssetType.getEnum(recommendAssetListInfos.get(i).getType()),
					VideoType.getEnum(recommendAssetListInfos.get(i).getVideoType()),
					recommendAssetListInfos.get(i).getAssetID(),
					recommendAssetListInfos.get(i).getSummaryShort());
			recommendItems.add(recommendItem);
		}
		//栏目标题
		RelativeLayout moreTextView = (RelativeLayout) mInflater.inflate(R.layout.recommand_film_text, null);
		final TextView textTitle = (TextView) moreTextView.findViewById(R.id.recommand_film_title);
		textTitle.setText(catalogNames.get(index));
		
		//跳转到点击查看更多内容
		TextView tvRecommendMore=(TextView)moreTextView.findViewById(R.id.tv_more);
		// More opens RecommendMoreActivity for this catalog; catalogType is 1 here and 2 in the
		// other three section builders.
		tvRecommendMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecommendPageActivity.this,RecommendMoreActivity.class);
				intent.putExtra("catalogName", catalogNames.get(index));
				intent.putExtra("catalogId", recommendCatalogList.get(index).getColumnID());
				intent.putExtra("catalogType", 1);
				startActivity(intent);
			}
		});
		
		//显示电影列表的GridView
		RelativeLayout mView = null;
		mView = (RelativeLayout) mInflater.inflate(R.layout.movie_gridview, null);
		NonScrollGridView movieGridView = (NonScrollGridView) mView.findViewById(R.id.movie_gird_view);
		LinearLayout horizontalListView=(LinearLayout)mView.findViewById(R.id.movie_horizontal_view);
		HorizontalScrollView mScrollView=(HorizontalScrollView)mView.findViewById(R.id.movie_horizontal_scrollview);
		MovieAdapter movieAdapter = new MovieAdapter();
		movieAdapter.addNewData(recommendItems);
		
		// Pads get standalone cards in a horizontal strip, capped at VOD_COUNT; phones get the
		// grid adapter, which caps at 6. With 10 items a pad shows 7 and a phone 6, and with 3
		// items both show 3.
		if(MyApplication.packageType.isPad()){
			int count = VOD_COUNT;
			if(recommendItems.size()>VOD_COUNT){
				count = VOD_COUNT;
			}else{
				count = recommendItems.size();
			}
			for(int i =0 ; i < count ; i++){
				horizontalListView.addView(initVodPage(recommendItems.get(i)));
			}
			movieGridView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
		}
		else{
			movieGridView.setAdapter(movieAdapter);
			mScrollView.setVisibility(View.GONE);
			movieGridView.setVisibility(View.VISIBLE);
		}
		// The built views replace the placeholders at 2*index and 2*index+1.
		addViewToRecommendColumns(index, moreTextView, mView);
		// Notified after the adapter is attached on phones; on pads the adapter is not attached
		// and this has no visible effect.
		movieAdapter.notifyDataSetChanged();
	}

	private void initLiveRecommend(
			List<Channelbrand> recommendChannelbrands,
			final int index) {
		// Each Channelbrand becomes a RecommendItem carrying brand ID, time window and remark for
		// the playback screen.
		ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
		RecommendItem recommendItem = null;
		
		//将直播内容列表转换到内定的对象中
		for (int i = 0; i < recommendChannelbrands.size(); i++) {
			String imageUrl = null;
			
			List<Poster> posters = recommendChannelbrands.get(i).getPoster();
			if(!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath())){
				imageUrl = posters.get(0).getLocalPath();
			}
			final String name = recommendChannelbrands.get(i).getBrandName();
			final String resourceCode = recommendChannelbrands.get(i).getChannelResourceCode();
			final String brand = recommendChannelbrands.get(i).getBrandID();
			final VideoType videoType = VideoType.getEnum(recommendChannelbrands.get(i).getVideoType());
			final String beginTime = recommendChannelbrands.get(i).getBeginTime();
			final String endTime = recommendChannelbrands.get(i).getEndTime();
			final String remark = recommendChannelbrands.get(i).getRemark();
			recommendItem = new RecommendItem(imageUrl, name, resourceCode, AssetType.PACKAGE,
					videoType, brand, beginTime, endTime,remark);
			recommendItems.add(recommendItem);
		}
		RelativeLayout moreTextView = (RelativeLayout) mInflater.inflate(R.layout.recommand_film_text, null);
		final TextView textTitle = (TextView) moreTextView.findViewById(R.id.recommand_film_title);
		textTitle.setText(catalogNames.get(index));
		TextView tvRecommendMore=(TextView)moreTextView.findViewById(R.id.tv_more);
		tvRecommendMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecommendPageActivity.this,RecommendMoreActivity.class);
				intent.putExtra("catalogName", catalogNames.get(index));
				intent.putExtra("catalogId", recommendCatalogList.get(index).getColumnID());
				intent.putExtra("catalogType", 2);
				startActivity(intent);
			}
		});
		
		//放直播列表的布局View
		RelativeLayout mView = null;
		// Live sections use a different layout with a plain GridView instead of NonScrollGridView.
		mView = (RelativeLayout) mInflater.inflate(R.layout.movie_gridview_recommend, null);
		GridView movieGridView = (GridView) mView.findViewById(R.id.movie_gird_view);
		LinearLayout horizontalListView=(LinearLayout)mView.findViewById(R.id.movie_horizontal_view);
		HorizontalScrollView mScrollView=(HorizontalScrollView)mView.findViewById(R.id.movie_horizontal_scrollview);
		LiveAdapter movieAdapter = new LiveAdapter();
		movieAdapter.addNewData(recommendItems);
		
		if(MyApplication.packageType.isPad()){
			// count's starting value is overwritten in both branches; pads show up to LIVE_COUNT
			// cards, so 8 items give 5 on a pad and 4 in the phone grid.
			int count = VOD_COUNT;
			if(recommendItems.size()>LIVE_COUNT){
				count = LIVE_COUNT;
			}else{
				count = recommendItems.size();
			}
			for(int i =0 ; i < count ; i++){
				horizontalListView.addView(initLivePage(recommendItems.get(i)));
			}
			movieGridView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
		}
		else{
			movieGridView.setAdapter(movieAdapter);
			mScrollView.setVisibility(View.GONE);
			movieGridView.setVisibility(View.VISIBLE);
		}
		addViewToRecommendColumns(index, moreTextView, mView);
		movieAdapter.notifyDataSetChanged();
	}

	private void initProgramRecommend(
			List<ProgramInfo> recommendProgramInfos,
			final int index) {
		// Programs are shown with the VOD card and MovieAdapter, so a tap on one opens the VOD
		// player with the program's channel code and asset ID.
		ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
		RecommendItem recommendItem = null;
		for (int i = 0; i < recommendProgramInfos.size(); i++) {
			String imageUrl = null;
			List<Poster> posters = recommendProgramInfos.get(i).getPoster();
			if(!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath())){
				imageUrl = posters.get(0).getLocalPath();
			}
			final String name = recommendProgramInfos.get(i).getEventName();
			final String resourceCode = recommendProgramInfos.get(i).getChannelResourceCode();
			final VideoType videoType = VideoType.getEnum(recommendProgramInfos.get(i).getVideoType());
			final String assetID = recommendProgramInfos.get(i).getAssetID();
			final String eventDesc = recommendProgramInfos.get(i).getEventDesc();
			recommendItem = new RecommendItem(imageUrl, name, resourceCode, AssetType.RESOURCE,
					videoType, assetID, eventDesc);
			recommendItems.add(recommendItem);
		}
		RelativeLayout moreTextView = (RelativeLayout) mInflater.inflate(R.layout.recommand_film_text, null);
		final TextView textTitle = (TextView) moreTextView.findViewById(R.id.recommand_film_title);
		textTitle.setText(catalogNames.get(index));
		TextView tvRecommendMore=(TextView)moreTextView.findViewById(R.id.tv_more);
		tvRecommendMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecommendPageActivity.this,RecommendMoreActivity.class);
				intent.putExtra("catalogName", catalogNames.get(index));
				intent.putExtra("catalogId", recommendCatalogList.get(index).getColumnID());
				intent.putExtra("catalogType", 2);
				startActivity(intent);
			}
		});
		RelativeLayout mView = null;
		mView = (RelativeLayout) mInflater.inflate(R.layout.movie_gridview, null);
		LinearLayout horizontalListView=(LinearLayout)mView.findViewById(R.id.movie_horizontal_view);
		HorizontalScrollView mScrollView=(HorizontalScrollView)mView.findViewById(R.id.movie_horizontal_scrollview);
		NonScrollGridView movieGridView = (NonScrollGridView) mView.findViewById(R.id.movie_gird_view);
		MovieAdapter movieAdapter = new MovieAdapter();
		movieAdapter.addNewData(recommendItems);
		if(MyApplication.packageType.isPad()){
			int count = VOD_COUNT;
			if(recommendItems.size()>VOD_COUNT){
				count = VOD_COUNT;
			}else{
				count = recommendItems.size();
			}
			for(int i =0 ; i < count ; i++){
				horizontalListView.addView(initVodPage(recommendItems.get(i)));
			}
			movieGridView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
		}
		else{
			movieGridView.setAdapter(movieAdapter);
			mScrollView.setVisibility(View.GONE);
			movieGridView.setVisibility(View.VISIBLE);
		}
		addViewToRecommendColumns(index, moreTextView, mView);
		movieAdapter.notifyDataSetChanged();
	}

	private void initSpecialActRecommend(
			List<SpecialAct> specialActs,
			final int index) {
		ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
		RecommendItem recommendItem = null;
		// Special activities reuse the program path: the phone activity URL goes in as the
		// resource code, with SD video type, asset ID "0" and an empty description.
		for (int i = 0; i < specialActs.size(); i++) {
			String imageUrl = null;
			List<Poster> posters = specialActs.get(i).getPoster();
			if(!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath())){
				imageUrl = posters.get(0).getLocalPath();
			}
			final String name = specialActs.get(i).getSpecialActName();
			final String resourceCode = specialActs.get(i).getPhoneActURL();
			final VideoType videoType = VideoType.SD;
			final String assetID = "0";
			final String eventDesc = "";
			recommendItem = new RecommendItem(imageUrl, name, resourceCode, AssetType.RESOURCE,
					videoType, assetID, eventDesc);
			recommendItems.add(recommendItem);
			
		}

		RelativeLayout moreTextView = (RelativeLayout) mInflater.inflate(R.layout.recommand_film_text, null);
		final TextView textTitle = (TextView) moreTextView.findViewById(R.id.recommand_film_title);
		textTitle.setText(catalogNames.get(index));
		TextView tvRecommendMore=(TextView)moreTextView.findViewById(R.id.tv_more);
		tvRecommendMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecommendPageActivity.this,RecommendMoreActivity.class);
				intent.putExtra("catalogName", catalogNames.get(index));
				intent.putExtra("catalogId", recommendCatalogList.get(index).getColumnID());
				intent.putExtra("catalogType", 2);
				startActivity(intent);
			}
		});
		RelativeLayout mView = null;
		mView = (RelativeLayout) mInflater.inflate(R.layout.movie_gridview, null);
		NonScrollGridView movieGridView = (NonScrollGridView) mView.findViewById(R.id.movie_gird_view);
		LinearLayout horizontalListView=(LinearLayout)mView.findViewById(R.id.movie_horizontal_view);
		HorizontalScrollView mScrollView=(HorizontalScrollView)mView.findViewById(R.id.movie_horizontal_scrollview);
		MovieAdapter movieAdapter = new MovieAdapter();
		movieAdapter.addNewData(recommendItems);
		if(MyApplication.packageType.isPad()){
			int count = VOD_COUNT;
			if(recommendItems.size()>VOD_COUNT){
				count = VOD_COUNT;
			}else{
				count = recommendItems.size();
			}
			for(int i =0 ; i < count ; i++){
				horizontalListView.addView(initVodPage(recommendItems.get(i)));
			}
			movieGridView.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
		}
		else{
			movieGridView.setAdapter(movieAdapter);
			mScrollView.setVisibility(View.GONE);
			movieGridView.setVisibility(View.VISIBLE);
		}
		addViewToRecommendColumns(index, moreTextView, mView);
		movieAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加数据到布局里面,需要传一个布局位置
	 * @param index
	 * @param moreTextView
	 * @param mView
	 */
	private void addViewToRecommendColumns(int index,
			RelativeLayout moreTextView, RelativeLayout mView) {
		// The title slot is replaced first; once it is swapped, index*2+1 still points at the list
		// placeholder, so the second replacement lands in the right place. For index 1, child 2
		// becomes the title and child 3 the list.
		if(recommendColumnsLlyt != null && recommendColumnsLlyt.getChildAt(index * 2)!=null)
			 recommendColumnsLlyt.removeViewAt(index * 2);
	    recommendColumnsLlyt.addView(moreTextView, index * 2);
		// A catalog that answers again replaces its own two views instead of adding more.
		if(recommendColumnsLlyt != null && recommendColumnsLlyt.getChildAt(index * 2 + 1)!=null)
			 recommendColumnsLlyt.removeViewAt(index * 2 + 1);
	    recommendColumnsLlyt.addView(mView, index * 2 + 1);
	}
	
	/**
	 * 分析查询的目录资源
	 * @param result
	 * @param index 为那个目录
	 */
	private void analysisOneCatalog(AssetListJson result,int index) {
		// The four lists are read from the response and kept in fields that the next catalog
		// response overwrites.
		recommendAssetListInfo = result.getAssetList();
		recommendProgramInfo = result.getProgramList();
		recommendSpecialAct = result.getSpecialActList();
		recommendChannelbrand = result.getChannelbrandList();

		// Resource type 1 builds VOD assets, 2 programs, 3 special activities and 4 channel
		// brands; other types, or a list that fails the isNull check, leave the hidden
		// placeholders in place.
		switch (result.getResourceType()) {
		case 1:
			if (!IDFTextUtil.isNull(recommendAssetListInfo)) {
				initVodRecommend(recommendAssetListInfo, index);
			}
			break;
		case 2:
			if (!IDFTextUtil.isNull(recommendProgramInfo)) {
				initProgramRecommend(recommendProgramInfo, index);
			}
			break;
		case 3:
			if (!IDFTextUtil.isNull(recommendSpecialAct)) {
				initSpecialActRecommend(recommendSpecialAct, index);
			}
			break;
		case 4:
			if (!IDFTextUtil.isNull(recommendChannelbrand)) {
				initLiveRecommend(recommendChannelbrand, index);
			}
			break;
		}
	}


	//直播的数据适配器
	public class LiveAdapter extends CommonAdapter{

		@Override
		public int getCount() {
        	if(datas==null){
        	}
        	int count;
        	// Shows at most LIVE_COUNT-1, that is 4 items; 2 items show 2.
        	if(datas.size()> LIVE_COUNT-1){
        		count = LIVE_COUNT-1;
        	}else{
        		count = datas.size();
        	}
        	return count;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int index = position;
			ViewHolder holder;
			// Views are recycled with a ViewHolder stored as the tag, so only a new view inflates
			// and looks up its children.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.recommend_live_grid, null);
				holder.mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
				holder.mVideoTitle = (TextView) convertView.findViewById(R.id.video_title);
				holder.mResourceCode = (CustormImageView) convertView.findViewById(R.id.resource_code);
				holder.mVideoAspect = (TextView) convertView.findViewById(R.id.video_aspect);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			RecommendItem recommendItem = (RecommendItem)getItemData(position);
			if(recommendItem != null){
				holder.mVideoTitle.setText(recommendItem.getResourceName());
				holder.mVideoAspect.setText(recommendItem.getRemark());
				String url = recommendItem.getPosterUrl();
				if (!TextUtils.isEmpty(url)) {
					holder.mRecommandPoster.setImageHttpUrl(url);
				}
                // The listener reads the item again by position when tapped and opens the playback
                // screen with its brand, channel code and time window.
                convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						RecommendItem recommendItem = (RecommendItem)getItemData(index);
						Intent PlayBackIntent = new Intent();
						PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
						PlayBackIntent.putExtra("brandID", recommendItem.getBrandID());
						PlayBackIntent.putExtra("resourceCode", recommendItem.getResourceCode());
						PlayBackIntent.putExtra("beginTime", recommendItem.getBeginTime());
						PlayBackIntent.putExtra("endTime", recommendItem.getEndTime());
						PlayBackIntent.putExtra("assertTitle", recommendItem.getResourceName());
						PlayBackIntent.putExtra("playType",PlayType.PLAYBACK.getValue());
						mActivity.startActivity(PlayBackIntent);
					}
				});
			}
			return convertView;
		}
	}
	
	//初始化VOD页面的View
	public View initVodPage(RecommendItem recommendItem){
		// Builds one standalone card for a pad strip; nothing is recycled, and the resource code
		// icon is hidden.
		RelativeLayout convertView = (RelativeLayout) mInflater.inflate(R.layout.recommend_video_grid, null);
		CustormImageView mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
		TextView mVideoTitle = (TextView) convertView.findViewById(R.id.video_title);
		CustormImageView mResourceCode = (CustormImageView) convertView.findViewById(R.id.resource_code);
		mResourceCode.setVisibility(View.GONE);
		if(recommendItem != null){
			mVideoTitle.setText(recommendItem.getResourceName());
			String url = recommendItem.getPosterUrl();
			if (!TextUtils.isEmpty(url)) {
				mRecommandPoster.setImageHttpUrl(url);
			}
            // The listener captures recommendItem and opens the VOD player with the same extras
            // that MovieAdapter's listener sends.
            convertView.setOnClickListener(new OnClickListener() {
				
				public void onClick(View view) {
					Intent videoPlayerIntent = new Intent();
					videoPlayerIntent.setAction(getString(R.string.activity_vodplayergroup));
					videoPlayerIntent.putExtra("resourceCode",recommendItem.getResourceCode());
					videoPlayerIntent.putExtra("assetID", recommendItem.getAssetID());
					videoPlayerIntent.putExtra("assertTitle", recommendItem.getResourceName());
					videoPlayerIntent.putExtra("posterUrl", recommendItem.getPosterUrl());
					videoPlayerIntent.putExtra("sourceType", 2);
					videoPlayerIntent.putExtra("type", recommendItem.getType().getValue());
					videoPlayerIntent.putExtra("playType",PlayType.VOD.getValue());
					videoPlayerIntent.putExtra("videoType",recommendItem.getVideoType().getValue());
					mActivity.startActivity(videoPlayerIntent);
				}
			});
		}
		// Right padding of 14 separates VOD cards in the horizontal strip.
		convertView.setPadding(0, 0, 14, 0);
		return convertView;
	}
	
	//初始化直播页面的View
	public View initLivePage(RecommendItem recommendItem){
		// Pad counterpart of LiveAdapter's row, with the remark shown and the resource code icon
		// hidden.
		RelativeLayout convertView = (RelativeLayout) mInflater.inflate(R.layout.recommend_live_grid, null);
		CustormImageView mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
		TextView mVideoTitle = (TextView) convertView.findViewById(R.id.video_title);
		TextView mVideoAspect = (TextView) convertView.findViewById(R.id.video_aspect);
		CustormImageView mResourceCode = (CustormImageView) convertView.findViewById(R.id.resource_code);
		mResourceCode.setVisibility(View.GONE);
		if(recommendItem != null){
			mVideoTitle.setText(recommendItem.getResourceName());
			mVideoAspect.setText(recommendItem.getRemark());
			String url = recommendItem.getPosterUrl();
			if (!TextUtils.isEmpty(url)) {
				mRecommandPoster.setImageHttpUrl(url);
			}
            convertView.setOnClickListener(new OnClickListener() {
				
				public void onClick(View view) {
					Intent PlayBackIntent = new Intent();
					PlayBackIntent.setAction(getString(R.string.activity_playbackplayergroup));
					PlayBackIntent.putExtra("brandID", recommendItem.getBrandID());
					PlayBackIntent.putExtra("resourceCode", recommendItem.getResourceCode());
					PlayBackIntent.putExtra("beginTime", recommendItem.getBeginTime());
					PlayBackIntent.putExtra("endTime", recommendItem.getEndTime());
					PlayBackIntent.putExtra("assertTitle", recommendItem.getResourceName());
					PlayBackIntent.putExtra("playType",PlayType.PLAYBACK.getValue());
					mActivity.startActivity(PlayBackIntent);				
				}
			});
		}
		// Live cards are spaced with a right padding of 23.
		convertView.setPadding(0, 0, 23, 0);
		return convertView;
	}
	
	//VOD的数据适配器
	public class MovieAdapter extends CommonAdapter{

		@Override
		public int getCount() {
			
        	if(datas==null){
        	}
        	int count;
        	// Shows at most VOD_COUNT-1, that is 6 items.
        	if(datas.size()>VOD_COUNT-1){
        		count = VOD_COUNT-1;
        	}else{
        		count = datas.size();
        	}
        	return count;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int index = position;
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.recommend_video_grid, null);
				holder.mRecommandPoster = (CustormImageView) convertView.findViewById(R.id.recommand_poster);
				holder.mVideoTitle = (TextView) convertView.findViewById(R.id.video_title);
				holder.mResourceCode = (CustormImageView) convertView.findViewById(R.id.resource_code);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Binds title and poster; a card whose item is null keeps its previous content and
			// listener.
			final RecommendItem mRecommendItem = (RecommendItem)getItemData(position);
			if(mRecommendItem != null){
				holder.mVideoTitle.setText(mRecommendItem.getResourceName());
				String url = mRecommendItem.getPosterUrl();
				if (!TextUtils.isEmpty(url)) {
					holder.mRecommandPoster.setImageHttpUrl(url);
				}
                convertView.setOnClickListener(new OnClickListener() {
					
					public void onClick(View view) {
						Intent videoPlayerIntent = new Intent();
						videoPlayerIntent.setAction(getString(R.string.activity_vodplayergroup));
						// The item is fetched again by position at tap time and its fields become
						// VOD player extras.
						RecommendItem recommendItem = (RecommendItem)getItemData(index);
						videoPlayerIntent.putExtra("resourceCode",recommendItem.getResourceCode());
						videoPlayerIntent.putExtra("assetID", recommendItem.getAssetID());
						videoPlayerIntent.putExtra("assertTitle", recommendItem.getResourceName());
						videoPlayerIntent.putExtra("posterUrl", recommendItem.getPosterUrl());
						videoPlayerIntent.putExtra("sourceType", 2);
						videoPlayerIntent.putExtra("type", recommendItem.getType().getValue());
						videoPlayerIntent.putExtra("playType",PlayType.VOD.getValue());
						videoPlayerIntent.putExtra("videoType",recommendItem.getVideoType().getValue());
						mActivity.startActivity(videoPlayerIntent);
					}
				});
			}
			return convertView;
		}
	}
	
	//获取顶部海报对应的详细信息
	public void getTopPosterMoveDetail(int type,String resourceCode,int pos) {
		// Types 1 and 3 look up channel brand info, passing resourceCode as the brand ID, type 2
		// looks up asset detail, and any other type sends no request.
		switch (type) {
		case 1:
		case 3:
			getChannelInfo(resourceCode,pos);
			break;
		case 2:
			initAsset(resourceCode,pos);
			break;
		}
	}
	
	//网络查询频道
	private void getChannelInfo(String brandID,final int pos) {
		// The request carries the session's user code and user name along with the brand ID.
		GetChannelbrandInfoParameters parameters = new GetChannelbrandInfoParameters();
		parameters.setBrandID(brandID);
		parameters.setUserCode(session.getUserCode());
		parameters.setUserName(session.getUserName());
		IDFMsisAgent.getInstance().getChannelbrandInfo(parameters,
				new RequestListener() {
					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {		
						if(baseJsonBean != null){
							try {
								// A result is used only when checkResult passes and getRet is 0;
								// any exception in handling, such as a failed cast or a position
								// no longer in headResources, is logged and dropped.
								boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
								if(bol && baseJsonBean.getRet() == 0){
									ChannelbrandJson result = (ChannelbrandJson) baseJsonBean;
									if (result != null) {
										if(topMediaInfoMap == null){
											// The map is created on the first successful response.
											topMediaInfoMap = new HashMap<Integer, Object>();
										}
										topMediaInfoMap.put(pos, result.getChannelbrand());
										// Naming the entry here lets onPageSelected show the
										// title; until this response arrives the name shown is
										// whatever the entry carried.
										headResources.get(pos).setName(result.getChannelbrand().getBrandName());
									}
								}
							} catch (Exception e) {
								IDFLog.print(Log.ERROR, e.getMessage());
							}
						}
					}
		});
	}

	//网络查询资源
	private void initAsset(String resourceCode,final int pos) {
		// Same flow as getChannelInfo, keyed by resource code; only the user code is sent.
		GetAssetDetailParameters parameters = new GetAssetDetailParameters();
		parameters.setResourceCode(resourceCode);
		parameters.setUserCode(session.getUserCode());
		IDFMsisAgent.getInstance().getAssetDetail(parameters,
				new RequestListener() {
                    @Override
                    public void onComplete(BaseJsonBean baseJsonBean) {
                    	if(baseJsonBean != null){
							try {
								boolean bol = BaseJsonBean.checkResult(mActivity, baseJsonBean);
								if(bol && baseJsonBean.getRet() == 0){
		    						AssetDetailJson result = (AssetDetailJson) baseJsonBean;
									if (result != null) {
										if(topMediaInfoMap == null){
											topMediaInfoMap = new HashMap<Integer, Object>();
										}
										// Stores the AssetInfo that recommendEnterVideoPlayer
										// expects for type 2 entries.
										topMediaInfoMap.put(pos, result.getAssetInfo());
										headResources.get(pos).setName(result.getAssetInfo().getAssetName());
									}
		                        }
				   		    } catch(Exception e){
				   		    	IDFLog.print(Log.ERROR, e.getMessage());
				   		    }
					    } 
                   }
		});
	}
	
	//点播和直播列表项的ViewHolder
	public static class ViewHolder {
		CustormImageView mRecommandPoster;
		TextView mVideoTitle;
		TextView mVideoAspect;
		CustormImageView mResourceCode;
	}

	//设置轮播的监听响应
	public class RecommendTopPageChangeListener implements  ViewPager.OnPageChangeListener {
		 boolean isScrolled = false;
       @Override
       public void onPageSelected(int position) {
       	   // Pager positions grow without bound from mCount*100, so the entry is the remainder;
       	   // with mCount 5, position 503 is entry 3.
       	   int pos = position % mCount;
       	 if (lastIndex != pos) {
       	     dots.get(lastIndex).setImageResource(R.drawable.gray_dot_img);
            }
       	 dots.get(pos).setImageResource(R.drawable.focus_dot_img);
       	 
    	   // Binds the poster and click handler for the selected entry.
    	   updateUI(pos, true);
     	   // Re-requests detail if the entry's first request has not succeeded yet, so a tap later
     	   // finds it in the map.
     	   if(topMediaInfoMap == null || topMediaInfoMap.get(pos)==null)
     	   getTopPosterMoveDetail(headResources.get(pos).getResourceType(),headResources.get(pos).getResourceCode(),pos);
         if(headResources.size()>0){
        	    if( lastIndex != pos){
	               // The previous page is made non-clickable; the new page regains clickability
	               // from setData, since Android marks a view clickable when a click listener is
	               // set on it.
	               RecommendTopViewPagerAdapter.ViewHolder mHolder = mRecommandViewPagerAdapter.getViewByPosition(lastIndex);
        	       if(mHolder!=null)
        	         mHolder.clickView.setClickable(false);
        	    }	       
        	     //非Pad版本显示海报名称
       		   if (!MyApplication.packageType.isPad())
       			   viewPagerName.setText(headResources.get(pos).getName());
       	}
       	// Updated last because the code above uses lastIndex as the previous page.
       	lastIndex = pos; 
        }

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
     }
	
	
	//固定滑动时长的Scroller
	public class FixedSpeedScroller extends Scroller {

		/**
		 * Scroll animation length in milliseconds.
		 */
		private int mDuration = 1000;

		/**
		 * The constructors pass straight to Scroller; only the three-argument context constructor
		 * is used here.
		 */
		public FixedSpeedScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

	}

	/**
	 * The BaseActivity setup hooks are left empty; setup happens in onCreate and
	 * initRecommendView.
	 */
	@Override
	protected void findView() throws Exception {
		
	}

	@Override
	protected void initView() throws Exception {
		
	}

	@Override
	protected void setListener() throws Exception {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as not handled and skips the superclass handler.
		return false;
	}
	
	//获取最上方海报的信息
	public void topPosterMoveName(int type,String resourceCode,int pos) {
		// Dispatches the same way as getTopPosterMoveDetail: types 1 and 3 query channel brand
		// info and type 2 asset detail, storing results under pos.
		switch (type) {
		case 1:
		case 3:
			getChannelInfo(resourceCode,pos);
			break;
		case 2:
			initAsset(resourceCode,pos);
			break;
		}
	}
}
