/*
 * Builds the lower half of the VOD screen for a special catalog: a two-page pager holding a play
 * list and a comment list for the catalog's column, with tab labels and a sliding underline image.
 * The host must call setPlayer before the view is created, because LoadThreeLineInfo links the
 * play list to that player and hides the player's episode button. onCreateView reads the "catalog"
 * argument first, then builds the views before the pager, since initData colours a tab and sizes
 * the underline. The fragment stays registered on the app event bus for its lifetime so it can
 * restyle the share button when a device's connection changes. A delayed handler message resizes
 * the underline once the tabs have been measured.
 */
package com.galtedex.dvbott.vod.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.EventAction;
import com.galtedex.dvbott.video.adapter.ProgramFragmentPagerAdapter;
import com.galtedex.dvbott.view.KeyboardListenRelativeLayout;
import com.galtedex.dvbott.vod.fragment.VodCommentFragment;
import com.galtedex.dvbott.vod.fragment.VodSpecialPlayListFragment;
import com.galtedex.enums.ObjType;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.Catalog;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 专题节目单详情页面，包含播放列表和评论
 */
public class VodSpecialCatalogDetailPageActivity extends Fragment {

    private String TAG = "DetailPageActivity";

    private Bundle args;
    private VodActivity player;

    private Resources resources;

    private TextView mPlayListText, mIntroductionText;

    private TextView mCommentText;


    // 播放列表，评论对应的内容区域
    private Fragment mPlayListTextFragment, mCommentTextFragment;

    private ViewPager mProgramPager;

    /**
     * Fragment集合
     */
    private ArrayList<Fragment> mFragmentsList;

    private int offset = 0;
    /**
     * Index of the page shown before the latest selection. onPageSelected reads it to reset the
     * previous tab's colour and then overwrites it.
     */
    private int currIndex = 0;
    private int position_one;
    private int position_two;

    private Map<String, AssetListInfo> userFavouriteMap;


    public boolean mIsDownload = false;

    protected String assertTitle;

    protected Button mFavoritebut;

    protected View mIntroductionTextLine, mPlayListTextLine, mCommentTextLine;

    protected RelativeLayout introductionLayout;

    protected RelativeLayout recommendLayout;

    protected Button mDLNABtn;

    LinearLayout mImage_layout;

    private Activity mContext;

    protected Catalog mCatalog;

    private TextView mRecommendText;


    protected ImageView selectedImage;

    private TextView curSelectTextView;

    KeyboardListenRelativeLayout keyboardListenRelativeLayout;

    private LinearLayout inputLayout_temp;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered here and unregistered in onDestroy, so onEvent is delivered only while the
        // fragment exists.
        MyApplication.eventBus.register(this);
        args = getArguments();

        resources = this.getResources();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragview = inflater.inflate(R.layout.detailpage_layout_vod, container, false);
        if (null != getArguments() && getArguments().containsKey("catalog")) {
            // mCatalog must be set here, because LoadThreeLineInfo reads its column ID to build
            // both pages.
            mCatalog = (Catalog) args.getSerializable("catalog");
        }
        assertTitle = args.getString("assertTitle");
        // Pan mode keeps the window from resizing when the keyboard opens.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTopwayView(fragview);
        initView(fragview);
        initViewPager(fragview);
        return fragview;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // The delay lets the tabs finish layout so showSelectLine sees a non-zero width. It runs
        // on every resume, including after a rotation has changed the tab widths.
        mHandler.sendEmptyMessageDelayed(SHOW_BOTTOM_LINE, 500);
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

    protected void initTopwayView(View v) {

    }

    public void initView(View view) {

        mIntroductionText = (TextView) view.findViewById(R.id.introduction_text);
        mCommentText = (TextView) view.findViewById(R.id.comment_text);
        mPlayListText = (TextView) view.findViewById(R.id.ecisode_text);
        mPlayListText.setText(R.string.special_play_list);
        mRecommendText = (TextView) view.findViewById(R.id.recommend_text);
        introductionLayout = (RelativeLayout) view.findViewById(R.id.introduction_text_layout);
        recommendLayout = (RelativeLayout) view.findViewById(R.id.recommend_text_layout);
        mImage_layout = (LinearLayout) view.findViewById(R.id.image_layout);
        mDLNABtn = (Button) view.findViewById(R.id.new_share_video);
        initDLNA();
        inputLayout_temp = (LinearLayout) view.findViewById(R.id.inputLayout_temp);
        keyboardListenRelativeLayout = (KeyboardListenRelativeLayout) view.findViewById(R.id.keyboardListenRelativeLayout_vod);
        // The layout reports keyboard state as a number. Only -3 shows and -2 hides the
        // placeholder input layout; any other value leaves it unchanged.
        keyboardListenRelativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3:
                        inputLayout_temp.setVisibility(View.VISIBLE);
                        break;
                    case -2:
                        inputLayout_temp.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        selectedImage = (ImageView) view.findViewById(R.id.selected_indicate);
        // The underline is shown for every package type except TOPWAY.
        if (MyApplication.packageType != PackageType.TOPWAY) {
            selectedImage.setVisibility(View.VISIBLE);
        }

    }


