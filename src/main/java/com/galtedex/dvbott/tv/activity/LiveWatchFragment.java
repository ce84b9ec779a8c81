/*
 * Hosts the live TV screen as an activity: a horizontally scrolling strip of tab TextViews above a
 * ViewPager, with an indicator image that slides under the selected tab. In live mode the tabs and
 * LiveChannelFragment pages are built from the "ChannelType" parameter list fetched in onCreate.
 * In column mode (the lanmu button) they are built from channel brand types sorted by rank, behind
 * a leading LiveHotChannelFragment page. channelStations, the strip's children and the adapter's
 * pages share one index, and currentFragmetIndex records the selected one, which both tab clicks
 * and the page-change listener read to decide how the indicator moves. Indicator moves and
 * recolouring go through changeCurrentChannelIndex and the GET_PARAMS message on mHandler, which
 * also receives the logged-in user's favourite channels and stores them in the application.
 */
package com.galtedex.dvbott.tv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseFragmentActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.fragment.ViewPagerAdapter;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.ChannelInfo;
import com.galtedex.transport.dto.live.LiveFavoriteInfo;
import com.galtedex.transport.dto.live.LiveFavoriteInfoJson;
import com.galtedex.transport.dto.vod.LiveProgramInfo;
import com.galtedex.transport.dto.vod.Pram;
import com.galtedex.transport.dto.vod.PramJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetPramParameters;
import com.galtedex.transport.tianwei.dto.ChannelBrandType;
import com.galtedex.transport.tianwei.dto.ChannelBrandTypeJson;
import com.galtedex.transport.tianwei.requestparameters.GetChannelBrandTypesParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Suppresses lint's NewApi warnings for the whole class, which covers calls such as View.getX used
 * to position the indicator.
 */
@SuppressLint("NewApi")
public class LiveWatchFragment extends BaseFragmentActivity implements View.OnClickListener
{
	private Button						bookButton;
	private Button						searchButton;
	private Button						qrcodeButton;
	private Button						personalButton;
	private LinearLayout				channelsLinearLayout;
	private static final String			TAG				= LiveWatchFragment.class.getName();
	private Resources					resources;
	/**
	 * Screen width in pixels, read once in onCreate; changeCurrentChannelIndex compares tab
	 * positions against it to decide when to scroll the strip.
	 */
	private int							width;
	private int							height;
	private HorizontalScrollView		horizontalScrollView;
	private ImageView					selectedImage;
	private Activity					mActivity;
	private final int					SHOW_SELECTED_IMAGE;
	private List<Pram>					datasHint		= new ArrayList<Pram>();
	/**
	 * Tabs in the same order as the children of channelsLinearLayout and the pages in
	 * viewPagerAdapter, so position i in this list is child i and page i; every rebuild clears all
	 * three together to keep them aligned.
	 */
	private List<TextView>				channelStations	= new ArrayList<TextView>();
	private ViewPager					viewPager;
	private ViewPagerAdapter			viewPagerAdapter;
	/**
	 * Index of the selected page. The page listener compares the newly selected page against it to
	 * get the swipe direction, so it must be updated after each move.
	 */
	private int							currentFragmetIndex;
	private boolean						isPause			= false;
	private Map<String, List<LiveProgramInfo>>	EPGListMap		= new HashMap<String, List<LiveProgramInfo>>();
	
	// 标签
	private RelativeLayout				listViewsRelativeLayout;
	private TextView					tvTextView;
	
	private ImageButton					liveBtn;
	private ImageButton					lanmuBtn;
	/**
	 * Brand types cached after the first successful request, so later switches to column mode
	 * rebuild from memory instead of asking the server again.
	 */
	ArrayList<ChannelBrandType>					mtypes = new ArrayList<ChannelBrandType>();
	private LayoutInflater mInflater = null;
	public static final int				GET_PARAMS		= 0;
	/**
	 * Favourite channels keyed by resource code; rebuilt only when a non-empty favourites list
	 * arrives.
	 */
	private TreeMap<String, ChannelInfo>	myFavouriteChannels	= null;
	
	
	public LiveWatchFragment()
	{
		SHOW_SELECTED_IMAGE = 0;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Width and height are taken before setContentView, from the default display rather than
		// from this window's layout.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		mActivity = this;
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.live_watch_layout);
		
