/*
 * Builds the tabbed detail page shown beneath the playback player. onCreate reads resource
 * arguments, and onCreateView inflates the layout, binds the tab labels and underlines, and fills
 * a ViewPager with tab fragments. initData picks four pages (introduction, program list, EPG,
 * comments), or only introduction and comments in search mode. Tapping a label moves the pager
 * through ProgramDetailMenuListener, and PagerListener highlights the label of the selected page.
 * setPlayer should be called before onCreateView: loadFourLineInfo hands player to the child
 * fragments at that point, and the cast button calls player.playFlysee.
 */
package com.galtedex.dvbott.playback.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtedex.dvbott.fragment.PlayBackDetailEpgFragment;
import com.galtedex.dvbott.playback.fragment.PlayBackIntroductionFragment;
import com.galtedex.dvbott.playback.fragment.PlayBackProgramFragment;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.video.adapter.ProgramFragmentPagerAdapter;
import com.galtedex.dvbott.vod.fragment.VodCommentFragment;
import com.galtedex.enums.AssetType;
import com.galtedex.enums.ObjType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.Collections;

public class PlayBackDetailPageActivity extends Fragment
{

     protected String                 TAG                         = "PlayBackDetailPageActivity";

     protected Resources              resources;

     protected ViewPager              mProgramPager;

     protected Activity               mContext;
     /**
      * Copied from the "isSearchMode" argument; it selects the page set and what page index 1
      * means in PagerListener.
      */
     private boolean                  isSearchMode                = false;


     /**
      * Tab labels; each has a matching bottom-line view that becomes visible only while its page
      * is selected.
      */
     protected TextView               mIntroductionText,  mCommentText, mPlaybackText;
     protected View                   mIntroductionTextLine,  mCommentTextLine, mPlaybackTextLine;
     protected Fragment               mIntroductionTextFragment, mCommentTextFragment,  mPlaybackTextFragment, mPlayBackDetailEpgFragment;
     protected ArrayList<Fragment>    mFragmentsList;
     LinearLayout                     mImage_layout;
     protected TextView               orderTextView;
     protected View                   orderTextViewLine, commentLayout;
     ImageButton	mDLNABtn;
     
     /**
      * 关键字
      */
     protected String       assetName;

     /**
      * 浏览查询类型:source、product、brand、multilan
      */
     protected AssetType    type                        = AssetType.RESOURCE;

     /**
      * ResourceCode
      */
     protected String       resourceCode;

     protected String       brandID;


     protected int          offset                      = 0;

     /**
      * 当前分页
      */
     protected int          currIndex                   = 0;

     /**
      * 详情页面两个view切换的坐标
      */
     protected int          position_one, position_two;
     public boolean         mIsDownload                 = false;
     /**
      * Set through setPlayer; read when the tab fragments are built and when the cast button is
      * clicked.
      */
     protected PlayBackActivity       player;
     /**
      * 节目列表
      */
     public ArrayList<ProgramInfo> orderDatas = new ArrayList<ProgramInfo>();

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          resources = getResources();
          // Arguments must be supplied; with none, args is null and the first getString throws
          // NullPointerException.
          Bundle args = this.getArguments();
          resourceCode = args.getString("resourceCode");
          brandID = args.getString("brandID");
          // The argument is parsed here, but onCreateView later overwrites type with PACKAGE.
          type = AssetType.getEnum(args.getInt("type", AssetType.RESOURCE.getValue()));
          assetName = args.getString("assertTitle");
          mContext = getActivity();

