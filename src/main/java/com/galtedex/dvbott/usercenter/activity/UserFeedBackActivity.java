/*
 * Sends free-text user feedback with an optional phone number. initView wires the submit button
 * and the back controls to onClick, and gives the button a touch listener that swaps its
 * background on press and release. onClick validates the phone number and the content.
 * sendFeedBackInfo then builds the request from the session's user code and name and the two
 * fields. The response listener closes the screen only when the server returns ret 0.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.usercenter.util.TestingUtil;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddUserFeedBackParameters;
import com.galtedex.transport.util.IDFToast;

public class UserFeedBackActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = UserFeedBackActivity.class.getName();
	private Button mBtnSubmit;// 提交按钮
	private EditText mFeedBackContent;// 反馈内容
	private EditText mFeedBackPhoneNum; // 反馈手机号码
	private RelativeLayout topbar;
	private TextView mtitle_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, unlike the change-password screen, which sets
		// it inside initView; initView here depends on this layout already being in place when it
		// calls findViewById.
		setContentView(R.layout.user_feedback_layout);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void findView() throws Exception {
	}

	@Override
	protected void initView() {
		mBtnSubmit = (Button) findViewById(R.id.submit);

		mBtnSubmit.setOnClickListener(this);
		mBtnSubmit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mBtnSubmit
							.setBackgroundResource(R.drawable.person_feedback_send);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBtnSubmit
							.setBackgroundResource(R.drawable.person_feedback_not_send);
				}
				// Returning false leaves the touch event unconsumed, so the button still gets its
				// normal click and onClick runs.
				return false;
			}
		});
		mFeedBackContent = (EditText) findViewById(R.id.feedback_content);
		mFeedBackContent.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		mFeedBackPhoneNum = (EditText) findViewById(R.id.feedback_phonenum);

		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		mtitle_text = (TextView) topbar.findViewById(R.id.back_title_text);
		mtitle_text.setText(R.string.person_feedback);
		mtitle_text.setOnClickListener(this);
		mtitle_text.setVisibility(View.VISIBLE);

		topbar.findViewById(R.id.back_btn).setOnClickListener(this);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);

		topbar.findViewById(R.id.search).setVisibility(View.GONE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		topbar.findViewById(R.id.personal).setVisibility(View.GONE);

		topbar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_top_background));
	}

	@Override
	protected void setListener() throws Exception {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.submit) {
			// The phone number is optional. An empty field passes, and a non-empty one must
			// satisfy TestingUtil.isMobileNO before the content is checked.
			if (TextUtils.isEmpty(mFeedBackPhoneNum.getText())
					|| TestingUtil.isMobileNO(mFeedBackPhoneNum.getText()
							.toString())) {
				String feedBackContentStr = "";
				// Any exception while reading the content leaves the string empty, and that is
				// then reported as missing content.
				try {
					feedBackContentStr = mFeedBackContent.getText().toString();
				} catch (Exception e) {
				}
				if (!TextUtils.isEmpty(feedBackContentStr)) {
					sendFeedBackInfo();
				} else {
					IDFToast.makeTextShort(
							mActivity,
							getString(R.string.please_input_feedback_content));
				}

			} else {
				IDFToast.makeTextShort(mActivity,
						getString(R.string.please_input_right_phone_number));
			}
		} else if (id == R.id.back_title_text || id == R.id.back_btn) {
			onBackPressed();
		}
	}

	private void sendFeedBackInfo() {
		AddUserFeedBackParameters parameters = new AddUserFeedBackParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		// This screen always sends feedback type 1 and empty email and QQ values, because it has
		// no fields for them.
		parameters.setFeedbackType(1);
		parameters.setFeedback(mFeedBackContent.getText().toString());
		parameters.setPhone(mFeedBackPhoneNum.getText().toString());
		parameters.setEmail("");
		parameters.setQq("");

		IDFMsisAgent.getInstance().addUserFeedBack(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						BaseJsonBean result = baseJsonBean;
						// A null response and any nonzero ret both count as failure; the screen
						// stays open so the text can be sent again.
						if (result != null && result.getRet() == 0) {
							IDFToast.makeTextShort(mActivity,
									getString(R.string.send_success));
							onBackPressed();
						} else {
							IDFToast.makeTextShort(mActivity,
									getString(R.string.send_failed));
						}
					}
				});
	}
}
