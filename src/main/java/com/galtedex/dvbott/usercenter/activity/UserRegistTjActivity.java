/*
 * Registration with a user name and password that ends in automatic login. On submit it checks the
 * agreement box, validates both fields locally, then runs a chain of asynchronous steps: check
 * that the name is free, register it, then log in through IDFManager, which reports back to
 * mHandler. The username and pwd fields carry the credentials from the register callback to that
 * handler. Each outcome handled below hides the loading indicator shown before the first request.
 * On a successful login it fills the session, resets the protocol client and brings the main
 * screen to the front.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.SMainActivity;
import com.galtedex.dvbott.UDRMWatch;
import com.galtedex.dvbott.usercenter.util.MySharePerfance;
import com.galtedex.dvbott.util.Functions;
import com.galtedex.dvbott.util.Session;
import com.galtedex.enums.PackageType;
import com.galtedex.ott.phone.R;
import com.galtedex.protocol.core.Client;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.user.LoginJson;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.tianwei.requestparameters.RegisterParams;
import com.galtedex.transport.tianwei.requestparameters.VerifyAccountNameParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

public class UserRegistTjActivity extends BaseActivity implements
		OnClickListener {
	private final String TAG = UserRegistTjActivity.class.getSimpleName();
	private EditText inputUsername;
	protected EditText inputPassword;
	private Button commit;
	private ImageView hideOrShowCodeImage;
	/**
	 * True while the password is shown as plain text; showOrHideCode flips it.
	 */
	private boolean showCode = false;
	private TextView hideOrShowCodeText;
	private ImageView backIcon;
	/**
	 * Set only after registration succeeds and read by mHandler to fill the session, so they must
	 * be assigned before login starts.
	 */
	private String username;
	private String pwd;
	private CheckBox hasRead;
	private TextView agreeDetail;
	@Override
	protected void findView() throws Exception {
		setContentView(R.layout.usercenter_regist_tj);
		inputUsername = (EditText) findViewById(R.id.regist_input_layout_username);
		inputPassword = (EditText) findViewById(R.id.regist_input_layout_password);
		commit = (Button) findViewById(R.id.regist_commit);
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topway_user_regist_title);
		TextView title = (TextView) topBar
				.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.regist));
		backIcon = (ImageView) topBar
				.findViewById(R.id.topway_usercenter_title_back_icon);
		hideOrShowCodeText = (TextView) findViewById(R.id.hide_or_show_code);
		hideOrShowCodeImage = (ImageView) findViewById(R.id.code_hide_or_show_image);
		hasRead = (CheckBox) findViewById(R.id.detail_hasRead);
		// The agreement box starts ticked; unticking it makes onClick refuse to submit.
		hasRead.setChecked(true);
		agreeDetail = (TextView) findViewById(R.id.agree_detail);
		agreeDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreeDetail.setOnClickListener(this);
	}

	@Override
	protected void initView() throws Exception {
		// The loading indicator is made non-cancelable here, before commitRegist can show it.
		setLoadingCancelable(false);
		inputUsername.requestFocus();
		showInput(inputUsername, 300);
	}

	@Override
	protected void setListener() throws Exception {
		hideOrShowCodeImage.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.regist_commit) {
			if(hasRead.isChecked()){
				String username = inputUsername.getText().toString();
				String pass = inputPassword.getText().toString();
				commitRegist(username, pass);				
			}else{
				IDFToast.makeTextLong(mActivity,getResources().getString(R.string.please_agree_portol_first));
			}


		} else if (id == R.id.code_hide_or_show_image) {
			showOrHideCode();
		} else if (id == R.id.topway_usercenter_title_back_icon) {
			onBackPressed();
		} else if (v.getId() == R.id.agree_detail) {
			Intent intent = new Intent();
			intent.setAction(getString(R.string.activity_userauthororderdetail));
			intent.putExtra("regist", true);
			startActivity(intent);
		}

	}

	private void commitRegist(final String userName, final String password) {
		// The checks run in order and the first failure wins. For example, user "abc" with an
		// empty password reports only the short-name message and focuses the name field. The
		// password is checked only once the name has at least 6 characters.
		String errMsg = null;
		if (IDFTextUtil.isNull(userName)) {
			errMsg = "请输入用户名";
			inputUsername.requestFocus();
			showInput(inputUsername);
		} else if(userName.length()<6){
			errMsg = "请输入至少6位的用户名";
			inputUsername.requestFocus();
			showInput(inputUsername);	
		} else if (IDFTextUtil.isNull(password)) {
			errMsg = "请输入密码";
			inputPassword.requestFocus();
			showInput(inputPassword);
		} else if(password.length()<6){
			errMsg = "请输入至少6位数的密码";
			inputPassword.requestFocus();
			showInput(inputPassword);	
		}

		if (errMsg != null) {
			IDFToast.makeTextShort(mActivity, errMsg);
		} else {
			// Shown once here; each completion and error branch below hides it, either directly or
			// through mHandler after login.
			showLoading();
			// 验证用户名是否可以注册
			IDFUserCenterAgent.getInstance().validateUserName(
					new VerifyAccountNameParams(userName),
					new RequestListener() {
						@Override
						public void onComplete(BaseJsonBean jsonBean) {
							super.onComplete(jsonBean);
							if (jsonBean.getRet() == 0) {
								// 该用户名可以使用
								RegisterParams mParams = new RegisterParams(
										userName, password, null, "mark");
								// 注册用户
								IDFUserCenterAgent.getInstance().register(
										mParams, new RequestListener() {
											@Override
											public void onComplete(
													BaseJsonBean jsonBean) {
												super.onComplete(jsonBean);
												if (jsonBean.getRet() == 0) {
													// Saved before login starts so that mHandler can put
													// them into the session; the same values go to
													// shared preferences under "_userName" and
													// "_userCode".
													username = userName;
													pwd = password;
													MySharePerfance
															.getInstance(
																	getApplicationContext())
															.putValue(
																	"_userName",
																	username);
													MySharePerfance
															.getInstance(
																	getApplicationContext())
															.putValue(
																	"_userCode",
																	pwd);
													// 注册成功
													IDFToast.makeTextLong(
															mActivity,
															"注册成功，自动登陆中...");
													// 自动登陆
													IDFManager
															.loginWithUserNameAndCode(
																	mHandler,
																	userName,
																	password);
												} else {
													IDFToast.makeTextLong(
															mActivity, "注册失败");
													hideLoading();
												}
											}

											@Override
											public void onError(IDFError error) {
												super.onError(error);
												hideLoading();
												Log.e(TAG,
														"error:"
																+ error.getRetInfo());
												IDFToast.makeTextLong(
														mActivity, "注册失败");
											}
										});
							} else if (jsonBean.getRet() == 3105) {
								// 用户名存在
								IDFToast.makeTextLong(mActivity, "该用户名已存在");
								hideLoading();
							} else {
								// Any other validation result shows the server message and returns
								// focus to the name field for another try.
								IDFToast.makeTextLong(mActivity,
										jsonBean.getRetInfo());
								hideLoading();
								inputUsername.requestFocus();
								showInput(inputUsername);
							}
						}

						@Override
						public void onError(IDFError error) {
							// A failed name check only hides the loading indicator and logs the
							// error, with no toast.
							super.onError(error);
							hideLoading();
							Log.e(TAG, "error:" + error.getRetInfo());
						}
					});
		}

	}

	private void showOrHideCode() {
		// Switches between hidden and visible password input. The cursor is moved to the end after
		// each type change so that typing continues after the existing text.
		if (showCode) {
			hideOrShowCodeImage.setBackgroundResource(R.drawable.code_hide_back);
			showCode = false;
			inputPassword.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			inputPassword.setSelection(inputPassword.getText().length());
			hideOrShowCodeText.setText(R.string.hide_code);
		} else {
			hideOrShowCodeImage.setBackgroundResource(R.drawable.code_show_back);
			showCode = true;
			inputPassword
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			inputPassword.setSelection(inputPassword.getText().length());
			hideOrShowCodeText.setText(R.string.show_code);
		}
	}

	/**
	 * Receives the login outcome from IDFManager.loginWithUserNameAndCode, which is started after
	 * registration succeeds.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case IDFManager.USER_LOGIN_COMPLETE:// 登陆流处理
				hideLoading();
				LoginJson result = (LoginJson) msg.obj;
				// A completed login with a non-zero ret only hides the loading indicator; nothing
				// else is shown.
				if (result.getRet() == 0) {
					Session session = Session.getInstance();
					session.setLogined(true);
					session.setUserCode(result.getUserCode());
					// Name and password come from the fields set in the register callback, not
					// from the login result.
					session.setUserName(username);
					session.setPassWord(pwd);
					session.setToken(result.getToken());
					session.setDeviceNo(result.getUser().getBindDeviceNo());
					// The client is disconnected before Functions.initProtocl runs with the new
					// user's data.
					Client.getInstance().disconnect();
					// The UDRM bind check runs only for the TOPWAY and TOPWAY_PAD package types.
					if (MyApplication.packageType == PackageType.TOPWAY
							|| MyApplication.packageType == PackageType.TOPWAY_PAD) {
						// UDRM重新绑定检查
						UDRMWatch w = UDRMWatch.getInstance(mActivity,null,true);
						w.startCheckBind();
					}
					Functions.initProtocl(getApplicationContext(),
							result.getUser());
					IDFManager.getAllFavourite(mActivity, null);
					IDFToast.makeTextLong(getApplicationContext(), "登录成功");

					Intent intent = new Intent();
					intent.setAction("LOGIN_SUCCESS");
					// Broadcasts the "LOGIN_SUCCESS" action for any receivers registered for it.
					sendBroadcast(intent);

					Intent intentToMain = new Intent(mActivity,
							SMainActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP brings back an existing SMainActivity in the task
					// and removes the activities above it; "tag" = "4" is passed for that screen
					// to read.
					intentToMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentToMain.putExtra("tag", "4");
					startActivity(intentToMain);
				}
				break;
			case IDFManager.USER_LOGIN_ERROR:
				hideLoading();
				// A login failure after a successful registration only shows a toast, and the
				// screen stays open.
				IDFToast.makeTextLong(getApplicationContext(), "登录失败");
				break;
			}
		}
	};
}
