/*
 * Collects categorised feedback with contact details. findView sets the layout, fills the type
 * grid from types and posts USER_FDDE_SELECTITEM. mHandler then starts action, which polls every
 * 10 ms until the grid has child views and highlights the first type. selectItem is shared by
 * action, the grid's click listener and sendFeedBackInfo, which sends it as the feedback type.
 * onResume prefills the email or phone field from a logged-in user name, and the commit button
 * validates the contacts and content before sending.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.usercenter.util.TestingUtil;
import com.galtedex.dvbott.util.Session;
import com.galtedex.dvbott.view.NonScrollGridView;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.IDFMsisAgent;
import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.framework.RequestListener;
import com.galtedex.transport.requestparameters.AddUserFeedBackParameters;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class UserFeedBackTopwayActivity extends BaseActivity {
	private NonScrollGridView feedType;
	/**
	 * These are the grid labels. The index of the chosen label, not its text, is sent as the
	 * feedback type, so the third entry sends 2.
	 */
	private String[] types = { "问题反馈", "改善建议", "内容需求", "新手咨询", "其他" };
	protected EditText inputFeedContent;
	protected EditText inputPhone;
	protected EditText inputEmail;
	private Button commit;
	protected EditText inputQq;
	/**
	 * A value of -1 means no type is highlighted yet; action sets it to 0 once the grid has
	 * created its children.
	 */
	protected int selectItem = -1;
	private ImageView backIcon;

	public static final int USER_FDDE_SELECTITEM = 0x100;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case USER_FDDE_SELECTITEM:
				// The grid has no child views right after setAdapter, so highlighting waits for
				// layout instead of running here.
				feedType.postDelayed(action, 10);
				break;
			}
		}
	};

	final Runnable action = new Runnable() {

		@Override
		public void run() {
			// This retries every 10 ms, with no limit, until at least one child view exists.
			if (feedType.getChildCount() > 0) {
				selectItem = 0;

				feedType.getChildAt(selectItem).setBackgroundDrawable(
						getResources().getDrawable(R.drawable.feed_select));
			} else {
				feedType.postDelayed(action, 10);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// This runs on every resume, so it overwrites whatever the user typed into the matching
		// field. A user name that is neither an email nor a mobile number fills nothing.
		if (Session.getInstance().isLogined()) {
			String userName = Session.getInstance().getUserName();
			if (TestingUtil.isEmail(userName)) {
				inputEmail.setText(userName);
			} else if (TestingUtil.isMobileNO(userName)) {
				inputPhone.setText(userName);
			}
		}
		super.onResume();
	};

	@Override
	protected void findView() throws Exception {
		setContentView(R.layout.user_feedback_new);
		feedType = (NonScrollGridView) findViewById(R.id.feedback_feedtype);
		createAdapter();
		inputFeedContent = (EditText) findViewById(R.id.feedback_input_issu_et);// 提交内容
		inputPhone = (EditText) findViewById(R.id.feed_input_phone);// 电话
		inputEmail = (EditText) findViewById(R.id.feed_input_email);// 邮箱
		inputQq = (EditText) findViewById(R.id.feed_input_qq);// qq
		commit = (Button) findViewById(R.id.feed_commit);// 提交

		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topway_feed_title);
		TextView title = (TextView) topBar
				.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.user_feedback));
		backIcon = (ImageView) topBar
				.findViewById(R.id.topway_usercenter_title_back_icon);
		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		feedType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The old choice's background is reset before the new one is marked, so only one
				// type looks selected.
				if (selectItem != -1) {
					parent.getChildAt(selectItem).setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.feedtype_unselected));
				}
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.feed_select));
				selectItem = position;
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least one contact channel is required. Each filled channel must then pass its
				// own TestingUtil check, in phone, email, QQ order, and only after that is the
				// content checked. For example, an empty phone with a bad email and a filled QQ
				// gives the email toast, and the QQ is never checked.
				if (TextUtils.isEmpty(inputPhone.getText())
						&& TextUtils.isEmpty(inputEmail.getText())
						&& TextUtils.isEmpty(inputQq.getText())) {
					IDFToast.makeTextShort(
							mActivity,
							getString(R.string.please_input_right_phone_or_email));
				} else if (!TextUtils.isEmpty(inputPhone.getText())
						&& !TestingUtil.isMobileNO(inputPhone.getText()
								.toString())) {
					IDFToast.makeTextShort(mActivity,
							getString(R.string.please_input_right_phone_number));
				} else if (!TextUtils.isEmpty(inputEmail.getText())
						&& !TestingUtil.isEmail(inputEmail.getText()
								.toString())) {
					IDFToast.makeTextShort(mActivity,
							getString(R.string.please_input_right_email_address));

				} else if (!TextUtils.isEmpty(inputQq.getText())
						&& !TestingUtil.isQq(inputQq.getText().toString())) {
					IDFToast.makeTextShort(mActivity,
							getString(R.string.please_input_right_qq));
				} else {
					String feedBackContentStr = "";
					try {
						feedBackContentStr = inputFeedContent.getText()
								.toString();
					} catch (Exception e) {
					}
					if (!TextUtils.isEmpty(feedBackContentStr)) {
						sendFeedBackInfo();
					} else {
						IDFToast.makeTextShort(
								mActivity,
								getString(R.string.please_input_feedback_content));
					}
				}
			}
		});
	}

	protected void sendFeedBackInfo() {
		AddUserFeedBackParameters parameters = new AddUserFeedBackParameters();
		parameters.setUserCode(Session.getInstance().getUserCode());
		parameters.setUserName(Session.getInstance().getUserName());
		// selectItem is sent as it stands, so it is -1 if action has not yet highlighted a type.
		parameters.setFeedbackType(selectItem);
		parameters.setFeedback(inputFeedContent.getText().toString());
		parameters.setPhone(inputPhone.getText().toString());
		parameters.setEmail(inputEmail.getText().toString());
		parameters.setQq(inputQq.getText().toString());
		IDFLog.d("position", selectItem + "^^");
		IDFMsisAgent.getInstance().addUserFeedBack(parameters,
				new RequestListener() {

					@Override
					public void onComplete(BaseJsonBean baseJsonBean) {
						BaseJsonBean result = baseJsonBean;
						if (result != null && result.getRet() == 0) {
							IDFToast.makeTextShort(mActivity,
									getString(R.string.send_success));
							// For package types whose value contains "pad", the screen stays open
							// with the content emptied; for all others it closes.
							if (MyApplication.packageType.getValue().contains(
									"pad")) {
								inputFeedContent.setText("");
							} else {
								onBackPressed();
							}
						} else if (result == null) {
							IDFToast.makeTextShort(mActivity,
									getString(R.string.send_failed));
						} else {
							// A nonzero ret shows the failure text with retInfo and ret appended;
							// for example, retInfo "x" with ret 3 adds "(x3)".
							IDFToast.makeTextShort(mActivity,
									getString(R.string.send_failed) + "("
											+ result.getRetInfo()
											+ result.getRet() + ")");
						}
					}
				});
	}

	@Override
	protected void initView() throws Exception {
	}

	@Override
	protected void setListener() throws Exception {
	}

	@SuppressLint("NewApi")
	private void createAdapter() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
				R.layout.feedback_textview);
		// ArrayAdapter.addAll needs API 11, which is why NewApi is suppressed on this method.
		adapter.addAll(types);
		feedType.setAdapter(adapter);
		// Highlighting of the first type is deferred through mHandler and action until the grid
		// has child views.
		mHandler.sendEmptyMessage(USER_FDDE_SELECTITEM);
	}

}