		// 获取我的频道
		if(Session.getInstance().isLogined()){
			// Favourites are requested only for a logged-in session; mHandler handles a
			// QUERY_LIVE_FAVORITE_SUCCESS message by passing its list to
			// analysisLiveLiveFavoriteInfo.
			IDFManager.queryLiveFavorite(mActivity,mHandler,"");
		}
		
		resources = mActivity.getResources();
		initLiveWatchView();
		// Asks for the "ChannelType" parameter list; the reply reaches analysisParam, which builds
		// the live-mode tabs.
		GetPramParameters parameters = new GetPramParameters();
		parameters.setPramName("ChannelType");
		getPram(parameters);
	}
	/**
	 * 加载主界面控件
	 */
	
	private void initLiveWatchView()
	{
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.live_channel_classify);
		selectedImage = (ImageView) findViewById(R.id.selected_indicate);
		bookButton = (Button) findViewById(R.id.book);
		bookButton.setOnClickListener(this);
		
		// 标签样式
		tvTextView = (TextView) findViewById(R.id.tv_name);
		
		tvTextView.setText(R.string.rb_tv);
		
		searchButton = (Button) findViewById(R.id.search);
		qrcodeButton = (Button) findViewById(R.id.qrcode);
		personalButton = (Button) findViewById(R.id.personal);
		searchButton.setOnClickListener(this);
		qrcodeButton.setOnClickListener(this);
		personalButton.setOnClickListener(this);
		
		channelsLinearLayout = (LinearLayout) findViewById(R.id.live_channel_classify_linearlayout);
		viewPager = (ViewPager) findViewById(R.id.movies_view_pager);
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		
		liveBtn = (ImageButton) findViewById(R.id.live_btn);
		lanmuBtn = (ImageButton) findViewById(R.id.lanmu_btn);
		liveBtn.setVisibility(View.VISIBLE);
		lanmuBtn.setVisibility(View.VISIBLE);
		liveBtn.setOnClickListener(this);
		lanmuBtn.setOnClickListener(this);
		
		tvTextView.setVisibility(View.INVISIBLE);
		liveBtn.setSelected(true);
		lanmuBtn.setSelected(false);
		
		if(MyApplication.packageType.isHrtn()){
			qrcodeButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy()
	{
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
		datasHint = null;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	/**
	 * 通过GetPramParameters获取频道分类
	 * 
	 * @param parameters
	 */
	public void getPram( final GetPramParameters parameters )
	{
		IDFMsisAgent.getInstance().getPram(parameters, new RequestListener()
		{
			@Override
			public void onComplete( BaseJsonBean jsonBean )
			{
				// The parameters object is passed along unchanged; only the cast response drives
				// what happens next.
				analysisParam(parameters, (PramJson) jsonBean);
			}
		});
	}
	
	/**
	 * 解析回调数据
	 * 
	 * @param result
	 */
	protected void analysisParam( final GetPramParameters parameters, PramJson result )
	{
		// A null result or a non-zero ret does nothing at all, so the strip stays empty and no
		// toast is shown.
		if (result != null && result.getRet() == 0)
		{
			datasHint = result.getDatas();
			if (!IDFTextUtil.isNull(datasHint))
			{
				//为我的频道和位置一致，进行占位
				datasHint.add(0, datasHint.get(0));
				// Example: a reply of [A, B, C] becomes [A, A, B, C]; loadParams starts at index
				// 1, so tabs A, B, C land at positions 0, 1, 2.
				loadParams(datasHint);
			} else
			{
				IDFToast.makeTextShort(mActivity,R.string.not_get_channels_prams);
			}
		}
		
	}
	
	/**
	 * 加载缓存的栏目信息
	 */
	private void loadLanmuCache(){
		
	}
	/**
	 * 加载栏目
	 * @param mtypes
	 */
	private void loadLanmuTypes(ArrayList<ChannelBrandType> mtypes){
		
		// Everything from the previous mode is cleared before building, so tab, child and page
		// indices restart at zero together.
		channelsLinearLayout.removeAllViews();
		channelStations.clear();
		viewPager.removeAllViews();
		viewPagerAdapter.clear();
		
		// With no types the strip stays empty and the indicator is hidden, leaving nothing to
		// slide under.
		if(mtypes == null || mtypes.size() == 0){
			selectedImage.setVisibility(View.GONE);
			return;
		}else{
			if(!selectedImage.isShown())
				selectedImage.setVisibility(View.VISIBLE);
		}
		
		// Fixed first tab at position 0; each brand type below is placed at its list index plus
		// one.
		TextView channelStationTextView = createTextView(" 热门 ");
		channelStationTextView.setOnClickListener(new ChannelStationTextViewClickListener(0));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT );
		channelStations.add(channelStationTextView);
		channelsLinearLayout.addView(channelStationTextView, params);
		
		LiveHotChannelFragment fragment = new LiveHotChannelFragment();
		Bundle nBundle = new Bundle();
		nBundle.putString("pramkey", "");
		nBundle.putString("pramvalue", "");
		// The first page gets brandType -1, while each later page carries the id of its brand
		// type.
		nBundle.putInt("brandType", -1);
		fragment.setArguments(nBundle);
		viewPagerAdapter.addData(fragment);
		
		int count = mtypes.size();
		for(int i = 0;i < count;i++){
			ChannelBrandType type = mtypes.get(i);
			String typeName = type.getName();
			TextView channelStationTextViewChild = createTextView(" "+typeName+" ");
			channelStationTextViewChild.setOnClickListener(new ChannelStationTextViewClickListener(i+1));
			LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT );
			channelStations.add(channelStationTextViewChild);
			channelsLinearLayout.addView(channelStationTextViewChild, paramsChild);
			
			LiveHotChannelFragment fragment1 = new LiveHotChannelFragment();
			Bundle nBundle1 = new Bundle();
			nBundle1.putString("pramkey", "");
			nBundle1.putString("pramvalue", "");
			nBundle1.putInt("brandType", type.getId());
			fragment1.setArguments(nBundle1);
			viewPagerAdapter.addData(fragment1);
		}
		if (!IDFTextUtil.isNull(channelStations))
		{
			channelStations.get(0).setTextColor(resources.getColor(R.color.catalog_seleced));
		}
		// Keeps one page on each side of the current page alive in the pager.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		
		currentFragmetIndex = 0;
		// The queued GET_PARAMS runs after this method returns and repeats the indicator move and
		// recolouring for position 0; the direct call below moves the indicator straight away.
		mHandler.sendEmptyMessage(GET_PARAMS);
		changeCurrentChannelIndex(currentFragmetIndex, currentFragmetIndex, true);
		
		
	}
	
	private void loadParams( List<Pram> datasHints )
	{
		IDFLog.d( TAG, new Gson().toJson( datasHints ) + "!!" );
		// Starting at 1 skips the duplicated placeholder, and each tab i gets listener index i -
		// 1, which is also the page index of the fragment added in the same pass.
		for (int i = 1; i < datasHints.size(); i++)
		{
			Pram pram=datasHints.get(i);
			String channelStation = pram.getPramValue();
			if(i==0){
				channelStation = "喜爱" ;
			}
			TextView channelStationTextView = createTextView(" " + channelStation + " ");
			channelStationTextView
					.setOnClickListener(new ChannelStationTextViewClickListener(
							i-1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			channelStations.add(channelStationTextView);
			channelsLinearLayout.addView(channelStationTextView, params);

			if (i == 0) {
				//将我的频道换成动态的我的频道
				
				LiveChannelFragment fragment = new LiveChannelFragment();
				Bundle nBundle = new Bundle();
				nBundle.putString("pramkey", "myFavourite");
				nBundle.putString("pramvalue", "myFavourite");
				fragment.setArguments(nBundle);
				viewPagerAdapter.addData(fragment);
			} else {
				LiveChannelFragment fragment = new LiveChannelFragment();
				Bundle nBundle = new Bundle();
				nBundle.putString("pramkey", datasHints.get(i).getPramKey());
				nBundle.putString("pramvalue", datasHints.get(i).getPramValue());
				fragment.setArguments(nBundle);
				viewPagerAdapter.addData(fragment);
			}
		}
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(viewPagerAdapter);

		currentFragmetIndex = 0;
		viewPager.setCurrentItem(0);
		mHandler.sendEmptyMessage(GET_PARAMS);
		// The listener stays on the pager after a switch to column mode, so it also handles swipes
		// between brand-type pages.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				// Passes the swipe direction as target: 1 when moving right and -1 when moving
				// left. Example: going from page 2 to 3 calls changeCurrentChannelIndex(3, 1,
				// false).
				if (currentFragmetIndex < arg0) {
					changeCurrentChannelIndex(arg0, 1, false);
				} else if (currentFragmetIndex > arg0) {
					changeCurrentChannelIndex(arg0, -1, false);
				}
				// Recorded after the move, so the next selection compares against this page.
				currentFragmetIndex = arg0;
				if( viewPagerAdapter.getItem( arg0 ) instanceof LiveChannelFragment )
				{
					((LiveChannelFragment) viewPagerAdapter.getItem( arg0 )).resetMyFavourite();
				}
			}

			@Override
			public void onPageScrollStateChanged( int arg0 )
			{
				
			}
		});
	}
	
	/**
	 * With click true, index is the old tab and target the new one, and the indicator slides
	 * between them; the caller recolours the tabs. With click false, index is the new tab and
	 * target is the direction +1 or -1; the old tab is index - target, and the strip may also be
	 * scrolled by one tab width.
	 */
	public void changeCurrentChannelIndex( int index, int target, boolean click )
	{
		// Total width of the tab strip, which can be wider than the screen.
		int outWidth = channelsLinearLayout.getWidth();
		if (channelStations == null || channelStations.size() == 0)
		{
			// 通过判断数组的长度防止没有查到数据时报错
		} else
		{
			TextView paramView;
			if (click)
			{
				paramView = channelStations.get(target);
			} else
			{
				paramView = channelStations.get(index);
			}
			// Left edge of the tab being moved to, in the strip's coordinates.
			int x = (int) paramView.getX();
			if (click)
			{
				TextView paramView1 = (TextView) channelsLinearLayout.getChildAt(target);
				TextView paramView2 = (TextView) channelsLinearLayout.getChildAt(index);
				// Slides the indicator from the old tab's X to the new tab's X; setFillAfter keeps
				// it at the end point, and its width is set to the new tab's width.
				TranslateAnimation animation = new TranslateAnimation(paramView2.getX(), paramView1.getX(), 0, 0);
				animation.setDuration(100);
				animation.setFillAfter(true);
				selectedImage.startAnimation(animation);
				RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) selectedImage.getLayoutParams();
				para.width = paramView1.getWidth();
				selectedImage.setLayoutParams(para);
			} else
			{
				if (target == -1)
				{
					// With target -1, index - target is index + 1, the tab just left behind.
					if (index - target >= 0)
					{
						TextView paramView1 = (TextView) channelsLinearLayout.getChildAt(index);
						TextView paramView2 = (TextView) channelsLinearLayout.getChildAt(index - target);
						TranslateAnimation animation = new TranslateAnimation(paramView2.getX(), paramView1.getX(), 0, 0);
						animation.setDuration(100);
						animation.setFillAfter(true);
						selectedImage.startAnimation(animation);
						RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) selectedImage.getLayoutParams();
						para.width = paramView1.getWidth();
						selectedImage.setLayoutParams(para);
					}
					// Scrolls left by one tab width while the strip from this tab's left edge to
					// its end is at least a screen wide. Example: strip 1500, x 600, screen 720
					// gives 900 >= 720, so it scrolls.
					if (outWidth - x >= width)
					{
						horizontalScrollView.smoothScrollBy(-paramView.getWidth(), 0);
					}
				} else
				{
					// With target 1, index - target is index - 1, the tab just left behind.
					if (index - target <= (channelStations.size() - 1))
					{
						TextView paramView1 = (TextView) channelsLinearLayout.getChildAt(index);
						TextView paramView2 = (TextView) channelsLinearLayout.getChildAt(index - target);
						TranslateAnimation animation = new TranslateAnimation(paramView2.getX(), paramView1.getX(), 0, 0);
						animation.setDuration(100);
						animation.setFillAfter(true);
						selectedImage.startAnimation(animation);
						RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) selectedImage.getLayoutParams();
						para.width = paramView1.getWidth();
						selectedImage.setLayoutParams(para);
					}
					// Scrolls right by one tab width when the tab's right edge reaches the screen
					// width. Example: x 650, width 100, screen 720 gives 750 >= 720.
					if (paramView.getWidth() + x >= width)
					{
						horizontalScrollView.smoothScrollBy(paramView.getWidth(), 0);
					}
				}
				// Only the swipe path recolours here; click callers recolour the tabs themselves.
				selectAndLoadChannel( index );
			}
		}
	}
	
	/**
	 * Colours the tab at index with the selected colour and every other tab black; it loads
	 * nothing. An index outside the list leaves all tabs black.
	 */
	public void selectAndLoadChannel( int index )
	{
		for (int i = 0; i < channelStations.size(); i++)
		{
			if (i == index)
			{
				channelStations.get(i).setTextColor(resources.getColor(R.color.catalog_seleced));
			} else
			{
				channelStations.get(i).setTextColor(resources.getColor(R.color.black));
			}
		}
	}
	
	/**
	 * Each tab holds its own page index, fixed when the tab is created.
	 */
	class ChannelStationTextViewClickListener implements
			android.view.View.OnClickListener {
		private int index;

		public ChannelStationTextViewClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Must run before currentFragmetIndex is overwritten, because it supplies the starting
			// tab for the indicator animation.
			changeCurrentChannelIndex(currentFragmetIndex, index, true);
			// Clicking the tab that is already selected refreshes its page instead of switching.
			if (currentFragmetIndex == index) {
				Fragment fragment = viewPagerAdapter.getItem(index);
				if (fragment instanceof LiveChannelFragment) {
					LiveChannelFragment item = (LiveChannelFragment) fragment;
					item.refresh();
				}
			}
			// Updated before setCurrentItem, so when the pager reports the new page, the listener
			// sees no index change and does not animate a second time.
			currentFragmetIndex = index;
			for (int i = 0; i < channelStations.size(); i++) {
				if (i == index) {
					channelStations.get(i).setTextColor(
							resources.getColor(R.color.catalog_seleced));
				} else {
					channelStations.get(i).setTextColor(
							resources.getColor(R.color.black));
				}
			}
			viewPager.setCurrentItem(index, true);
		}
	}
	
	// 创建TextView
	private TextView createTextView( String text )
	{
		TextView catalogName = new TextView(mActivity);
		catalogName.setGravity(Gravity.CENTER);
		// setTextSize(float) reads the resource value as scaled pixels; the 16 of padding is in
		// raw pixels.
		catalogName.setTextSize( getResources().getInteger(R.integer.title_item_text_size));
		catalogName.setPadding(16, 0, 16, 0);
		catalogName.setText(text);
		catalogName.setTextColor(resources.getColor(R.color.black));
		return catalogName;
	}
	
	@Override
	public void onClick( View v )
	{
		int id1 = v.getId();
		if (id1 == R.id.search)
		{
			goToSearch();
		} else if (id1 == R.id.qrcode)
		{
			// A user who is not logged in is sent to login. Otherwise the scanner opens with
			// request code RESULT_GET_QR_CODE.
			if (!Session.getInstance().isLogined()) {
				Intent loginIntent = new Intent();
				loginIntent.setAction(mActivity.getString(R.string.activity_userlogin));
				mActivity.startActivity(loginIntent);
			}else{
				Intent intent = new Intent( mActivity, CaptureActivity.class );
				intent.putExtra("scantype", Contant.SCAN_QRCODE_FOR_PLAYING);
				mActivity.startActivityForResult(intent, Contant.RESULT_GET_QR_CODE);
			}
		} else if (id1 == R.id.personal)
		{
			toToPersonal();
		} else if (id1 == R.id.book)
		{
			goToBookList();
		}else if( id1 == R.id.live_btn ){
			changeLiveMode();
		}else if( id1 == R.id.lanmu_btn ){
			changeLanmuMode();
		}
	}
	//获取进入直播状态
	private void changeLiveMode(){
		// Rebuilds only when live mode is not already selected, so repeated presses keep the
		// current tabs and page.
		if(!liveBtn.isSelected()){
			liveBtn.setSelected(true);
			lanmuBtn.setSelected(false);
			
			channelsLinearLayout.removeAllViews();
			channelStations.clear();
			viewPagerAdapter.clear();
			viewPager.removeAllViews();
			viewPager.setAdapter(viewPagerAdapter);
			
			// Rebuilds the tabs from datasHint the same way loadParams does, with tab i mapped to
			// page i - 1.
			for (int i = 1; i < datasHint.size(); i++)
			{
				Pram pram=datasHint.get(i);
				String channelStation = pram.getPramValue();
				if(i==0){
					channelStation = "我的频道" ;
				}
				TextView channelStationTextView = createTextView(" " + channelStation + " ");
				channelStationTextView.setOnClickListener( new ChannelStationTextViewClickListener( i - 1 ) );
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT );
				channelStations.add(channelStationTextView);
				channelsLinearLayout.addView(channelStationTextView, params);
	
				if (i == 0) {
					//将我的频道换成动态的我的频道
					LiveChannelFragment fragment = new LiveChannelFragment();
					Bundle nBundle = new Bundle();
					nBundle.putString("pramkey", "myFavourite" );
					nBundle.putString("pramvalue", "myFavourite" );
					fragment.setArguments(nBundle);
					viewPagerAdapter.addData(fragment);
				} else {
					LiveChannelFragment fragment = new LiveChannelFragment();
					Bundle nBundle = new Bundle();
					nBundle.putString("pramkey", datasHint.get(i).getPramKey());
					nBundle.putString("pramvalue", datasHint.get(i).getPramValue());
					fragment.setArguments(nBundle);
					viewPagerAdapter.addData(fragment);
				}
			}
			viewPager.setAdapter(viewPagerAdapter);

			// Selection is reset to page 0, and the queued GET_PARAMS moves the indicator and
			// recolours the tabs for it.
			currentFragmetIndex = 0;
			mHandler.sendEmptyMessage(GET_PARAMS);
		}
	}
	//进入栏目模式
	private void changeLanmuMode(){
		if(!lanmuBtn.isSelected()){
			liveBtn.setSelected(false);
			lanmuBtn.setSelected(true);
			
			// Uses the cached types when present; an empty cache triggers a server request.
			if(mtypes.size() != 0){
				loadLanmuTypes(mtypes);
				changeCurrentChannelIndex(0, 0, true);
			}else{
				GetChannelBrandTypesParams params = new GetChannelBrandTypesParams();
				IDFMsisAgent.getInstance().getChannelBrandTypes(params, new RequestListener() {
					
					@Override
					public void onComplete( BaseJsonBean jsonBean )
					{
						ChannelBrandTypeJson brandTypes = (ChannelBrandTypeJson) jsonBean;
						// The cache is cleared first, so a failed or empty reply leaves it empty
						// and the next switch requests again.
						mtypes.clear();
						ArrayList<ChannelBrandType> types;
						if(brandTypes.getRet() == 0){
							types = brandTypes.getChannelBrandTypes();
							if(types != null){
								mtypes.addAll(types);
							}
						}
						
						// Ascending by rank; Collections.sort is stable, so equal ranks keep the
						// server's order. Example: ranks 3, 1, 2 become 1, 2, 3.
						Collections.sort(mtypes,new Comparator<ChannelBrandType>(){

							@Override
							public int compare( ChannelBrandType lhs,
									ChannelBrandType rhs )
							{
								int rank1 = lhs.getRank();
								int rank2 = rhs.getRank();
								return (rank1>rank2)?1:((rank1==rank2)?0:-1);
							}
							
						});
						
						// An empty list still goes through loadLanmuTypes, which empties the strip
						// and hides the indicator.
						loadLanmuTypes(mtypes);
						
					}


				// On failure only the button states go back to live mode; nothing was cleared yet,
				// so the live tabs and pages remain.
				@Override
				public void onError(IDFError error) {
					IDFLog.e(TAG,error.getRetInfo());
					liveBtn.setSelected(true);
					lanmuBtn.setSelected(false);
					
				}
					
				});
			}
			
			
		}
	}
	
	/**
	 * 跳转预约节目单的方法
	 * 如果登录了账号直接跳转到用户点过的节目单，否在跳转到登陆页面
	 * */
	private void goToBookList() {
		Intent intent = null;
		// A user who is not logged in is sent to the login screen with a toast shown on the parent
		// activity; otherwise the reservation list opens.
		if(!Session.getInstance().isLogined()){//未登录
			intent = new Intent();
			intent.setAction(getString(R.string.activity_userlogin));
			IDFToast.makeTextShort(this.getParent(), "请您先登录！");
		}else{//已经登录跳转到节目单预约列表
			intent = new Intent();
			intent.setAction(getString(R.string.activity_searchbooklist));
		}
		startActivity(intent);
	}
	
	/**
	 * Opens the user centre through an intent action taken from string resources, with no login
	 * check.
	 */
	private void toToPersonal() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_usercenter));
		startActivity(intent);
	}
	
	/**
	 * Opens search through an intent action taken from string resources.
	 */
	private void goToSearch() {
		Intent intent = new Intent();
		intent.setAction(getString(R.string.activity_search));
		startActivity(intent);
	}
	
	/**
	 * Created on the thread that builds the activity, so its messages run later on that thread's
	 * looper.
	 */
	private Handler	mHandler	= new Handler(){
		
			@Override
			public void handleMessage( Message msg )
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					case GET_PARAMS:
						// Passing the current index as both old and new gives a zero-length
						// animation, but it still sets the indicator's width to the selected tab's
						// width.
						changeCurrentChannelIndex(currentFragmetIndex, currentFragmetIndex, true);
						for (int i = 0; i < channelStations.size(); i++)
						{
							if (i == currentFragmetIndex)
							{
								channelStations.get(i).setTextColor(resources.getColor(R.color.catalog_seleced));
							} else
							{
								channelStations.get(i).setTextColor(resources.getColor(R.color.black));
							}
						}
					break;
				
					// 我的频道查询结果
					case IDFManager.QUERY_LIVE_FAVORITE_SUCCESS:
						// Assumes the message object is a LiveFavoriteInfoJson.
						LiveFavoriteInfoJson result = (LiveFavoriteInfoJson) msg.obj;
						analysisLiveLiveFavoriteInfo(result.getLiveFavoriteInfoList());
					break;
				
				}
			}
	};
	
	private void analysisLiveLiveFavoriteInfo( List<LiveFavoriteInfo> liveFavoriteInfos )
	{
		// A null or empty list returns early, leaving the previously stored favourites in place.
		if (IDFTextUtil.isNull(liveFavoriteInfos))
		{
			return;
		}
		// A TreeMap keeps channels ordered by resource code; if two entries share a code, the
		// later one replaces the earlier.
		myFavouriteChannels = new TreeMap<String, ChannelInfo>();
		for (LiveFavoriteInfo liveFavoriteInfo : liveFavoriteInfos)
		{
			myFavouriteChannels.put(liveFavoriteInfo.getResourceCode(), liveFavoriteInfo.getChannel());
		}
		
		// 把map存在全局里面
		MyApplication.getInstance().setMyFavouriteChannels(myFavouriteChannels);
	}
	
	/**
	 * Returns false without calling the superclass, so the Activity's own key handling is skipped
	 * and every key press is reported as not handled here.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		return false;
	}
	
	
	

}
