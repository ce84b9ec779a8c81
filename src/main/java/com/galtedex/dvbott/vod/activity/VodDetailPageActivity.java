/*
 * Builds a video-on-demand detail screen as a support Fragment. Tab labels sit above a ViewPager
 * whose pages are introduction, comments and recommendations, plus an episodes page when the asset
 * type is PACKAGE. onCreateView reads the resource code, type and title from the fragment
 * arguments. The player fragment handed in through setPlayer is passed on to the child pages and
 * told whether episodes exist. A favourite button reads the user's favourites from the application
 * cache or fetches them, with results arriving as messages on mHandler; event-bus events restyle
 * the share button when a device's connection status changes, and page selections recolour the tab
 * labels.
 */
package com.galtedex.dvbott.vod.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.video.adapter.ProgramFragmentPagerAdapter;
import com.galtedex.dvbott.view.KeyboardListenRelativeLayout;
import com.galtedex.dvbott.vod.fragment.VodCommentFragment;
import com.galtedex.dvbott.vod.fragment.VodEcisodeFragment;
import com.galtedex.dvbott.vod.fragment.VodIntroductionFragment;
import com.galtedex.dvbott.vod.fragment.VodRecommendFragment;
import com.galtedex.enums.AssetType;
import com.galtedex.enums.ObjType;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.Map;

public class VodDetailPageActivity extends Fragment implements AbsBaseVideoPlayer.OnchangeEsicodeListener {

	/**
	 * Host activity captured in onCreate; used as the context for toasts and favourite requests
	 * and to change the window's soft-input mode.
	 */
	private Activity mContext;
	/**
	 * Favourites keyed by resource code; null until checkAllFavourite reads the cache or the fetch
	 * answers, and a key equal to mResourceCode marks this asset as already favourited.
	 */
	private Map<String, AssetListInfo> userFavouriteMap;
	/**
	 * Set through setPlayer; LoadThreeLineInfo dereferences it without a check, so for RESOURCE
	 * assets it must be set before onCreateView runs.
	 */
	public VodActivity player;

	private String TAG = "DetailPageActivity";
	private Resources resources;
	private int offset = 0;
	/**
	 * Index of the page selected before the current selection; starts at 0 to match
	 * setCurrentItem(0) and is read by PagerListener to know which label to dim.
	 */
	private int currIndex = 0;
	private int position_one;
	private int position_two;

	protected ViewPager mProgramPager;

	protected String mResourceCode;
	private String realRCode;

	protected String assertTitle;

	protected AssetType type;

	protected TextView mIntroductionText;
	private Fragment mIntroductionTextFragment;

	protected TextView mEcisodeText;
	private Fragment mEcisodeTextFragment;

	protected TextView mCommentText;
	private Fragment mCommentTextFragment;

	protected TextView mRecommendText;
	private Fragment mRecommendTextFragment;
	protected RelativeLayout ecisodeLayout;
	protected RelativeLayout commentLayout;
	protected View mIntroductionTextLine, mEcisodeTextLine, mCommentTextLine,
			mRecommendTextLine;
	/**
	 * The order of pages here is the page index used by the pager, by each label's click listener
	 * and by PagerListener, so the three must agree.
	 */
	private ArrayList<Fragment> mFragmentsList;

	KeyboardListenRelativeLayout keyboardListenRelativeLayout;

	LinearLayout mImage_layout;

	protected Button mFavoritebut, mDLNABtn;

