/*
 * Shows a gender picker screen. onCreate sets the layout before super.onCreate, then getData reads
 * the current value from the "user_gender" intent extra into userGender. initView finds the title,
 * the submit button, the two choice icons and one row for each gender, and registers this activity
 * as the click listener for the title, the button and both rows.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.ott.phone.R;

public class UserGenderChanageActiviy extends BaseActivity implements
		View.OnClickListener {
	private Button mSubmitBtn;
	private TextView titleView;
	private ImageView mManChoicedImageView;
	private ImageView mFemaleChoicedImageView;
	private RelativeLayout mManLayout;
	private RelativeLayout mFemaleLayout;
	private String userGender = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.change_user_gender_layout);
		super.onCreate(savedInstanceState);
		getData();
	}

	private void getData() {
		Intent intent = this.getIntent();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with the "user_gender" extra.
		userGender = intent.getExtras().getString("user_gender");
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.common_title_text);
		titleView.setText(R.string.user_gender);
		titleView.setOnClickListener(this);

		mSubmitBtn = (Button) findViewById(R.id.submit_button);
		mSubmitBtn.setOnClickListener(this);

		mManChoicedImageView = (ImageView) findViewById(R.id.man_chioce_edit);
		mFemaleChoicedImageView = (ImageView) findViewById(R.id.female_chioce_edit);
		mManLayout = (RelativeLayout) findViewById(R.id.user_is_man);
		mManLayout.setOnClickListener(this);
		mFemaleLayout = (RelativeLayout) findViewById(R.id.user_is_female);
		mFemaleLayout.setOnClickListener(this);
	}

	@Override
	protected void setListener() throws Exception {
	}

	@Override
	protected void findView() throws Exception {
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
