/*
 * Hosts a video player fragment in the top container and a detail page fragment in the bottom
 * container, links the two, and passes lifecycle, orientation, configuration and key events on to
 * the player. onCreate runs initView, initPlayer, initBottomView and initFragment in that order.
 * initFragment uses both fragments built by the two init hooks, which subclasses override to swap
 * in other fragments. Both fragments get the launching intent's extras as arguments. The player
 * calls back through changeLayoutOrientanLand, and the bottom container's visibility then tells
 * onKeyDown whether Back should leave landscape or finish.
 */
package com.galtedex.dvbott.playback.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.ott.phone.R;

public class PlayBackPlayerGroupActivity extends FragmentActivity implements AbsBaseVideoPlayer.OnChangeLayoutOrientationListener{
	/**
	 * Set in onCreate before any transaction is started, so startSubActivity can rely on it.
	 */
	protected FragmentManager manager = null;
	protected Fragment playBackActivity;
	protected Fragment playBackDetailPageActivity;
	protected Activity mContext;
	protected RelativeLayout mPlayerView;
	protected RelativeLayout  mContainerBottom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = getSupportFragmentManager();
		mContext = this;			
		setContentView(R.layout.vod_player_group_layout);
		// initView must come first because changeLayoutOrientanLand and onKeyDown read
		// mContainerBottom, and initFragment must come last because it uses the objects made by
		// initPlayer and initBottomView.
		initView();
		initPlayer();
		initBottomView();
		initFragment();
	}
	
	 /**
	  * Hook for the top fragment; whatever it creates is cast to AbsBaseVideoPlayer throughout
	  * this class, so it must be one.
	  */
	 protected void initPlayer(){
		 playBackActivity = new PlayBackActivity();
	}
	
	@Override
	protected void onResume() {
				
		// playerVisible on every resume is matched by playerDestory on every pause.
		if(playBackActivity!=null){
			((AbsBaseVideoPlayer)playBackActivity).playerVisible();
		}
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		
		if(playBackActivity!=null){
			((AbsBaseVideoPlayer)playBackActivity).playerDestory();
		}
		super.onPause();
	}
	
	 @Override
	    protected void onDestroy() {
		 super.onDestroy();
	 }
	
	protected void initBottomView(){
		playBackDetailPageActivity = new PlayBackDetailPageActivity();
	}
	
	protected void initFragment(){
		// These extras may be null when the intent carries none; both fragments receive the same
		// values.
		Bundle args = getIntent().getExtras();
		
		playBackActivity.setArguments(getIntent().getExtras());
		// commit inside startSubActivity only schedules the transaction, so the player's views do
		// not exist yet when the listener is set on the next line.
		startSubActivity(R.id.container_top, playBackActivity, "activityTop",false);
		((AbsBaseVideoPlayer)playBackActivity).setOnChangeLayoutOrientationListener(this);
		
		playBackDetailPageActivity.setArguments(args);
		startSubActivity(R.id.container_bottom, playBackDetailPageActivity, "activityBottom", false);
		((PlayBackDetailPageActivity)playBackDetailPageActivity).setPlayer(playBackActivity);
	}
	
	 protected void initView(){
		 mPlayerView = (RelativeLayout)findViewById(R.id.container_top);
		 mContainerBottom=(RelativeLayout)findViewById(R.id.container_bottom);
		 mContainerBottom.setVisibility(View.VISIBLE); 
	 }
	 
	 
	 /**
	  * Replaces whatever fragment sits in the container and tags the new one with subActivityId; a
	  * null fragment is ignored.
	  */
	 protected void startSubActivity(int containerViewId,Fragment fragment,String subActivityId,boolean beRemove){
		 if(fragment!=null){
			 FragmentTransaction fragmentTransaction = manager.beginTransaction();	
			 fragmentTransaction.replace(containerViewId,	fragment, subActivityId);
			 fragmentTransaction.commit();
		 }
	 }
	 
	 @Override
		public void changeLayoutOrientanLand(boolean isLandscape) {
			if(isLandscape){
				PlayerUtils.setFullScreen(mContext);
				mContainerBottom.setVisibility(View.GONE);	
			}else{
				PlayerUtils.quitFullScreen(mContext);
				mContainerBottom.setVisibility(View.VISIBLE);						
			}
		}
	    
	    @Override
		public void onConfigurationChanged(Configuration newConfig) {
	    	super.onConfigurationChanged(newConfig);
	    	((AbsBaseVideoPlayer)playBackActivity).onConfigurationChanged(newConfig);
	    	Log.d("", "onConfigurationChanged");
		}
	
    
	    
	    /**
		 * 功能描述：退出 【退出应用】
		 */
		public boolean  onKeyDown(int keyCode, KeyEvent event) {
			// A hidden bottom container means the player is in landscape, so the first Back
			// returns it to portrait (forcing portrait orientation except on pad packages) and
			// consumes the event; otherwise the activity finishes and false is still returned.
			if(KeyEvent.KEYCODE_BACK==keyCode){
				if(mContainerBottom.getVisibility() != View.VISIBLE){					
						if (!MyApplication.packageType.getValue().contains("pad")) {
							mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
						((AbsBaseVideoPlayer) playBackActivity).changViewPortrait();
						return true;											
				}
				finish();	
			}
			return false;
		}
		
		public boolean onKeyUp(int keyCode, KeyEvent event) {			
			// Releasing either volume key calls the player's updateVolume; every key still reaches
			// the superclass.
			switch (keyCode) {		
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				((AbsBaseVideoPlayer)playBackActivity).updateVolume();
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				((AbsBaseVideoPlayer)playBackActivity).updateVolume();
				break;
			}
			return super.onKeyUp(keyCode, event);
		}
		
}