    private void initViewPager(View view) {

        mProgramPager = (ViewPager) view.findViewById(R.id.viewpage);


        // The list must exist before initData fills it with the two pages. The adapter then
        // receives it already filled, so page 0 is the play list and page 1 the comments.
        mFragmentsList = new ArrayList<Fragment>();

        mProgramPager.setOffscreenPageLimit(2);
        initData();

        mProgramPager.removeAllViews();
        mProgramPager.setAdapter(new ProgramFragmentPagerAdapter(getChildFragmentManager(), mFragmentsList));
        mProgramPager.setCurrentItem(0);

    }


    /**
     * 初始化数据
     */
    public void initData() {

        LoadThreeLineInfo();
        // The play list is the starting tab: it is coloured as selected and recorded as
        // curSelectTextView, which the delayed handler message uses later.
        mPlayListText.setTextColor(resources.getColor(R.color.catalog_seleced));
        showSelectLine(mPlayListText);
        curSelectTextView = mPlayListText;

    }

    /**
     * 加载播放列表和评论界面
     */
    public void LoadThreeLineInfo() {
        // TOPWAY builds also hide the introduction and recommend layouts. Every build hides those
        // two labels, which leaves only play list and comments.
        if (MyApplication.packageType == PackageType.TOPWAY) {
            introductionLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        }

        mRecommendText.setVisibility(View.GONE);
        mIntroductionText.setVisibility(View.GONE);

        mPlayListTextFragment = VodSpecialPlayListFragment.newInstance(mCatalog.getColumnID());

        // Comments are tied to the same column ID and typed as a subject.
        mCommentTextFragment = VodCommentFragment.newInstance(mCatalog.getColumnID(), ObjType.SUBJECT.getValue());
        mFragmentsList.add(mPlayListTextFragment);
        mFragmentsList.add(mCommentTextFragment);
        mProgramPager.setOnPageChangeListener(new PagerListener());

        // This final limit of 3 replaces the 2 set in initViewPager; with only two pages, both
        // stay alive.
        mProgramPager.setOffscreenPageLimit(3);
        // Tab indices must match the order in which the pages were added to mFragmentsList.
        mPlayListText.setOnClickListener(new ProgramDetailMenuListener(0));
        mCommentText.setOnClickListener(new ProgramDetailMenuListener(1));

        // The play list fragment becomes the player's episode change listener and is given the
        // player. The player's own episode button is then hidden and its isEcisode flag cleared.
        if (!IDFTextUtil.isNull(mPlayListTextFragment)) {
            player.setOnchangeEsicodeListener((AbsBaseVideoPlayer.OnchangeEsicodeListener) mPlayListTextFragment);
            ((VodSpecialPlayListFragment) mPlayListTextFragment).setPlayer(player);

        }
        player.invisibleEcisodeButton(View.INVISIBLE);
        player.isEcisode = false;
    }

