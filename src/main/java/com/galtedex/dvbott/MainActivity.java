/*
 * Shows a four-tab main screen in which a radio button bar picks which hosted activity is visible,
 * and an optional "GOTO_INDEX" string extra picks the opening tab. The tabs are built once in
 * onCreate with the tags "1" to "4", and both onCheckedChanged and the extra select tabs by those
 * tags. onCreate registers a download receiver and, for one package type, a Wi-Fi receiver.
 * onDestroy unregisters them, clears caches and ends the process. onResume may start an update
 * check, and two back presses within two seconds close the screen.
 */
package com.galtedex.dvbott;

import android.app.DownloadManager;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.galtedex.dvbott.appupgrade.UpdateUtils;
import com.galtedex.dvbott.appupgrade.UpgradeDownloadReceiver;
import com.galtedex.multiscreen.devicelist.WifiBroadcastReceiver;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so these hold the buttons of the most recently created instance and are reassigned
     * on every onCreate.
     */
    public static RadioButton main_tab_recommend, main_tab_channel, main_tab_person, main_tab_screen;
    public TabHost mth;
    /**
     * Used only as the fixed page count of MyViewPagerAdapter.
     */
    private final int pagesize = 4;// ViewPager的页卡数
    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private static final int BACKTIME = 2000;
    /**
     * Starts at 0, so the first back press is always more than BACKTIME after it and only shows
     * the tip.
     */
    private long firstTime = 0;             // 记录返回键第一次按下的时间
    private ViewPager viewPager;// 有关ViewPager的变量声明
    private MyViewPagerAdapter viewPagerAdapter;
    private LocalActivityManager manager = null;
    private List<View> views = new ArrayList<View>();
    private static final String TAG = FragmentActivity.class.getName();
    protected RadioGroup main_tab_group;
    private TextView title_setting;
    Button btn_test;

    private UpgradeDownloadReceiver mUpgradeDownloadReceiver;

    private WifiBroadcastReceiver wifiBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be fetched before addTab, which adds every tab to this host.
        mth = getTabHost();

        main_tab_group = (RadioGroup) findViewById(R.id.main_tab_group);
        main_tab_group.setOnCheckedChangeListener(this);
        main_tab_recommend = (RadioButton) findViewById(R.id.main_tab_recommend);
        main_tab_channel = (RadioButton) findViewById(R.id.main_tab_channel);
        main_tab_screen = (RadioButton) findViewById(R.id.main_tab_screen);
        main_tab_person = (RadioButton) findViewById(R.id.main_tab_person);
        // Tabs must exist before any check() below, because the checked-change listener selects
        // tabs by tag.
        addTab();

        // With no extra the host opens on tag "1" and no button is checked here; for example, "2"
        // falls into the final branch, which checks the channel button.
        String tabIndex = "1";
        if (getIntent().getStringExtra("GOTO_INDEX") != null) {
            tabIndex = getIntent().getStringExtra("GOTO_INDEX");
            // Checking the button fires onCheckedChanged, which selects the matching tab. The
            // setCurrentTabByTag call below runs afterwards, so the tag from the extra wins.
            if ("1".equals(tabIndex)) {
                main_tab_group.check(R.id.main_tab_recommend);
            } else if ("3".equals(tabIndex)) {
                main_tab_group.check(R.id.main_tab_person);
            } else if ("4".equals(tabIndex)) {
                main_tab_group.check(R.id.main_tab_screen);
            } else {
                main_tab_group.check(R.id.main_tab_channel);
            }
        }
        mth.setCurrentTabByTag(tabIndex);
        title_setting = (TextView) findViewById(R.id.common_title_text);
        // Paired with the unregisterReceiver call in onDestroy.
        initUpgradeDownloadReceiver();
        // 监听wifi加密还是非加密
        if (MyApplication.packageType.isHrtn()) {
            initWifiBroadCast();
        }
    }

    /**
     * Adds tags "1" to "4" in order, each showing the activity that matches an intent action read
     * from a string resource.
     */
    public void addTab() {
        TabHost.TabSpec ts = mth.newTabSpec("1").setIndicator("1");
        Intent recommendPageIntent = new Intent();
        recommendPageIntent.setAction(getString(R.string.activity_recommendpage));
        ts.setContent(recommendPageIntent);
        mth.addTab(ts);

        ts = mth.newTabSpec("2").setIndicator("2");
        Intent vodMoviesIntent = new Intent();
        vodMoviesIntent.setAction(getString(R.string.activity_vodmovies));
        ts.setContent(vodMoviesIntent);
        mth.addTab(ts);

        ts = mth.newTabSpec("3").setIndicator("3");
        Intent liveWatchIntent = new Intent();
        liveWatchIntent.setAction(getString(R.string.activity_livewatchfragment));
        ts.setContent(liveWatchIntent);
        mth.addTab(ts);

        ts = mth.newTabSpec("4").setIndicator("4");
        Intent screenMainIntent = new Intent();
        screenMainIntent.setAction(getString(R.string.activity_screenmain));
        ts.setContent(screenMainIntent);
        mth.addTab(ts);
    }

    /**
     * Listens for finished downloads and for taps on download notifications.
     */
    private void initUpgradeDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mUpgradeDownloadReceiver = new UpgradeDownloadReceiver();
        registerReceiver(mUpgradeDownloadReceiver, intentFilter);
    }

    /**
     * Starts an embedded activity under the given id through the LocalActivityManager and returns
     * its window's decor view.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }


    @Override
    protected void onResume() {
        // The check runs on the first resume and then on every resume while isForce is true,
        // because isFirst is cleared here and never set back in this class.
        if (UpdateUtils.isFirst || UpdateUtils.isForce) {
            UpdateUtils utils = UpdateUtils.getInstance(MainActivity.this);
            utils.checkForUpdate(0, MyApplication.getUpdateTypeByTer());
            UpdateUtils.isFirst = false;
        }
        super.onResume();
    }

    // ViewPager适配器
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        int mCount;

        public MyViewPagerAdapter(List<View> views) {
            this.views = views;
            this.mCount = pagesize;
        }

        @Override
        public void destroyItem(android.view.ViewGroup container, int position, Object object) {
            IDFLog.d(TAG, "destroyItem============" + position);
            // Page 0 is never detached from the container; every other page is removed when the
            // pager destroys it.
            if (position != 0)
                container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // Any exception from addView, such as the view already having a parent, is ignored,
            // and the same view is still returned.
            try {
                container.addView(views.get(position), 0);
            } catch (Exception e) {
            }
            return views.get(position);
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so identity is the correct match.
            return arg0 == arg1;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int radioButtonId = group.getCheckedRadioButtonId();

        // The person button selects tag "3" and the screen button tag "4", the same pairing
        // onCreate uses for GOTO_INDEX.
        if (radioButtonId == R.id.main_tab_recommend) {
            mth.setCurrentTabByTag("1");
        } else if (radioButtonId == R.id.main_tab_channel) {
            mth.setCurrentTabByTag("2");
        } else if (radioButtonId == R.id.main_tab_person) {
            mth.setCurrentTabByTag("3");
        } else if (radioButtonId == R.id.main_tab_screen) {
            mth.setCurrentTabByTag("4");
        }
    }

    /**
     * Sets the title for a button id: recommend gives rb_discovery, channel gives rb_movies,
     * screen gives rb_tv and person gives rb_screen.
     */
    private void switchText(int checkId) {
        if (checkId == R.id.main_tab_recommend) {
            title_setting.setText(R.string.rb_discovery);
        } else if (checkId == R.id.main_tab_channel) {
            title_setting.setText(R.string.rb_movies);
        } else if (checkId == R.id.main_tab_screen) {
            title_setting.setText(R.string.rb_tv);
        } else if (checkId == R.id.main_tab_person) {
            title_setting.setText(R.string.rb_screen);
        }
    }

    /**
     * 两次按下返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 82 is KeyEvent.KEYCODE_MENU and 4 is KEYCODE_BACK; a menu press goes straight to the
        // superclass.
        if (82 == keyCode) {
            // 菜单键不做处理
        } else if (4 == keyCode) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with firstTime 0 shows the tip, stores 10000 and
            // consumes the key; a press at 11500 ms is 1500 ms later, so the screen finishes and
            // the key then goes on to the superclass.
            if (secondTime - firstTime > BACKTIME) {
                IDFToast.makeTextShort(this, R.string.exit_tips);
                firstTime = secondTime;
                return true;
            } else {
                firstTime = 0;
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // 清空用户收藏缓存数据
        MyApplication.getInstance().setUserFavourite(null);

        // 清除缓存
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();

        // 应用中的广播卸载
        unregisterReceiver(mUpgradeDownloadReceiver);

        // 注销wifi加密广播接收者
        if (MyApplication.packageType.isHrtn()) {
            unregisterReceiver(wifiBroadcastReceiver);
        }

        super.onDestroy();

        // 杀死进程
        System.exit(0);
    }

    /**
     * 监听wifi断开、加密(未联网)、非加密(正常上网)状态
     */
    private void initWifiBroadCast() {
        // Network-state changes report connect and disconnect, and supplicant-state changes report
        // the steps of joining a Wi-Fi network.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiBroadcastReceiver = new WifiBroadcastReceiver();
        registerReceiver(wifiBroadcastReceiver, intentFilter);
    }
}
