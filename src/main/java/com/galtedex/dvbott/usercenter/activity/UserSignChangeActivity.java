/*
 * Lets the user edit a personal signature and hands the edited text back to the caller. initView
 * first reads the current signature from the launching intent's "usersign" extra through getData.
 * It then fills the edit box with that text and keeps a "length/30" counter in step with the text
 * as it changes. Submit writes the box's text back under the same key and returns it with
 * RESULT_OK; the back button and the title only leave.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.util.IDFTextUtil;

public class UserSignChangeActivity extends BaseActivity implements View.OnClickListener{
	
	private String sign;
	private EditText signEditText;
	private TextView inputLengthTip;
	private TextView	titleView;
	private Button mSubmitBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	protected void initView() {
		// getData has to run before the views are filled, because both the counter and the edit
		// box below read sign.
		getData();
		setContentView(R.layout.user_change_sign_layout);
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.top_bar);
		
		titleView = (TextView)topbar.findViewById(R.id.back_title_text);
		titleView.setText(R.string.sign);
		titleView.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setOnClickListener(this);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.search).setVisibility(View.GONE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		topbar.findViewById(R.id.personal).setVisibility(View.GONE);
		topbar.setBackgroundDrawable(getResources().getDrawable( R.drawable.search_top_background));
		
		inputLengthTip = (TextView)findViewById(R.id.input_length_tip);
			
		// The counter is only seeded when IDFTextUtil.isNull reports a signature; for "hello" it
		// shows "5/30".
		if (!IDFTextUtil.isNull(sign)) {
			inputLengthTip.setText(new StringBuilder(String.valueOf((sign.length()))).append("/30").toString());
		}
		
		mSubmitBtn           = (Button)findViewById(R.id.submit_button);
		mSubmitBtn.setOnClickListener(this);
		signEditText      = (EditText) findViewById(R.id.user_sign);
		signEditText.setText(sign);
		// The watcher refreshes the counter on every edit, so typing up to twelve characters shows
		// "12/30"; the other two callbacks do nothing.
		signEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				inputLengthTip.setText(new StringBuilder(String.valueOf((s.length()))).append("/30").toString());
			}

			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	/**
	 * Expects the launching intent to carry extras; the string under "usersign" becomes the
	 * starting text.
	 */
	private void getData() {
		Intent intent= getIntent();
		Bundle bundle = intent.getExtras();
		sign = bundle.getString("usersign");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_title_text || id == R.id.back_btn) {
			onBackPressed();
		} else if (id == R.id.submit_button) {
			// The launching intent is reused as the result and gets the edited text under
			// "usersign", the key getData reads. The result is set before onBackPressed so that
			// the caller receives it.
			Intent intent= getIntent();
			
			Bundle bundle = new Bundle();
			String userSign=signEditText.getText().toString();
			bundle.putString("usersign",userSign);
			intent.putExtras(bundle);
			mActivity.setResult(Activity.RESULT_OK, intent);
			onBackPressed();
		}

	}


	@Override
	protected void findView() throws Exception {
		
	}


	@Override
	protected void setListener() throws Exception {
		
	}

}