          isSearchMode=args.getBoolean("isSearchMode", false);
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
               Bundle savedInstanceState)
     {
          View fragview = inflater.inflate(R.layout.detailpage_layout_playback, container, false);
          // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
          mContext.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

          type = AssetType.PACKAGE;
          // initView must run before initViewPager, because the load methods change the visibility
          // of the views found in initView and set click listeners on them.
          initView(fragview);
          initTopwayView(fragview);
          initViewPager(fragview);
          return fragview;
     }

     /**
      * Empty hook that subclasses can override to add views after initView.
      */
     protected void initTopwayView(View v)
     {
     }
     @Override
     public void onStop()
     {
     	super.onStop();
     }
     @Override
     public void onResume()
     {
     	super.onResume();
     }
     @Override
     public void onPause()
     {
     	super.onPause();
     }
     /**
      * initView:初始化点播详情的文本View.
      * @param v
      */
     public void initView(View v)
     {
          mIntroductionText = (TextView)v.findViewById(R.id.introduction_text);
          mCommentText = (TextView)v.findViewById(R.id.comment_text);
          mPlaybackText = (TextView)v.findViewById(R.id.playback_text);
          
          mImage_layout = (LinearLayout)v.findViewById(R.id.image_layout);
          orderTextView = (TextView)v.findViewById(R.id.detail_order_text);
          commentLayout =v.findViewById(R.id.comment_layout);
          mIntroductionTextLine = v.findViewById(R.id.play_back_introduction_text_bottomLine);
          mPlaybackTextLine = v.findViewById(R.id.playback_text_bottomLine);
          orderTextViewLine = v.findViewById(R.id.detail_order_text_bottomLine);
          mCommentTextLine = v.findViewById(R.id.comment_text_bottomLine);
          
		   mDLNABtn = (ImageButton)v.findViewById(R.id.dlna_to_tv);
		   // Needs mDLNABtn assigned just above; the button's first state comes from the current
		   // device's connection status.
		   initDLNA();

     }
	 /**
      * 初始化Viewpager
      * @param v
      */
     private void initViewPager(View v)
     {
          mProgramPager = (ViewPager)v.findViewById(R.id.viewpage);
          mFragmentsList = new ArrayList<Fragment>();
          // Keeps two pages on each side of the current one alive. With four pages and page 0
          // showing, pages 1 and 2 are retained and page 3 is created when it is reached.
          mProgramPager.setOffscreenPageLimit(2);
          // Fills mFragmentsList before the adapter is built from it, so the adapter sees the full
          // page set.
          initData();
          mProgramPager
                    .setAdapter(new ProgramFragmentPagerAdapter(getChildFragmentManager(),
                              mFragmentsList));
          mProgramPager.setCurrentItem(0);

     }

     /**
      * initData:根据是否为搜索模式初始化数据.
      */
     public void initData()
     {
    	 // Search mode has no program list or EPG, so only two pages are built.
    	 if(!isSearchMode){
    		 loadFourLineInfo();
    	 }else{
    		 LoadTwoLineInfo();
    	 }
     }

     /**
      * PagerListener:监听ViewPager中viewpage的选择的切换改变图片的位置.
      */
     class PagerListener implements ViewPager.OnPageChangeListener
     {

          @Override
          public void onPageScrollStateChanged(int state)
          {
          }

          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
          {
          }

          @Override
          public void onPageSelected(int position)
          {
               // Every label is first reset to light white and every underline hidden, so exactly
               // one label is highlighted after the switch.
               IDFLog.d(TAG, "position:" + position);

               mIntroductionText.setTextColor(resources.getColor(R.color.video_lightwhite));
               mCommentText.setTextColor(resources.getColor(R.color.video_lightwhite));
               mPlaybackText.setTextColor(resources.getColor(R.color.video_lightwhite));
               orderTextView.setTextColor(resources.getColor(R.color.video_lightwhite));
               
               mIntroductionTextLine.setVisibility(View.GONE);
               mPlaybackTextLine.setVisibility(View.GONE);
               orderTextViewLine.setVisibility(View.GONE);
               mCommentTextLine.setVisibility(View.GONE);

               switch (position)
               {
                    case 0:

                         mIntroductionText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
                         mIntroductionTextLine.setVisibility(View.VISIBLE);

                         break;

                    case 1:

                         // Page 1 is the comments page in search mode (two pages) and the program
                         // list otherwise.
                         if (isSearchMode)
                         {
                              mCommentText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
                              mCommentTextLine.setVisibility(View.VISIBLE);
                              break;
                         }
                         mPlaybackText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
                         mPlaybackTextLine.setVisibility(View.VISIBLE);
                         break;
                         
                    // Page 2 is the EPG page built by loadFourLineInfo, labelled by orderTextView.
                    case 2:
                         
                         orderTextView.setTextColor(resources.getColor(R.color.ThemeColor_bule));
                         orderTextViewLine.setVisibility(View.VISIBLE);
                         break;
                         
                    case 3:

                         mCommentText.setTextColor(resources.getColor(R.color.ThemeColor_bule));
                         mCommentTextLine.setVisibility(View.VISIBLE);
                         break;

                    default:
                         break;
               }

              

          }

     }

     /**
      * ProgramDetailMenuListener:监听textview的点击事件
      * 
      */
     class ProgramDetailMenuListener implements View.OnClickListener
     {
          /**
           * Pager index this label jumps to; it must match the label's page in mFragmentsList.
           */
          private int position;

          public ProgramDetailMenuListener(int position)
          {
               this.position = position;
          }

          @Override
          public void onClick(View v)
          {
               mProgramPager.setCurrentItem(position);
              
          }
     }

     /**
      * 加载简介、评论两个页面
      */
     public void LoadTwoLineInfo()
     {
          // Hides the program-list and EPG labels. The comment fragment here is keyed by
          // resourceCode, while the other layouts key it by brandID.
          orderTextView.setVisibility(View.GONE);	
    	  mPlaybackText.setVisibility(View.GONE);	//节目回看
          mIntroductionTextFragment = PlayBackIntroductionFragment.newInstance(resourceCode,
                    brandID);
 		  mCommentTextFragment = VodCommentFragment.newInstance(resourceCode,
                    ObjType.BRAND.getValue());
 		  
          mFragmentsList.add(mIntroductionTextFragment);
          mFragmentsList.add(mCommentTextFragment);
          mProgramPager.setOnPageChangeListener(new PagerListener());

          mIntroductionText.setOnClickListener(new ProgramDetailMenuListener(0));
          mCommentText.setOnClickListener(new ProgramDetailMenuListener(1));
     }

     /**
      * 加载简介、节目回看、评论三个页面
      */
     public void LoadThreeLineInfo()
     {
 		 // Builds three pages: introduction 0, program list 1, comments 2.
 		 orderTextView.setVisibility(View.GONE);	
    	 mPlaybackText.setVisibility(View.VISIBLE);	//节目回看
          mIntroductionTextFragment = PlayBackIntroductionFragment.newInstance(resourceCode,
                    brandID);
          mPlaybackTextFragment = PlayBackProgramFragment.newInstance(brandID);
          
          // player is not null-checked here, so setPlayer must already have run.
          player.setOnchangeEsicodeListener((AbsBaseVideoPlayer.OnchangeEsicodeListener)mPlaybackTextFragment);
 		  mCommentTextFragment = VodCommentFragment.newInstance(brandID,
                    ObjType.BRAND.getValue());
 		  
          mFragmentsList.add(mIntroductionTextFragment);
          mFragmentsList.add(mPlaybackTextFragment);
          mFragmentsList.add(mCommentTextFragment);
          mProgramPager.setOnPageChangeListener(new PagerListener());

          mIntroductionText.setOnClickListener(new ProgramDetailMenuListener(0));
          mPlaybackText.setOnClickListener(new ProgramDetailMenuListener(1));
          mCommentText.setOnClickListener(new ProgramDetailMenuListener(2));

          ((PlayBackProgramFragment)mPlaybackTextFragment).setPlayer(player);
     }
     public void loadFourLineInfo()
 	{
 		// Page order is introduction 0, program list 1, EPG 2, comments 3, matching the
 		// PagerListener cases and the label listeners below.
 		IDFLog.d(TAG,"loadFourLineInfo");
 		orderTextView.setVisibility(View.VISIBLE);	
    	 mPlaybackText.setVisibility(View.VISIBLE);	//节目回看
         mIntroductionTextFragment = PlayBackIntroductionFragment.newInstance(resourceCode,
                   brandID);
         mPlaybackTextFragment = PlayBackProgramFragment.newInstance(brandID);
         // Without a player, the program-list fragment is still built but not registered as the
         // episode-change listener. The player's playNext, playPrev and onItemClick then skip
         // turnToNext.
         if(player!=null)
         {
        	 player.setOnchangeEsicodeListener((AbsBaseVideoPlayer.OnchangeEsicodeListener)mPlaybackTextFragment);
         }
		  
		 mCommentTextFragment = VodCommentFragment.newInstance(brandID,
                   ObjType.BRAND.getValue());
		 // The EPG page is keyed by resourceCode, unlike the program list, which is keyed by
		 // brandID.
		 mPlayBackDetailEpgFragment = PlayBackDetailEpgFragment.newInstance(resourceCode);
		  
         mFragmentsList.add(mIntroductionTextFragment);
         mFragmentsList.add(mPlaybackTextFragment);
         mFragmentsList.add(mPlayBackDetailEpgFragment);
         mFragmentsList.add(mCommentTextFragment);
         
 		
         mProgramPager.setOnPageChangeListener(new PagerListener());

         mIntroductionText.setOnClickListener(new ProgramDetailMenuListener(0));
         mPlaybackText.setOnClickListener(new ProgramDetailMenuListener(1));
         orderTextView.setOnClickListener(new ProgramDetailMenuListener(2));
         mCommentText.setOnClickListener(new ProgramDetailMenuListener(3));

         ((PlayBackProgramFragment)mPlaybackTextFragment).setPlayer(player);
         ((PlayBackDetailEpgFragment)mPlayBackDetailEpgFragment).setPlayer(player);
         
 	}
     
     private void initDLNA()
     {
         // No current device is treated the same as a disconnected one.
         if (Client.getInstance().getCurrentDevice() != null)
         {
        	 setFlyseeBtnStyle(Client.getInstance().getCurrentDevice()
                     .getConnectionStatus());
         }
         else
         {
        	 setFlyseeBtnStyle(ConnectionStatus.DISCONNECTED);
         }
         mDLNABtn.setOnClickListener(new View.OnClickListener()
         {

             @Override
             public void onClick(View v)
             {
            	// player must be set by click time.
            	player.playFlysee();
             }
         });
     }
     private void setFlyseeBtnStyle(ConnectionStatus status)
     {
         // Any status other than CONNECTED or DISCONNECTED leaves the button's image and
         // clickability unchanged.
         if (status == ConnectionStatus.CONNECTED)
         {
        	 mDLNABtn.setClickable(true);
        	 mDLNABtn.setImageResource(R.drawable.tv_play_but_focus_bg);
         }
         else if (status == ConnectionStatus.DISCONNECTED)
         {
        	 mDLNABtn.setImageResource(R.drawable.tv_play_but_bg);
        	 mDLNABtn.setClickable(false);
         }
     }
     
 	public void initAdapter(){
 		
 		// Only the four-page layout creates the EPG fragment, so in search mode nothing happens.
 		if(mPlayBackDetailEpgFragment!=null)
 		{
 			// The reversal is in place, so calling this twice restores the original order.
 			// Example: [A, B, C] is passed as [C, B, A].
 			Collections.reverse(orderDatas);
 			((PlayBackDetailEpgFragment)mPlayBackDetailEpgFragment).initAdapter(orderDatas);
 		}
 	}
     
     public void setPlayer(Fragment topContext)
     {
          // The argument is cast to PlayBackActivity; any other Fragment type throws
          // ClassCastException.
          if (!IDFTextUtil.isNull(topContext))
          {
               player = (PlayBackActivity)topContext;
          }
     }
}