	/**
	 * Read from getArguments in onCreate; onCreateView reads from it without a null check, so the
	 * fragment must be created with arguments.
	 */
	private Bundle args;
	private LinearLayout inputLayout_temp;
	public boolean mIsDownload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Registered here and unregistered in onDestroy, so onEvent receives events for the
		// fragment's whole lifetime, including while its view is destroyed.
		MyApplication.eventBus.register(this);
		args = getArguments();
		resources = getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.detailpage_layout_vod, container, false);
		mResourceCode = args.getString("resourceCode");
		realRCode = args.getString("realRCode");
		// A missing "type" argument falls back to RESOURCE, giving the three-page layout.
		type = AssetType.getEnum(args.getInt("type", AssetType.RESOURCE.getValue()));
		assertTitle = args.getString("assertTitle");

		// Panning instead of resizing keeps the layout in place when the keyboard opens; the
		// setting applies to the whole host window, not only this fragment.
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			// Subclass hook, run before any views are looked up.
			initTopwayView(fragview);

		// initView must run before initViewPager, because initData sets listeners and visibility
		// on the text views found here.
		initView(fragview);
		initViewPager(fragview);

		return fragview;
	}

	protected void initTopwayView(View v) {
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onDestroy() {
		MyApplication.eventBus.unregister(this);
		super.onDestroy();
	}


	public void initView(View view) {
		mIntroductionText = (TextView) view.findViewById(R.id.introduction_text);
		mCommentText = (TextView) view.findViewById(R.id.comment_text);
		mEcisodeText = (TextView) view.findViewById(R.id.ecisode_text);
		mRecommendText = (TextView) view.findViewById(R.id.recommend_text);
		mImage_layout = (LinearLayout) view.findViewById(R.id.image_layout);
		commentLayout = (RelativeLayout) view.findViewById(R.id.comment_layout);
		// Both buttons must be found before initDLNA and initAddFavoriteButton, which use them.
		mFavoritebut = (Button) view.findViewById(R.id.new_add_favorite);
		mDLNABtn = (Button) view.findViewById(R.id.new_share_video);
		initDLNA();
		initAddFavoriteButton();
		inputLayout_temp = (LinearLayout) view.findViewById(R.id.inputLayout_temp);
		keyboardListenRelativeLayout = (KeyboardListenRelativeLayout) view.findViewById(R.id.keyboardListenRelativeLayout_vod);
	}

	private void initViewPager(View view) {
		mProgramPager = (ViewPager) view.findViewById(R.id.viewpage);
		mFragmentsList = new ArrayList<Fragment>();
		// initData overwrites this with 3 or 4, one per page, so every page is kept alive; it
		// stays 2 only when type is neither RESOURCE nor PACKAGE and no pages are added.
		mProgramPager.setOffscreenPageLimit(2);
		initData();
		mProgramPager.removeAllViews();
		// The child fragment manager nests the page fragments under this fragment.
		mProgramPager.setAdapter(new ProgramFragmentPagerAdapter(getChildFragmentManager(), mFragmentsList));
		mProgramPager.setCurrentItem(0);
	}

	public void initData() {
		// Any other type adds no fragments and attaches no listeners, leaving an empty pager.
		if (type == AssetType.RESOURCE) {
			LoadThreeLineInfo();
		} else if (type == AssetType.PACKAGE) {
			LoadFourLineInfo();
		}
	}

	/**
	 * Three pages: index 0 introduction, 1 comments, 2 recommendations; the episode label is
	 * hidden and no episode page is created.
	 */
	public void LoadThreeLineInfo() {
		if (ecisodeLayout != null) {
			ecisodeLayout.setVisibility(View.GONE);
		}
		mEcisodeText.setVisibility(View.GONE);
		mIntroductionTextFragment = VodIntroductionFragment.newInstance(mResourceCode, null, null);
		mRecommendTextFragment = VodRecommendFragment.newInstance(mResourceCode);

		// The comment page gets the VOD object type along with the resource code.
		mCommentTextFragment = VodCommentFragment.newInstance(mResourceCode, ObjType.VOD.getValue());

		mFragmentsList.add(mIntroductionTextFragment);

		mFragmentsList.add(mCommentTextFragment);

		mFragmentsList.add(mRecommendTextFragment);

		mProgramPager.setOnPageChangeListener(new PagerListener());
		mProgramPager.setOffscreenPageLimit(3);

		mIntroductionText.setOnClickListener(new ProgramDetailMenuListener(0));
		mCommentText.setOnClickListener(new ProgramDetailMenuListener(1));
		mRecommendText.setOnClickListener(new ProgramDetailMenuListener(2));

		((VodIntroductionFragment) mIntroductionTextFragment).setPlayer(player);
		((VodRecommendFragment) mRecommendTextFragment).setPlayer(player);
	// Hides the player's episode button and clears its episode flag.
	player.invisibleEcisodeButton(View.INVISIBLE);
	player.isEcisode = false;
	}

	/**
	 * Four pages: index 0 introduction, 1 episodes, 2 comments, 3 recommendations, matching the
	 * index each label's click listener carries.
	 */
	public void LoadFourLineInfo() {
		if (ecisodeLayout != null) {
			ecisodeLayout.setVisibility(View.VISIBLE);
		}
		mEcisodeText.setVisibility(View.VISIBLE);
		mIntroductionTextFragment = VodIntroductionFragment.newInstance(mResourceCode, null, null);
		// The episode page is the only one that also receives realRCode.
		mEcisodeTextFragment = VodEcisodeFragment.newInstance(mResourceCode, realRCode);
		mRecommendTextFragment = VodRecommendFragment.newInstance(mResourceCode);

		mCommentTextFragment = VodCommentFragment.newInstance(mResourceCode, ObjType.VOD.getValue());

		mFragmentsList.add(mIntroductionTextFragment);

		mFragmentsList.add(mEcisodeTextFragment);

		mFragmentsList.add(mCommentTextFragment);

		mFragmentsList.add(mRecommendTextFragment);

		mProgramPager.setOnPageChangeListener(new PagerListener());
		mProgramPager.setOffscreenPageLimit(4);
		mIntroductionText.setOnClickListener(new ProgramDetailMenuListener(0));
		mEcisodeText.setOnClickListener(new ProgramDetailMenuListener(1));
		mCommentText.setOnClickListener(new ProgramDetailMenuListener(2));
		mRecommendText.setOnClickListener(new ProgramDetailMenuListener(3));
		// Unlike LoadThreeLineInfo, the player wiring is skipped when no player has been set, and
		// the pages then run without one.
		if (player != null) {
			if( !IDFTextUtil.isNull(mEcisodeTextFragment) ){
				// The episode page becomes the player's episode-change listener, so episode
				// switches in the player reach the episode grid.
				player.setOnchangeEsicodeListener((AbsBaseVideoPlayer.OnchangeEsicodeListener) mEcisodeTextFragment);
				((VodEcisodeFragment) mEcisodeTextFragment).setPlayer(player);
			}

			((VodIntroductionFragment) mIntroductionTextFragment).setPlayer(player);
			((VodRecommendFragment) mRecommendTextFragment).setPlayer(player);

			// Shows the player's episode button and marks the player as episodic.
			player.invisibleEcisodeButton(View.VISIBLE);
			player.isEcisode = true;
		}
	}

	private void initDLNA() {
	}

	/**
	 * CONNECTED makes the button clickable with the focus background; any other status makes it
	 * unclickable with the plain background.
	 */
	private void setFlyseeBtnStyle(ConnectionStatus status) {
		if (status == ConnectionStatus.CONNECTED) {
			mDLNABtn.setClickable(true);
			mDLNABtn.setBackgroundResource(R.drawable.tv_play_but_focus_bg);
		} else {
			mDLNABtn.setBackgroundResource(R.drawable.tv_play_but_bg);
			mDLNABtn.setClickable(false);
		}
	}

	private void initAddFavoriteButton() {
			initTopwayFavoriteButton();
		checkAllFavourite();
		// Logged in and already in the favourites map: toast only. Logged in otherwise: request an
		// add, answered by ADD_FAVOURITE_COMPLETE on mHandler. Logged out: start the login screen
		// through the action name stored in resources.
		mFavoritebut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Session.getInstance().isLogined()){
					if (null != userFavouriteMap && userFavouriteMap.containsKey(mResourceCode)) {
						IDFToast.makeTextShort(mContext, "已收藏该影片");
					}else{
						IDFManager.addFavourite(mContext, mHandler, mResourceCode);
					}
				}else{
					Intent intent = new Intent();
					intent.setAction(getString(R.string.activity_userlogin));
					startActivity(intent);
				}
			}
		});
	}

	protected void initTopwayFavoriteButton() {

	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so the view updates in
	 * handleMessage run on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any other message code is ignored.
			switch (msg.what) {
			// favourite added
			case IDFManager.ADD_FAVOURITE_COMPLETE:
				// Highlights this button and, when a player is set, the player's favourite icon.
				mFavoritebut.setBackgroundResource(R.drawable.favorite_but_focus_bg);
				if(!IDFTextUtil.isNull(player)){
					player.btn_favourt.setImageResource(R.drawable.player_selecter_favourt_press);
				}
				break;
			// user's favourites loaded
			case IDFManager.GET_ALL_FAVOURITE_COMPLETE:
				// msg.obj must hold a map keyed by resource code, or later lookups fail with a
				// ClassCastException.
				userFavouriteMap = (Map<String, AssetListInfo>) msg.obj;
				changeCollectBtn();
				break;
			}
		}

	};


	/**
	 * The app-wide cache is used first. A null or empty cache triggers a fetch that answers with
	 * GET_ALL_FAVOURITE_COMPLETE. When logged out, nothing happens and the button keeps its layout
	 * default.
	 */
	public void checkAllFavourite() {
		if (Session.getInstance().isLogined()) {
			userFavouriteMap = MyApplication.getInstance().getUserFavourite();
			if (null == userFavouriteMap || 0 == userFavouriteMap.size()) {
				IDFManager.getAllFavourite(mContext, mHandler);
			} else {
				changeCollectBtn();
			}
		}
	}

	/**
	 * With a map that contains mResourceCode, both buttons switch to the pressed style and the
	 * app-wide isAddFavourited flag is set. Otherwise both revert to the normal style and the flag
	 * is left as it was.
	 */
	private void changeCollectBtn() {

		if (null != userFavouriteMap && userFavouriteMap.containsKey(mResourceCode)) {
			mFavoritebut.setBackgroundResource(R.drawable.favorite_but_focus_bg);
			if(!IDFTextUtil.isNull(player)){
				player.btn_favourt.setImageResource(R.drawable.player_selecter_favourt_press);
			}
			MyApplication.isAddFavourited = true;
		} else {
			mFavoritebut.setBackgroundResource(R.drawable.video_favorite_btn_click);
			if(!IDFTextUtil.isNull(player)){
				player.btn_favourt.setImageResource(R.drawable.btn_fav);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The highlight is restored from the app-wide flag; when the flag is false the background
		// is not touched.
		if (MyApplication.isAddFavourited) {
			mFavoritebut.setBackgroundResource(R.drawable.favorite_but_focus_bg);
		}
	}


	/**
	 * Called by the event bus for every posted object; only an EventAction with action code 1001
	 * is acted on. A null device skips the restyle but still logs.
	 */
	public void onEvent(Object action) {

		if (action instanceof EventAction) {
			EventAction eventAction = (EventAction) action;
			IDFDevice idfDevice = eventAction.getIdfDevice();
			if (eventAction.getAction() == 1001) {
				if (null != idfDevice) {
					setFlyseeBtnStyle(idfDevice.getConnectionStatus());
				}
				IDFLog.e("11112222搜索设备状态变更时的回调");
			}
		}
	}

	/**
	 * A null argument is ignored and keeps any earlier player. A non-null one must be a
	 * VodActivity, or the cast throws ClassCastException.
	 */
	public void setPlayer(Fragment topContext) {
		if (!IDFTextUtil.isNull(topContext)) {
			player = (VodActivity) topContext;
		}
	}

	/**
	 * Forwards the player's episode number to the episode page's grid adapter; this needs the
	 * episode page, which only LoadFourLineInfo creates.
	 */
	@Override
	public void turnToNext(int vodNum, boolean islive, ProgramInfo curProgram) {
		((VodEcisodeFragment)mEcisodeTextFragment).getmTeleplayChaptersGridAdapter().setmVodNum(vodNum);
	}

	/**
	 * Dims the label of the previously selected page, colours the new one with the theme colour
	 * and shows its underline, then records the new index.
	 */
	class PagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// All four underline views are hidden together, with only mIntroductionTextLine tested
			// first.
			if (mIntroductionTextLine != null) {
				mIntroductionTextLine.setVisibility(View.GONE);
				mRecommendTextLine.setVisibility(View.GONE);
				mCommentTextLine.setVisibility(View.GONE);
				mEcisodeTextLine.setVisibility(View.GONE);
			}
			Animation animation = null;
			IDFLog.d(TAG, "type:" + type + "^^position:" + position);
			// The same index names different tabs per type: in RESOURCE index 1 is comments, in
			// PACKAGE it is episodes.
			if (type == AssetType.RESOURCE) {
				switch (position) {
				case 0:
					if (currIndex == 1) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mRecommendText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}

					mIntroductionText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mIntroductionTextLine != null) {
						mIntroductionTextLine.setVisibility(View.VISIBLE);
					}

					break;
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, position_two, 0, 0);
						mIntroductionText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mRecommendText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}
					mCommentText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mCommentText != null && mCommentTextLine != null) {
						mCommentTextLine.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, position_two, 0, 0);
						mIntroductionText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}

					mRecommendText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mRecommendTextLine != null) {
						mRecommendTextLine.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			} else if (type == AssetType.PACKAGE) {
				// Example: for PACKAGE, moving from page 1 to page 3 takes the currIndex == 1
				// branch of case 3. The episode label turns light white, the recommend label turns
				// theme blue, and currIndex becomes 3.
				switch (position) {
				case 0:
					if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, 0, 0, 0);
						mEcisodeText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 3) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mRecommendText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}
					mIntroductionText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mIntroductionTextLine != null) {
						mIntroductionTextLine.setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, position_one, 0, 0);
						mIntroductionText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, position_one, 0, 0);
						mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 3) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mRecommendText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}
					mEcisodeText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mEcisodeTextLine != null) {
						mEcisodeTextLine.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, position_two, 0, 0);
						mIntroductionText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, position_two, 0, 0);
						mEcisodeText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 3) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mRecommendText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}
					mCommentText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mCommentTextLine != null) {
						mCommentTextLine.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					if (currIndex == 0) {
						animation = new TranslateAnimation(offset, position_two, 0, 0);
						mIntroductionText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 1) {
						animation = new TranslateAnimation(position_one, position_two, 0, 0);
						mEcisodeText.setTextColor(resources.getColor(R.color.video_lightwhite));
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(position_two, 0, 0, 0);
						mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
					}
					mRecommendText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
					if (mRecommendTextLine != null) {
						mRecommendTextLine.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
			// Must come after the switch, which reads the old value to pick the label to dim.
			currIndex = position;

			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(200);
			}
		}
	}


	/**
	 * Ties a tab label to a fixed page index; clicking it moves the pager, whose PagerListener
	 * then handles the label colours.
	 */
	class ProgramDetailMenuListener implements View.OnClickListener {
		private int position;

		public ProgramDetailMenuListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only for the TOPWAY package type are the underlines switched here, showing the one
			// whose label view id was clicked.
			if(MyApplication.packageType == PackageType.TOPWAY){
				mEcisodeTextLine.setVisibility(View.GONE);
				mRecommendTextLine.setVisibility(View.GONE);
				mCommentTextLine.setVisibility(View.GONE);
				mIntroductionTextLine.setVisibility(View.GONE);

				if(v.getId()==R.id.introduction_text){
					mIntroductionTextLine.setVisibility(View.VISIBLE);
				}else if(v.getId()==R.id.ecisode_text){
					mEcisodeTextLine.setVisibility(View.VISIBLE);
				}else if(v.getId()==R.id.recommend_text){
					mRecommendTextLine.setVisibility(View.VISIBLE);
				}else if(v.getId()==R.id.comment_text){
					mCommentTextLine.setVisibility(View.VISIBLE);
				}
			}
			// Moves the pager; when this changes the page, onPageSelected updates the label
			// colours and currIndex.
			mProgramPager.setCurrentItem(position);
		}
	}
}
