/*
 * Runs the login screen: it reads the account and password, rejects blank input, and enforces a
 * fifteen-minute lockout after five password failures. The lockout start is stored in shared
 * preferences as seconds. Accepted input goes to IDFManager.loginWithUserNameAndCode together with
 * mHandler, and the handler passes the LoginJson to analysisLoginResult. On success that method
 * fills the Session singleton, saves the account, broadcasts LOGIN_SUCCESS, loads favourites and
 * closes the screen. The userName and userCode fields are captured in login and read back when the
 * handler fires, so they link the request to its result. Every exit path stamps
 * MyApplication.loginDialogDismissTime.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.UDRMWatch;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.dvbott.util.Functions;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.dto.user.LoginJson;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

import java.util.Calendar;

/**
 * Activity for login.
 */
public class UserLoginActivity extends BaseActivity implements
        View.OnClickListener {
    private String TAG = UserLoginActivity.class.getName();

    private TextView loginTipsText = null;
    
    private ImageView hideOrShowCodeImage;

    private RelativeLayout hideOrShowCodeLayout;

    private TextView hideOrShowCodeText;

    private ProgressBar progressBar;

    private Button loginButton;

    private TextView titleView;

    private EditText accountInputEditText;

    private EditText passwordInputEditText;

	private String userName;

	private String userCode;

    /**
     * False means the password field is masked; showOrHideCode flips it.
     */
    private boolean showCode = false;

    private MySharePerfance myInstance;

    /**
     * In-memory count of ret 3103 results for this activity instance; it starts at 0 for each new
     * instance and is reset when a stored lockout expires.
     */
    private int errortimes = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String startFrom=intent.getStringExtra("StartFrom");
        setContentView(R.layout.user_login_layout);
        super.onCreate(savedInstanceState);
        // Kept for analysisLoginResult; the other methods fetch the preferences instance again at
        // each use.
        myInstance = MySharePerfance.getInstance(this);
    }

    @Override
    protected void findView() throws Exception {

    }

    @Override
    protected void setListener() throws Exception {

    }

    /**
     * Wires the top bar, links and buttons. It also pre-fills the account field from the _userName
     * value that restoreAcount saves after each successful login.
     */
    @Override
    protected void initView() {

        RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
        titleView = (TextView) topbar.findViewById(R.id.back_title_text);
        titleView.setText(R.string.login);
        titleView.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.back_btn).setOnClickListener(this);
        topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.search).setVisibility(View.GONE);
        topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
        topbar.findViewById(R.id.personal).setVisibility(View.GONE);
        topbar.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.search_top_background));
        findViewById(R.id.forgotPassword).setOnClickListener(this);
        Button registBtn = (Button) findViewById(R.id.regist_btn);
        TextView tv=(TextView)findViewById(R.id.regist_tips);
        View viewLine=findViewById(R.id.divide_line);
        registBtn.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.loading_bar);

        loginTipsText = (TextView) findViewById(R.id.login_tips_text);
        
        accountInputEditText = (EditText) findViewById(R.id.account_number_input);
        passwordInputEditText = (EditText) findViewById(R.id.password_number_input);

        hideOrShowCodeText = (TextView) findViewById(R.id.hide_or_show_code);

        hideOrShowCodeLayout = (RelativeLayout) findViewById(R.id.code_hide_or_show);
        hideOrShowCodeLayout.setOnClickListener(this);

        hideOrShowCodeImage = (ImageView) findViewById(R.id.code_hide_or_show_image);

        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);

        accountInputEditText.setText((String) MySharePerfance.getInstance(this)
                .getValue("_userName", "String"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
    	//记录登录对话框被取消的时间
        MyApplication.loginDialogDismissTime = Calendar.getInstance().getTimeInMillis();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // click back button
        if (id == R.id.back_title_text || id == R.id.back_btn) {
        	//记录登录对话框被取消的时间
            MyApplication.loginDialogDismissTime = Calendar.getInstance().getTimeInMillis();
            // Back from the title or button goes through onBackPressed, the same path onKeyDown
            // uses.
            this.onBackPressed();
        } else if (id == R.id.code_hide_or_show) {
            showOrHideCode();
        } else if (id == R.id.login_button) {
            login();
        } else if (id == R.id.forgotPassword) {
        	Intent intent = new Intent();
            intent.setAction(this.getString(R.string.activity_usergetbackpass));
            startActivity(intent);
        } else if (id == R.id.regist_btn) {
        	Intent intent2 = new Intent();
            intent2.setAction(this.getString(R.string.activity_userregist));
            startActivity(intent2);
        }
    }

    private void showOrHideCode() {
        if (showCode) {
            hideOrShowCodeImage.setBackgroundResource(R.drawable.code_hide_back);
            showCode = false;
            passwordInputEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInputEditText.setSelection(passwordInputEditText.getText()
                    .length());
            hideOrShowCodeText.setText(R.string.hide_code);
        } else {
            hideOrShowCodeImage.setBackgroundResource(R.drawable.code_show_back);
            showCode = true;
            passwordInputEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordInputEditText.setSelection(passwordInputEditText.getText()
                    .length());
            hideOrShowCodeText.setText(R.string.show_code);
        }
    }

 
    /**
     * Checks the inputs, then the lockout, and only then starts the asynchronous login request.
     */
    private void login() {
        

         userName = accountInputEditText.getText().toString();
         userCode = passwordInputEditText.getText().toString();

        // Exactly one of the three messages below matches whenever at least one field is empty.
        if (IDFTextUtil.isNull(userName) || IDFTextUtil.isNull(userCode)) {
            loginTipsText.setVisibility(View.VISIBLE);

            if (IDFTextUtil.isNull(userCode) && IDFTextUtil.isNull(userName)) {
                loginTipsText.setText(R.string.code_and_name_cannot_empty);
            } else if (IDFTextUtil.isNull(userCode)
                    && !IDFTextUtil.isNull(userName)) {
                loginTipsText.setText(R.string.code_empty);
            } else if (!IDFTextUtil.isNull(userCode)
                    && IDFTextUtil.isNull(userName)) {
                loginTipsText.setText(R.string.name_empty);
            }

        } else {
        	// errorTime is the lockout start in seconds, and 0 means no lock. Example: failing at
        	// 1000 blocks logins while currTime is below 1900 (1000 + 900); at 1900 or later the
        	// lock is cleared.
        	long errorTime = (Long) MySharePerfance.getInstance(mActivity)
            .getValue("errorTime", "Long");
    // Uses the same clock as the write in analysisLoginResult, seconds plus
    // MyApplication.deltatime, so the two values can be compared.
    long currTime = System.currentTimeMillis()/1000+MyApplication.deltatime;
    //如果errorTime不为0，表明该账号已经有错误的操作，且在十五分钟之内，不能再登陆
    if(errorTime>0&&errorTime+60*15>currTime)
    {
    	IDFToast.makeTextShort(mActivity, R.string.login_error_tips);
    	return;
    }else if(errorTime>0&&errorTime+60*15<=currTime)
    {
    	//登陆错误的超过十五分钟了，移除errorTime,
    	errortimes=0;
    	// Clears the stored lock and the in-memory counter together, so the next five failures
    	// start a fresh count.
    	MySharePerfance.getInstance(mActivity).putValue("errorTime", 0L);
    }
    
            // start prograss bar
            progressBar.setVisibility(View.VISIBLE);
            // Returns without waiting; the result arrives as a USER_LOGIN_COMPLETE or
            // USER_LOGIN_ERROR message on mHandler.
            IDFManager.loginWithUserNameAndCode(mHandler, userName, userCode);
        }

    }

    /**
     * Saves the credentials; initView later reads back only the _userName value.
     */
    private void restoreAcount(String userName, String userCode) {
        MySharePerfance.getInstance(this).putValue("_userName", userName);
        MySharePerfance.getInstance(this).putValue("_userCode", userCode);
    }

    /**
     * Receives login results from IDFManager; handleMessage runs on the looper of the thread that
     * created the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case IDFManager.USER_LOGIN_COMPLETE:
                // login result
            	LoginJson result = (LoginJson) msg.obj;
            	// Passes the name and password captured in login, not whatever the fields hold
            	// now.
            	analysisLoginResult(result,userName,userCode);
                break;
            case IDFManager.USER_LOGIN_ERROR:
                // login failed
                progressBar.setVisibility(View.INVISIBLE);
                IDFToast.makeTextShort(mActivity, R.string.login_failed);
                loginTipsText.setText(mActivity
                        .getString(R.string.login_failed));
                break;
            default:
                break;
            }
        }

    };

    /**
     * Turns a login result into three outcomes: null (failed), ret 0 (success) and ret 3103 (wrong
     * password, counted toward the lockout). Any other ret is treated as a plain failure.
     */
    private void analysisLoginResult(LoginJson result, String tempUserName,
            String tempUserCode) {
        // The name is stored before the result is checked, so it is saved even when login fails.
        myInstance.putValue("USER_LOGIN_NAME", tempUserName);
        LoginJson loginJson = (LoginJson) result;
        Session session = Session.getInstance();

        String info = null;
        loginTipsText.setVisibility(View.VISIBLE);

        // A null result clears the session's login state and stops the spinner.
        if (loginJson == null) {
            info = mActivity.getString(R.string.login_failed);
            // set  login fail ret msg
            loginTipsText.setText(info);

            // set session value
            session.setLogined(false);
            session.setUserCode(null);
            session.setUserName(tempUserName);

            // stop progresss bar
            progressBar.setVisibility(View.GONE);
            return;
        }

        int ret = loginJson.getRet();
        String fail_info = loginJson.getRetInfo();
        // Success: the session gets the server's user code, device number and token, plus the name
        // and password the user typed.
        if (ret == 0) {
        	
        	
            // set session value
            session.setLogined(true);
            session.setUserCode(loginJson.getUserCode());
            session.setUserName(tempUserName);
            session.setPassWord(tempUserCode);
            session.setDeviceNo(loginJson.getUser().getBindDeviceNo());
            session.setToken(loginJson.getToken());

            // set ret msg
            info = getString(R.string.userloginsuccess);
            loginTipsText.setVisibility(View.GONE);
            IDFToast.makeTextShort(mActivity, R.string.userloginsuccess);

            // stop loading bar
            progressBar.setVisibility(View.INVISIBLE);

            // save account
            restoreAcount(tempUserName, tempUserCode);

            // 设备绑定
            // register udrm
            if (MyApplication.packageType ==PackageType.TOPWAY) {

                UDRMWatch watcher =  UDRMWatch
                        .getInstance(this, null, true);
                watcher.startCheckBind();
            }

            // send login success broadcast
            Intent intent = new Intent();
            // Other components learn about the login from this broadcast.
            intent.setAction("LOGIN_SUCCESS");
            sendBroadcast(intent);
            
            Functions.initProtocl(this.getApplicationContext(),loginJson.getUser());
            //得到所有的收藏信息
            IDFManager.getAllFavourite(mActivity, null);
			
            //记录登录对话框被取消的时间
            MyApplication.loginDialogDismissTime = Calendar.getInstance().getTimeInMillis();
            //finish the current activity
            this.onBackPressed();
            return;
        } else if (3103 == ret) {// 登陆失败
            session.setLogined(false);
            session.setUserCode(null);
            session.setUserName(tempUserName);
        	errortimes++;
        	loginTipsText.setText( mActivity
                    .getString(R.string.password_error));
            // At five failures the lockout start is saved in seconds, on the same clock that login
            // compares against.
            if(errortimes>=5)
            {
            	//登陆失败，到达五次，账号锁定十五分钟
            	info = this.getString(R.string.login_over_time_tips);
                loginTipsText.setText(info);
                long time = System.currentTimeMillis()/1000+MyApplication.deltatime;
                MySharePerfance.getInstance(this).putValue("errorTime", time);
            } else
            {
            	IDFToast.makeTextShort(mActivity, this.getResources().getString(R.string.login_error_tips11,errortimes,5-errortimes));
            }
            // stop progresss bar
            progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        else{
        	//密码错误
            //set fail ret msg
            loginTipsText.setText( mActivity
                    .getString(R.string.password_error));

            // set session value
            session.setLogined(false);
            session.setUserCode(null);
            session.setUserName(tempUserName);
            IDFToast.makeTextShort(mActivity,R.string.login_failed);
            // stop progresss bar
            progressBar.setVisibility(View.INVISIBLE);
            return;
        }
      
    }
    /**
	 * 捕捉监听回退键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here after the dismiss time is stamped. Every other key returns
		// false without calling the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			//记录登录对话框被取消的时间
            MyApplication.loginDialogDismissTime = Calendar.getInstance().getTimeInMillis();
			this.onBackPressed();
			return true;
		}

		return false;
	}
}
