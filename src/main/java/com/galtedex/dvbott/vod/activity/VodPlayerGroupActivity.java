/*
 * Shows a video-on-demand screen as two fragments: a player in the top container and a detail page
 * in the bottom container. Both fragments are built from the same bundle of intent extras.
 * onCreate runs initView, initPlayer, initBottomView and initFragment in that order, because the
 * detail page is given the player instance before either fragment is attached. The player reports
 * orientation changes back through changeLayoutOrientanLand, which hides or shows the bottom half,
 * and the back key leaves full screen before it closes the screen. resetSubActivity rebuilds both
 * fragments for a newly chosen asset, and a scanned QR result leads to bindCard, which binds a
 * device to the current account.
 */
package com.galtedex.dvbott.vod.activity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.Toast;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.contant.Contant;
import com.galtedex.dvbott.player.base.AbsBaseVideoPlayer;
import com.galtedex.dvbott.player.dlan.DlnaBridging;
import com.galtedex.dvbott.usercenter.activity.UserMessageActivity;
import com.galtedex.dvbott.util.PlayerUtils;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.PlayContinueConfirmDialog;
import com.galtedex.enums.PlayType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.AssetListInfo;
import com.galtedex.transport.dto.vod.Poster;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.tianwei.requestparameters.AccountBindParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

import java.util.List;

/**
 * 点播播放Activity，上方为播放器，下方为详情
 */
