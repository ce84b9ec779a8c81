/*
 * Hosts a live player fragment in the top container and a detail fragment in the bottom one, and
 * relays window, lifecycle and key events to the player. onCreate looks up the containers, builds
 * both fragments through overridable hooks, then commits them, so a subclass can change either
 * fragment by overriding its hook. When the player reports a landscape switch, the activity goes
 * full screen and hides the bottom container. The back key reads that visibility to choose between
 * returning to portrait and finishing. Pause, resume and volume-key releases are forwarded to the
 * player.
 */
package com.galtedex.dvbott.live.activity;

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

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.ott.phone.R;

public class LivePlayerGroupActivity extends FragmentActivity
        implements AbsBaseVideoPlayer.OnChangeLayoutOrientationListener {
    /**
     * Set in onCreate before any transaction is built; startSubActivity depends on it.
     */
    private FragmentManager manager = null;
    private Activity mContext;

    protected View mPlayerView;
    protected Fragment liveActivity;
    protected LiveDetailPageActivity liveDetailPageActivity;
    protected View mContainerBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
        mContext = this;
        // The layout must contain container_top and container_bottom, because initView and
        // initFragment look both up by id.
        setContentView(R.layout.vod_player_group_layout);

        // The order matters: both views must be found and both fragments created before
        // initFragment, which dereferences all of them.
        initView();
        initPlayer();
        initBottomView();
        initFragment();
    }

    /**
     * Hook for the top fragment; it must also be an AbsBaseVideoPlayer, or the casts elsewhere
     * throw ClassCastException.
     */
    protected void initPlayer() {
        liveActivity = new LiveActivity();
    }

    /**
     * Hook for the bottom fragment, overridden by subclasses to supply a different detail page.
     */
    protected void initBottomView() {
        liveDetailPageActivity = new LiveDetailPageActivity();

    }

    protected void initFragment() {
        // Both fragments receive the same intent extras as their arguments.
        liveActivity.setArguments(getIntent().getExtras());
        // The activity registers itself so the player can report orientation changes back through
        // changeLayoutOrientanLand.
        startSubActivity(R.id.container_top, liveActivity, "activityTop", false);
        ((AbsBaseVideoPlayer) liveActivity).setOnChangeLayoutOrientationListener(this);

        liveDetailPageActivity.setArguments(getIntent().getExtras());
        startSubActivity(R.id.container_bottom, liveDetailPageActivity, "activityBottom", false);
        // Both commits above are only scheduled, so this link is made before either fragment has
        // built its views.
        liveDetailPageActivity.setPlayer(liveActivity);

    }

    protected void initView() {
        mContainerBottom = findViewById(R.id.container_bottom);
        mContainerBottom.setVisibility(View.VISIBLE);
        mPlayerView = findViewById(R.id.container_top);
    }

    /**
     * replace removes any fragment already in the container, and the tag lets it be found by
     * subActivityId. The transaction is not added to the back stack, so Back never pops it. A null
     * fragment is ignored.
     */
    protected void startSubActivity(int containerViewId, Fragment fragment, String subActivityId, boolean beRemove) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment, subActivityId);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void changeLayoutOrientanLand(boolean isLandscape) {
        if (isLandscape) {
            PlayerUtils.setFullScreen(mContext);
            // Hiding the bottom container also marks landscape mode for onKeyDown.
            mContainerBottom.setVisibility(View.GONE);
        } else {
            PlayerUtils.quitFullScreen(mContext);
            mContainerBottom.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("", "onConfigurationChanged");
    }

    @Override
    protected void onPause() {
        if (liveActivity != null) {
            ((AbsBaseVideoPlayer) liveActivity).playerDestory();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (liveActivity != null) {
            ((AbsBaseVideoPlayer) liveActivity).playerVisible();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the bottom container is hidden (full screen), Back forces portrait, except on package
        // types whose value contains "pad", and asks the player to return to its portrait view,
        // consuming the event. Otherwise the activity finishes. In every case this override skips
        // super.onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mContainerBottom.getVisibility() != View.VISIBLE) {
                if (!MyApplication.packageType.getValue().contains("pad")) {
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                ((AbsBaseVideoPlayer) liveActivity).changViewPortrait();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 监听音量键 控制声音大小
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The volume change is applied by the system on key down, so the player refreshes its
        // volume display on release.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            ((AbsBaseVideoPlayer) liveActivity).updateVolume();
        }
        return super.onKeyUp(keyCode, event);
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
