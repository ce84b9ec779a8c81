/*
 * Lets a user change the account password. initView builds the screen and sends clicks to onClick.
 * onClick checks the three fields in a fixed order and, if all pass, calls modifyUserPwd. That
 * method clears the fields, shows a loading view and hands the captured passwords, the name read
 * from the launching intent and mHandler to IDFManager.modifyPassWord, and mHandler then reacts to
 * the success or failure message. Each eye icon keeps its shown or hidden state as a Boolean view
 * tag, which showOrHideCode flips along with the field's input type.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.IDFManager.IDFManager;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.IDFTextUtil;

public class UserChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView oldShowOrHideCode;
	private ImageView newShowOrHideCode;
	private ImageView confirmShowOrHideCode;
	private Button mSubmitBtn;
	private String mUsername;
	/**
	 * These are copied from the fields at submit time; modifyUserPwd empties the fields but still
	 * sends these values.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private EditText oldPasswordEditText;
	private EditText newPasswordEditText;
	private EditText confirmPasswordEditText;
	private TextView titleView;
	/**
	 * Only PASSWORD_MODIFY_SUCCESS and PASSWORD_MODIFY_FAIL are acted on. PASSWORD_MODIFY_SUCCESS
	 * shows a success toast and closes the screen. PASSWORD_MODIFY_FAIL only hides the loading
	 * view, so the screen stays open with the fields already cleared.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case IDFManager.PASSWORD_MODIFY_SUCCESS:
				hideLoading();
				IDFToast.makeTextShort(UserChangePasswordActivity.this,
						R.string.password_modify_success);
				onBackPressed();
				break;
			case IDFManager.PASSWORD_MODIFY_FAIL:
				hideLoading();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// getData runs before any view exists, so mUsername is set before a submit click is
		// possible. It calls getExtras() directly, which returns null when the intent has no
		// extras, so this screen must be started with extras.
		getData();
		setContentView(R.layout.user_change_password_layout);
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);

		titleView = (TextView) topbar.findViewById(R.id.back_title_text);
		titleView.setText(R.string.code_modify);
		titleView.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);

		topbar.findViewById(R.id.back_btn).setOnClickListener(this);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);

		topbar.findViewById(R.id.search).setVisibility(View.GONE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		topbar.findViewById(R.id.personal).setVisibility(View.GONE);

		topbar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_top_background));

		mSubmitBtn = (Button) findViewById(R.id.submit_button);
		mSubmitBtn.setOnClickListener(this);
		oldPasswordEditText = (EditText) findViewById(R.id.old_password_number_input);
		newPasswordEditText = (EditText) findViewById(R.id.new_password_number_input);
		confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_number_input);

		oldShowOrHideCode = (ImageView) findViewById(R.id.code_hide_or_show_image_old);
		// The tag must start as Boolean false because showOrHideCode casts it to boolean; false
		// means the field is masked.
		oldShowOrHideCode.setTag(false);
		oldShowOrHideCode.setOnClickListener(this);
		newShowOrHideCode = (ImageView) findViewById(R.id.code_hide_or_show_image_new);
		newShowOrHideCode.setTag(false);
		newShowOrHideCode.setOnClickListener(this);
		confirmShowOrHideCode = (ImageView) findViewById(R.id.code_hide_or_show_image_confirm);
		confirmShowOrHideCode.setTag(false);
		confirmShowOrHideCode.setOnClickListener(this);

	}

	private void getData() {
		Intent intent = this.getIntent();
		// mUsername is filled from the extra keyed "oldpassword" and is later passed to
		// IDFManager.modifyPassWord ahead of the two passwords.
		mUsername = intent.getExtras().getString("oldpassword");

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_title_text || id == R.id.back_btn) {
			onBackPressed();
		} else if (id == R.id.code_hide_or_show_image_old) {
			showOrHideCode(oldShowOrHideCode, oldPasswordEditText);
		} else if (id == R.id.code_hide_or_show_image_new) {
			showOrHideCode(newShowOrHideCode, newPasswordEditText);
		} else if (id == R.id.code_hide_or_show_image_confirm) {
			showOrHideCode(confirmShowOrHideCode, confirmPasswordEditText);
		} else if (id == R.id.submit_button) {
			oldPassword = oldPasswordEditText.getText().toString();
			newPassword = newPasswordEditText.getText().toString();
			confirmPassword = confirmPasswordEditText.getText().toString();

			// Checks stop at the first failure, and each failure shows one toast. For example, old
			// "abc123" and new "abc12" pass the empty checks but fail the length rule (5 < 6), so
			// the same-as-old and confirm checks never run.
			if (IDFTextUtil.isNull(oldPassword)) {
				IDFToast.makeTextShort(this,
						R.string.old_password_caonot_null);
			} else if (IDFTextUtil.isNull(newPassword)) {
				IDFToast.makeTextShort(this, R.string.new_password_cannot_null);
			} else if (newPassword.length() < 6) {
				IDFToast.makeTextShort(this, R.string.new_password_too_short);
			} else if (newPassword.equals(oldPassword)) {
				IDFToast.makeTextShort(this,
						R.string.passwords_new_same_with_old);
			} else if (IDFTextUtil.isNull(confirmPassword)) {
				IDFToast.makeTextShort(this,
						R.string.reinput_password_cannot_null);
			} else if (!newPassword.equals(confirmPassword)) {
				IDFToast.makeTextShort(this, R.string.passwords_not_the_same);
			} else {
				modifyUserPwd();
			}
		}
	}

	/**
	 * 根据状态显示或隐藏密码
	 * 
	 * @param hideOrShowCodeImage
	 *            密码隐藏或显示图标
	 * @param passwordInputEditText
	 *            密码输入框
	 */
	private void showOrHideCode(ImageView hideOrShowCodeImage,
			EditText passwordInputEditText) {
		boolean showCode;
		// A tag of true means the text is visible now, so this click masks it; false means it is
		// masked, so this click shows it.
		showCode = (boolean) hideOrShowCodeImage.getTag();
		if (showCode) {
			hideOrShowCodeImage.setBackgroundResource(R.drawable.code_hide_back);
			showCode = false;
			// 129 is the text class (1) plus the password variation (0x80), so characters are
			// masked.
			passwordInputEditText.setInputType(129);
			// Moving the cursor to the end keeps the typing position at the end of the text after
			// the input type change.
			passwordInputEditText.setSelection(passwordInputEditText.getText()
					.length());
		} else {
			hideOrShowCodeImage.setBackgroundResource(R.drawable.code_show_back);
			showCode = true;
			// 145 is the text class (1) plus the visible-password variation (0x90), so characters
			// are shown as typed.
			passwordInputEditText.setInputType(145);
			passwordInputEditText.setSelection(passwordInputEditText.getText()
					.length());
		}
		// Storing the new state is what makes the next click toggle back.
		hideOrShowCodeImage.setTag(showCode);
	}

	public void clearPwd() {
		oldPasswordEditText.setText("");
		newPasswordEditText.setText("");
		confirmPasswordEditText.setText("");
	}

	@Override
	protected void setListener() throws Exception {
	}

	@Override
	protected void findView() throws Exception {
	}

	/**
	 * 修改后台密码
	 */
	public void modifyUserPwd() {
		// The fields are cleared before the request, so after a failure the user must retype all
		// three; the values being sent are already held in oldPassword and newPassword.
		clearPwd();
		showLoading();
		IDFManager.modifyPassWord(mActivity, mHandler, mUsername, oldPassword,
				newPassword);

	}
}