public class VodPlayerGroupActivity extends FragmentActivity implements
        AbsBaseVideoPlayer.OnChangeLayoutOrientationListener {

    /**
     * 用于播放的fragment
     */
    protected Fragment vodActivity;
    /**
     * 关联信息的fragment
     */
    protected Fragment vodDetailPageActivity;

    /**
     * Fragment管理
     */
    protected FragmentManager manager = null;

    /**
     * 上层视频播放部分的容器 对应FrameLayout
     */
    protected RelativeLayout mContainerTop;
    /**
     * 底部关联信息部分的容器 对应FrameLayout
     */
    protected RelativeLayout mContainerBottom;

    /**
     * Holds the same view as mContainerTop, since both are looked up from container_top.
     */
    protected View mPlayerView;


    /**
     * Arguments given to both fragments. It starts as the intent extras, is replaced by
     * resetSubActivity, and is null when the intent had no extras.
     */
    protected Bundle curBundle;

    /**
     * 上下文
     */
    protected Activity mContext;

    /**
     * 选集、继续播放统一dailog
     */
     public PlayContinueConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_player_group_layout);
        //获取到Fragment管理器，这里如果是support包的fragment哟啊调用
        //getSupportFragmentManager()，如果是android包的fragment就调用getFragmentManager()
        manager = getSupportFragmentManager();

        mContext = this;

        //获取到传递过来的信息
        curBundle = this.getIntent().getExtras();


        //初始化播放器界面操作
        initView();

        //初始化播放界面
        initPlayer();

        //初始化详情界面
        initBottomView();

        //加载界面的方法
        initFragment();

        // Read after the fragments are set up. When the intent marks a return from WeChat
        // authorization, the session is marked as logged in.
        isFromWechat = this.getIntent().getBooleanExtra("isFromWechat", false);
        if (isFromWechat) {
            Session.getInstance().setLogined(true);
        }
    }


    /**
     * 加载播放器
     */
    protected void initPlayer() {

        // Creates a fresh player on each call, so resetSubActivity gets a new instance rather than
        // reusing the old one.
        vodActivity = new VodActivity();

    }

    /**
     * 加载详情页面
     */
    protected void initBottomView() {
        // The "catalog" key alone chooses the page: with it, the special catalog page with a play
        // list and comments; without it, the regular detail page. Both pages receive the player so
        // they can drive it.
        if (null != curBundle && curBundle.containsKey("catalog")) {
            vodDetailPageActivity = new VodSpecialCatalogDetailPageActivity();
            ((VodSpecialCatalogDetailPageActivity) vodDetailPageActivity).setPlayer(vodActivity);
        } else {
            vodDetailPageActivity = new VodDetailPageActivity();
        ((VodDetailPageActivity) vodDetailPageActivity).setPlayer(vodActivity);
        }
    }

    /**
     * 加载界面数据
     */
    protected void initFragment() {

        // Both fragments get the same bundle, and arguments are set before each transaction
        // commits. The player is cast to AbsBaseVideoPlayer so it can call back here when the
        // orientation changes.
        vodActivity.setArguments(curBundle);// 点击海报的下全屏播放
        startSubActivity(R.id.container_top, vodActivity, "activityTop", false);
        ((AbsBaseVideoPlayer) vodActivity).setOnChangeLayoutOrientationListener(this);
        vodDetailPageActivity.setArguments(curBundle);
        startSubActivity(R.id.container_bottom, vodDetailPageActivity, "activityBottom", false);

    }

    protected void initView() {

        mContainerTop = (RelativeLayout) findViewById(R.id.container_top);
        mContainerBottom = (RelativeLayout) findViewById(R.id.container_bottom);
        // The bottom container starts visible. Its visibility later tells onKeyDown whether the
        // screen is in portrait or full screen.
        mContainerBottom.setVisibility(View.VISIBLE);

        mPlayerView = (View) findViewById(R.id.container_top);
        dialog = (PlayContinueConfirmDialog) findViewById(R.id.abs_player_vod_playcontinue_dialog);

    }

    protected void startSubActivity(int containerViewId, Fragment activity,
            String subActivityId, boolean beRemove) {
        if (null != activity) {
            // replace swaps out whatever fragment is already in the container, which is how
            // resetSubActivity's new fragments take the place of the old ones. A null fragment is
            // skipped without any transaction.
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(containerViewId, activity);
            fragmentTransaction.commit();

        }

    }

    public void changeLayoutOrientanLand(boolean isLandscape) {
        // Landscape means full screen with the detail half hidden; portrait restores the window
        // and shows the detail half again.
        if (isLandscape) {
            PlayerUtils.setFullScreen(mContext);
            mContainerBottom.setVisibility(View.GONE);
        } else {
            PlayerUtils.quitFullScreen(mContext);
            mContainerBottom.setVisibility(View.VISIBLE);

        }

    }

    public void resetSubActivity(AssetListInfo recommendItem) {
        String imageUrl = null;
        List<Poster> posters = recommendItem.getPosterInfo();
        // Uses the first poster's local path only when both the poster list and that path are
        // non-empty; otherwise posterUrl is stored as null.
        if (!IDFTextUtil.isNull(posters) && !IDFTextUtil.isNull(posters.get(0).getLocalPath())) {
            imageUrl = posters.get(0).getLocalPath();
        }
        // The old detail page is removed explicitly, while the old player is swapped out later by
        // initFragment's replace.
        manager.beginTransaction().remove(vodDetailPageActivity).commit();
        Bundle bundle = new Bundle();
        bundle.putString("resourceCode", recommendItem.getResourceCode());
        bundle.putString("assetID", recommendItem.getAssetID());
        bundle.putString("assertTitle", recommendItem.getAssetName());
        bundle.putString("posterUrl", imageUrl);
        bundle.putInt("sourceType", 2);
        bundle.putInt("type", recommendItem.getType());
        bundle.putInt("videoType", recommendItem.getVideoType());
        bundle.putInt("playType", PlayType.VOD.getValue());
        if (null != recommendItem.getProduct()) {
            bundle.putString("productCode", recommendItem.getProduct().getProductCode());
        }
        // The new bundle replaces the one from the intent, so the rebuild uses the chosen asset.
        // The three init steps then run in the same order as in onCreate.
        curBundle = bundle;
        initPlayer();
        initBottomView();
        initFragment();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("", "onConfigurationChanged");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A hidden bottom means the player is full screen, and back then returns to portrait
            // instead of leaving. Pad builds keep their orientation and other builds are forced to
            // portrait. The player either closes its DLNA windows in DLNA mode or switches its own
            // view to portrait, and the event is consumed.
            if (mContainerBottom.getVisibility() != View.VISIBLE) {

                if (!MyApplication.packageType.getValue().contains("pad")) {
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                if (DlnaBridging.isDlnaMode) {
                    ((AbsBaseVideoPlayer) vodActivity).hidenDlnaWindows();
                } else {
                    ((AbsBaseVideoPlayer) vodActivity).changViewPortrait();
                }
                return true;
            } else {
                // In portrait, back closes the activity. The method still returns false here, as
                // it does for every other key.
                finish();
            }
        }

        return false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume keys are still passed on to the superclass, so the system changes the volume and
        // the player only refreshes its own display.
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
                || KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            ((AbsBaseVideoPlayer) vodActivity).updateVolume();
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onPause() {
        // The player is torn down whenever the activity leaves the foreground and made visible
        // again in onResume; no playback position is kept here.
        if (vodActivity != null) {
            ((AbsBaseVideoPlayer) vodActivity).playerDestory();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (vodActivity != null) {
            ((AbsBaseVideoPlayer) vodActivity).playerVisible();
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // 是否从微信授权回来
    public boolean isFromWechat = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful QR-scan request is handled; any other result gets only the superclass
        // handling.
        if (resultCode == Activity.RESULT_OK && requestCode == Contant.RESULT_GET_QR_CODE) {
            String url = data.getExtras().getString("QRurl");
            // checkCardNO validates the scanned URL, and the text after its first 32 characters is
            // taken as the device bind code.
            if (UserMessageActivity.checkCardNO(url)) {
                bindCard(url.substring(32, url.length()));
            } else {
                Toast.makeText(this, "无效二维码！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void bindCard(final String bindCode) {
        // Binds with opt type 1, using the user name and password held in Session.
        AccountBindParams params = new AccountBindParams();
        params.setOptType(1);
        params.setUserName(Session.getInstance().getUserName());
        params.setPasswd(Session.getInstance().getPassWord());
        params.setBindDeviceno(bindCode);
        IDFUserCenterAgent.getInstance().accountBind(params, new RequestListener() {
            @Override
            public void onComplete(BaseJsonBean jsonBean) {
                super.onComplete(jsonBean);
                // A return code of 0 means success. The client connection is dropped, the bind
                // code is stored in both the session and the client config, and the config is set
                // again so the client picks up the new device. Any other code shows the server's
                // message.
                if (jsonBean.getRet() == 0) {
                    Client.getInstance().disconnect();
                    IDFConfig config = Client.getConfig();
                    IDFToast.makeTextShort(mContext, R.string.bind_success);
                    Session.getInstance().setDeviceNo(bindCode);
                    config.setBindDeviceNo(bindCode);
                    Client.setConfig(config);
                } else {
                    IDFToast.makeTextLong(mContext, jsonBean.getRetInfo());
                }
            }


    @Override
    public void onError(IDFError error) {
        super.onError(error);
        // A failed request shows its error message in a long toast and stores nothing.
        IDFToast.makeTextLong(mContext, error.getRetInfo());
    }
});

        }

}