    class PagerListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int arg0) {

            // The underline views are reset only when they exist; all three are hidden before the
            // selected one is shown again.
            if (null != mIntroductionTextLine) {
                mIntroductionTextLine.setVisibility(View.GONE);
                mCommentTextLine.setVisibility(View.GONE);

                mPlayListTextLine.setVisibility(View.GONE);
            }

            Animation animation = null;
            switch (arg0) {
                case 0:
                    // When the page changes, the tab being left (known from currIndex) goes back
                    // to light white, the new tab turns blue and the underline slides to it.
                    // Reselecting the same page leaves the other tab's colour alone.
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);
                        mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
                    }
                    mPlayListText.setTextColor(resources.getColor(R.color.ThemeColor_bule));

                    if (null != mPlayListTextLine) {
                        mPlayListTextLine.setVisibility(View.VISIBLE);
                    }
                    changeSecondCatalogItemColor(curSelectTextView, mPlayListText);
                    break;

                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);
                        mPlayListText.setTextColor(resources.getColor(R.color.video_lightwhite));
                    }
                    mCommentText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
                    if (null != mCommentText && null != mCommentTextLine) {
                        mCommentTextLine.setVisibility(View.VISIBLE);
                    }
                    changeSecondCatalogItemColor(curSelectTextView, mCommentText);
                    break;

                default:
                    break;
            }
            // Recorded after the switch so that the next selection still sees which page is being
            // left.
            currIndex = arg0;
            if (null != animation) {
                animation.setFillAfter(true);
                animation.setDuration(200);
            }

        }

    }

    /**
     * 菜单点击跳转
     */
    class ProgramDetailMenuListener implements View.OnClickListener {
        private int position = 0;

        public ProgramDetailMenuListener(int i) {
            position = i;
        }

        public void onClick(View v) {
            // Only TOPWAY builds with underline views switch those views by view ID. For every
            // build the tap then changes page, and onPageSelected does the colouring and sliding.
            if (MyApplication.packageType == PackageType.TOPWAY && null != mIntroductionTextLine) {
                mPlayListTextLine.setVisibility(View.GONE);
                mCommentTextLine.setVisibility(View.GONE);
                mIntroductionTextLine.setVisibility(View.GONE);

                if (v.getId() == R.id.introduction_text) {
                    mIntroductionTextLine.setVisibility(View.VISIBLE);
                } else if (v.getId() == R.id.ecisode_text) {
                    mPlayListTextLine.setVisibility(View.VISIBLE);
                } else if (v.getId() == R.id.comment_text) {
                    mCommentTextLine.setVisibility(View.VISIBLE);
                }
            }
            mProgramPager.setCurrentItem(position);
        }

    }


    /**
     * dlna 初始化
     */

    private void initDLNA() {

    }

    private void setFlyseeBtnStyle(ConnectionStatus connectionStatus) {
        // A connected device makes the share button clickable with the focus background; every
        // other status disables it and shows the normal background.
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            mDLNABtn.setClickable(true);
            mDLNABtn.setBackgroundResource(R.drawable.tv_play_but_focus_bg);
        } else {
            mDLNABtn.setBackgroundResource(R.drawable.tv_play_but_bg);
            mDLNABtn.setClickable(false);
        }
    }

    protected void initTopwayFavoriteButton() {

    }


    /**
     * 接收事件总线上的事件，设备状态变更时更新投屏按钮
     */
    public void onEvent(Object action) {
        if (action instanceof EventAction) {
            EventAction eventAction = (EventAction) action;
            IDFDevice idfDevice = eventAction.getIdfDevice();
            // Only action 1001 events that carry a device restyle the button. A null device is
            // ignored, though the log line still prints.
            if (eventAction.getAction() == 1001) {
                if (idfDevice != null) {
                    setFlyseeBtnStyle(idfDevice.getConnectionStatus());
                }
                IDFLog.e("11112222搜索设备状态变更时的回调");
            }
        }
    }


    /**
     * A null argument is ignored and leaves player unset. A non-null fragment must be a
     * VodActivity, or the cast throws.
     */
    public void setPlayer(Fragment topContext) {
        if (!IDFTextUtil.isNull(topContext)) {
            player = (VodActivity) topContext;

        }

    }






    private final int SHOW_BOTTOM_LINE = 0;
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Resizes the underline for the current tab and keeps it in place: the old and new
                // views are the same, so the animation travels no distance.
                case SHOW_BOTTOM_LINE:
                    showSelectLine(curSelectTextView);
                    changeSecondCatalogItemColor(curSelectTextView, curSelectTextView);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 横竖屏切换时选择线的宽度会变 重置选择线的宽度（保证是按钮的宽度的3/5）
     *
     * @param curSelectTextView
     */
    private void showSelectLine(TextView curSelectTextView) {
        this.curSelectTextView = curSelectTextView;
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) selectedImage.getLayoutParams();
        // A width of 0 means the tab is not laid out yet, so the old underline width is kept. For
        // example, a 200 px tab gives a 120 px underline.
        if (curSelectTextView.getWidth() != 0) {
            para.width = curSelectTextView.getWidth() * 3 / 5;
        }
        selectedImage.setLayoutParams(para);
    }

    private void changeSecondCatalogItemColor(TextView oldSelectView, TextView newSelectView) {
        // The underline is 3/5 of the tab width and centred, so it begins a fifth of the width
        // into the tab. For example, moving from a tab at x=0 with width 200 to a tab at x=200
        // with width 200 slides it from 40 to 240. The final position is kept after the animation,
        // and showSelectLine then records the new tab and resizes the line.
        TranslateAnimation animation = new TranslateAnimation(curSelectTextView.getX() + curSelectTextView.getWidth() / 5,
                newSelectView.getX() + newSelectView.getWidth() / 5, 0.0f, 0.0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        selectedImage.startAnimation(animation);
        showSelectLine(newSelectView);
    }
}
