/*
 * Shows a launch picture while it fetches the home-page artwork and, when credentials are stored,
 * logs the user in automatically; then it opens either the main screen or the first-use guide.
 * onCreate starts both requests. The home-page reply flows into UpdateHomePageUI, which swaps the
 * picture and schedules the DisMiss_Page message. The login reply lands on mHandler, which fills
 * the shared Session and announces success by broadcast. onResume also posts DisMiss_Page as a
 * fallback, and the first one handled drops any others still pending.
 */
package com.galtedex.dvbott;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.service.ImokerService;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.dvbott.util.BitmapManager;
import com.galtedex.dvbott.util.Functions;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.CustormImageView;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.HomePage;
import com.galtedex.transport.dto.HomePageJson;
import com.galtedex.transport.dto.user.LoginJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.GetHomePageContentParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class SplashActivity extends BaseActivity {
	private static final String TAG = "SplashActivity";
	/**
	 * What code of the redirect message handled by MsgHandler; it is posted from UpdateHomePageUI
	 * and from onResume.
	 */
	private static final int DisMiss_Page = 222;
	/**
	 * Only used in onResume, where WAIT_TIME+6000 gives an 8000 ms fallback before the splash
	 * moves on.
	 */
	private static final int WAIT_TIME = 2000;
	private CustormImageView launchImage;

	/**
	 * Drives the redirect timer; login replies go to the separate mHandler.
	 */
	private Handler handler = new MsgHandler();
	/**
	 * Set when the home-page request is sent, so UpdateHomePageUI can measure how long the reply
	 * took.
	 */
	private long startTime = 0;
	private String homePageUrl = null;
	private Drawable defaultPage = null;
	
	private String userName;
	private String userCode;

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
	protected void onCreate(Bundle savedInstanceState) {
		IDFLog.d(TAG, "onCreate......");
		this.setContentView(R.layout.launch_layout);
		super.onCreate(savedInstanceState);
		// initViews starts the home-page request and autoLogin starts the login; the two replies
		// are handled independently.
		initViews();
		autoLogin();
	}
	
	/**
	 * Keeps the stored name and code in fields because mHandler later copies them into the
	 * Session.
	 */
	private void autoLogin() {
		userName = (String)MySharePerfance.getInstance(this)
				.getValue("_userName", "String");
		userCode = (String)MySharePerfance.getInstance(this)
				.getValue("_userCode", "String");
		// MySharePerfance answers "" for a key never stored, so login is attempted only when both
		// values are non-empty.
		if ( !userName.trim().equals("") && !userCode.trim().equals("")) {
			// The reply comes back on mHandler as USER_LOGIN_COMPLETE.
			IDFManager.loginWithUserNameAndCode(mHandler, userName, userCode);
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only USER_LOGIN_COMPLETE is handled, and its obj must be a LoginJson.
			case IDFManager.USER_LOGIN_COMPLETE:
				LoginJson result = (LoginJson) msg.obj;
				// Only ret 0 counts as success; any other value leaves the Session untouched and
				// shows nothing.
				if (result.getRet() == 0) {
					Session session = Session.getInstance();
					session.setLogined(true);
					session.setUserCode(result.getUserCode());
					// The server supplies the user code, while name and password come from the
					// stored values; the stored _userCode doubles as the password.
					session.setUserName(userName);
					session.setPassWord(userCode);
					session.setToken(result.getToken());
					session.setDeviceNo(result.getUser().getBindDeviceNo());
					// Only TOPWAY builds start the UDRM bind check; passing null keeps whatever
					// listener UDRMWatch already holds, and isLogin true lets a failed check go on
					// to unbind and rebind.
					if (MyApplication.packageType == PackageType.TOPWAY
							|| MyApplication.packageType == PackageType.TOPWAY_PAD) {
						//初始化正版增值服务 
						UDRMWatch watch = UDRMWatch.getInstance(mActivity, null, true);
						watch.startCheckBind();
					}
					Functions.initProtocl(getApplicationContext(),result.getUser());
					//获取该用户的所有收藏
					IDFManager.getAllFavourite(mActivity,null);
					IDFToast.makeTextLong(getApplicationContext(),"用户自动登录成功");
					Intent mIntent = new Intent();
					// Other components listening for LOGIN_SUCCESS learn that the session is now
					// logged in.
					mIntent.setAction("LOGIN_SUCCESS");
					sendBroadcast(mIntent);
				}
				break;
			default:
				break;
			}
		};
	};
	
	protected void initViews() {
		// Kept so UpdateHomePageUI can fall back to it when the server sends no picture data.
		this.defaultPage = getResources().getDrawable(R.drawable.default_page);
		launchImage = (CustormImageView) findViewById(R.id.launch_image);
		String userName = (String)MySharePerfance.getInstance(this).getValue("_userName", "String");
		String userCode = (String)MySharePerfance.getInstance(this).getValue("_userCode", "String");
		// Reads the credentials again; empty values are passed as they are, so the home-page
		// request is made with or without a login.
		startPage(userName, userCode);
	}
	
	private void startPage(String userName, String userCode) {
		this.startTime = System.currentTimeMillis();
		GetHomePageContentParameters parameters = new GetHomePageContentParameters();
		parameters.setHomePageVersion("0");
		parameters.setUserCode(userCode);
		parameters.setUserName(userName);
		// The listener hands the reply to UpdateHomePageUI, so the response must be a
		// HomePageJson.
		IDFMsisAgent.getInstance().getHomePageContent(parameters, new RequestListener() {
			@Override
			public void onComplete(BaseJsonBean response) {
				HomePageJson homePageJson = (HomePageJson) response;
				UpdateHomePageUI(homePageJson);
			}
			
		 });
	}
	

	private void UpdateHomePageUI(Object json) {
		HomePageJson homePageJson = (HomePageJson)json;
		// Three outcomes: ret 0 with data loads the versioned picture, ret 0 without data restores
		// the default and deletes the stored page picture, and a null or failed reply loads the
		// offline version.
		if(null != homePageJson && 0 == homePageJson.getRet()){	
			HomePage homePage = homePageJson.getData();
			if(null != homePage){
				homePageUrl = homePage.getPicURL();
				if(null != launchImage){
					BitmapManager.INSTANCE.loadBitmapVersion(homePageUrl, homePage.getHomePageVersion(), launchImage, R.drawable.default_page);
				}
			}else{
				launchImage.setBackgroundDrawable(defaultPage);
				try {
					// Failures while deleting are ignored so the redirect below is still
					// scheduled.
					BitmapManager.INSTANCE.deletePagePic();
				}catch (Exception e) {}
			}

		}else {
			BitmapManager.INSTANCE.loadBitmapNoConnectVersion(launchImage, R.drawable.default_page);
		}
		// The delay is a full 5000 ms, not the remainder: a reply at 1200 ms redirects near 6200
		// ms, and one at 5300 ms redirects at once. If onResume's 8000 ms fallback fires first,
		// its handling removes this message.
		if(System.currentTimeMillis() - startTime > 5000){
			handler.sendEmptyMessage(DisMiss_Page);
		}else {
			handler.sendEmptyMessageDelayed(DisMiss_Page, 5000);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(MyApplication.packageType.isHrtn()){
			// For packages where isHrtn() is true, the service is started and Wi-Fi switched on at
			// every onStart, not just the first.
			startService(new Intent(this, ImokerService.class));
			//开启WiFi
			WifiManager mWifiManager= (WifiManager) getSystemService(Context.WIFI_SERVICE) ;
			if(!mWifiManager.isWifiEnabled()) {
				mWifiManager.setWifiEnabled(true);
			}
		}
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fallback so the splash leaves even if the home-page reply never arrives: 2000+6000 =
		// 8000 ms after each resume.
		handler.sendEmptyMessageDelayed(DisMiss_Page, WAIT_TIME+6000);
	}
	@Override
	protected void onPause() {
		Settings.System.putInt(this.getContentResolver(), Settings.System.AUTO_TIME, 1); //时间自动跟随网络
		// A pending redirect waits for the user's return; onResume posts the fallback again.
		handler.removeMessages(DisMiss_Page);
		super.onPause();
	}
	
	private class MsgHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DisMiss_Page:
				// 已经超时,不必要在进入的消息
				handler.removeMessages(DisMiss_Page);
				// A reply that comes after the fallback redirect, or after Back, finds the splash
				// finishing and opens nothing more.
				if (!isFinishing()) {
					redirectTo();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	private void redirectTo() {

		Intent intent = new Intent();
		String isShowGuide = getString(R.string.is_show_guide);		

		// The stored IS_FIRST_USE flag is read as isNotFirstUse; when it is true, or the
		// is_show_guide resource is anything but "true" (case ignored), the main activity opens,
		// otherwise the guide.
		boolean isNotFirstUse = (Boolean)MySharePerfance.getInstance(this).getValue("IS_FIRST_USE", "Boolean");
		if(isNotFirstUse || !isShowGuide.equalsIgnoreCase("true")){
			// Target activities are resolved by action strings taken from resources.
			intent.setAction(getString(R.string.activity_main));
		}else{
			intent.setAction(getString(R.string.activity_first_use_guide));
		}
		startActivity(intent);
		// Finishing removes the splash from the back stack, and the isFinishing check in
		// MsgHandler blocks a second redirect.
		finish();
	}
}
