/*
 * Second step of mobile registration. It takes a phone number, password and card number from the
 * launching intent, requests a verification SMS for that number at once, and shows a 120-second
 * countdown. The user can resend the code, change the number through a screen started for a
 * result, or submit the typed code, which calls mobileRegister with all four values. phoneNum is
 * shared state: a returned result overwrites it, and later resends and registration use the new
 * value. Outcomes are reported as toasts from IDFUserCenterAgent callbacks.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFUserCenterAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.tianwei.requestparameters.MobileRegisterParams;
import com.galtedex.transport.tianwei.requestparameters.SendValidCodeParams;
import com.galtedex.transport.util.IDFError;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class UserMobileValideActivity extends BaseActivity implements
		OnClickListener {

	private TextView phoneNumTv;
	private Button editPhoneNum;
	private EditText inputCode;
	private TextView sendAgain;
	private Button registCommit;
	private ImageView backIcon;
	private String phoneNum;
	private String password;
	private String cardNo;
	private TextView willUnuseTv;
	/**
	 * Request code that links the number-change screen's result back to onActivityResult.
	 */
	private static final int CHANGE_PHONE = 29;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Runs after super.onCreate and writes to phoneNumTv, so findView must already have bound
		// that view by this point.
		handleIntent();
	}

	@Override
	protected void findView() throws Exception {
		setContentView(R.layout.mobile_valid_code);
		phoneNumTv = (TextView) findViewById(R.id.mobile_valid_show_phoneNum);
		editPhoneNum = (Button) findViewById(R.id.edit_phoneNum);
		inputCode = (EditText) findViewById(R.id.mobile_invalid_input_code);
		sendAgain = (TextView) findViewById(R.id.mobile_invalid_sendagain);
		registCommit = (Button) findViewById(R.id.mobile_invalid_regist_commit);
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topway_mobile_valid_title);
		willUnuseTv = (TextView) findViewById(R.id.will_unuse);
		TextView title = (TextView) topBar
				.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.regist));
		registCommit.setOnClickListener(this);
		sendAgain.setOnClickListener(this);
		editPhoneNum.setOnClickListener(this);
		backIcon = (ImageView) topBar
				.findViewById(R.id.topway_usercenter_title_back_icon);
		backIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initView() throws Exception {

	}

	@Override
	protected void setListener() throws Exception {

	}

	private void handleIntent() {
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phoneNum");
		password = intent.getStringExtra("password");
		cardNo = intent.getStringExtra("cardNo");
		phoneNumTv.setText(phoneNum);
		// The first code is sent as soon as the screen opens, without any button press.
		sendMobileMsg(phoneNum);
	}

	public static final int MINUS_TIME = 1;
	private int timeNum = 120;
	/**
	 * Counts down once per second. Each MINUS_TIME message lowers timeNum by one and, while it
	 * stays above zero, schedules the next message and shows the remaining seconds. From 120, the
	 * first tick shows 119; the tick that reaches 0 clears the text and ends the chain.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MINUS_TIME) {
				timeNum = timeNum - 1;
				if (timeNum > 0) {
					sendEmptyMessageDelayed(MINUS_TIME, 1000);
					willUnuseTv.setText(getResources().getString(
							R.string.will_inuseful, String.valueOf(timeNum)));
				} else {
					willUnuseTv.setText("");
				}
			}
		};
	};

	private void sendMobileMsg(String phoneNum) {
		SendValidCodeParams params = new SendValidCodeParams();
		params.setMobile(phoneNum);
		params.setCodeType("0");
		IDFUserCenterAgent.getInstance().sendValidCode(params,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						if (jsonBean.getRet() == 0) {
							IDFToast.makeTextShort(UserMobileValideActivity.this,
									"验证信息已发送，请注意查收");
							// Removing pending ticks before posting a new one keeps a resend from
							// running two chains that would each subtract one per second. Setting
							// timeNum back to 120 after posting still works because the first tick
							// arrives a second later on the same thread.
							handler.removeMessages(MINUS_TIME);
							handler.sendEmptyMessageDelayed(MINUS_TIME, 1000);
							timeNum = 120;
						} else {
							IDFToast.makeTextShort(UserMobileValideActivity.this,
									"验证信息发送失败/" + jsonBean.getRetInfo());
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						IDFLog.d("sendMobileMsg", "******onStart********");
					}

					@Override
					public void onError(IDFError error) {
						super.onError(error);
						IDFLog.e("sendMobileMsg", "******onError********");
						UserMobileValideActivity.this.toastLong(""+error.getRetInfo());
					}
					
				});
	}

	private void doRegist(String validCode) {
		MobileRegisterParams params = new MobileRegisterParams(phoneNum,
				password, validCode, cardNo);
		IDFUserCenterAgent.getInstance().mobileRegister(params,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean jsonBean) {
						if (jsonBean.getRet() == 0) {
							IDFToast.makeTextShort(mActivity, "注册成功");
							// On success the screen closes; on failure the server message and
							// return code are shown and the user stays to retry.
							onBackPressed();
						} else {
							IDFToast.makeTextShort(mActivity, "注册失败("
									+ jsonBean.getRetInfo() + jsonBean.getRet()
									+ ")");
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mobile_invalid_regist_commit) {
			String validCode = inputCode.getText().toString();
			// An empty code is refused locally with a toast, and no request is sent.
			if (validCode != null && !validCode.equals("")) {
				doRegist(validCode);
			} else {
				IDFToast.makeTextShort(mActivity, "验证码不能为空");
			}
		} else if (v.getId() == R.id.mobile_invalid_sendagain) {
			// 重新发短信
			sendMobileMsg(phoneNum);
		} else if (v.getId() == R.id.edit_phoneNum) {
            IDFLog.d("xxxx", "xxxxxxxxxxx");
			Intent mIntent = new Intent();
			// Opens the number-change screen through an action name taken from resources and
			// passes the current number under "usermobile", the key read back in onActivityResult.
			mIntent.setAction(getString(R.string.activity_usermobilechange));
			Bundle bundle = new Bundle();
			bundle.putString("usermobile", phoneNum);
			mIntent.putExtras(bundle);
			startActivityForResult(mIntent, CHANGE_PHONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replaces phoneNum; any other result leaves it unchanged. Changing the
		// number sends no new code and does not restart the countdown, so the user has to press
		// resend for the new number.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHANGE_PHONE:
				phoneNum = data.getExtras().getString("usermobile");
				phoneNumTv.setText(phoneNum);
				break;

			}
		}
	}

}
