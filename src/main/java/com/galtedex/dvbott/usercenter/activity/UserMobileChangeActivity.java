/*
 * Screen for editing a mobile number passed in by the caller. It shows the incoming number in an
 * editable field and lets the user clear it. On submit it checks the format and hands the text
 * back as the activity result under the key "usermobile". initView does all the setup and reads
 * the intent extras before the field is filled. The back button and the title both leave without
 * setting a result.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.util.StringUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;

public class UserMobileChangeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Filled from the launching intent by getData and used as the field's starting text.
	 */
	private String userMobile = "";// 点击修改用户手机号，用于得到用户手机号
	private TextView titleView;
	private Button mSubmitBtn;
	private EditText userMobileTextView;
	private ImageView editImage;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}
	
	private void getData(){
		Intent mIntent = getIntent();
		// The launching intent must carry extras, since getExtras() returns null when there are
		// none; the string itself may be null if the key is absent.
		userMobile = mIntent.getExtras().getString("usermobile");
	}
	@Override
	protected void findView() throws Exception {
	}

	@Override
	protected void initView() {
		getData();
		setContentView(R.layout.user_change_mobile);
		
		RelativeLayout mTopBar = (RelativeLayout) this
				.findViewById(R.id.top_bar);
		titleView = (TextView) mTopBar
				.findViewById(R.id.back_title_text);
		titleView.setText(R.string.mobile);
		titleView.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		mTopBar.findViewById(R.id.back_btn).setOnClickListener(this);
		mTopBar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		mTopBar.findViewById(R.id.search).setVisibility(View.GONE);
		mTopBar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		mTopBar.findViewById(R.id.personal).setVisibility(View.GONE);
		mTopBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.search_top_background));
		
		mSubmitBtn= (Button) this.findViewById(R.id.submit_button);
		mSubmitBtn.setOnClickListener(this);
		
		
		userMobileTextView = (EditText) this.findViewById(R.id.user_mobile);
		userMobileTextView.setText(userMobile);
		
		editImage = (ImageView) this.findViewById(R.id.cancel_edit);
		editImage.setOnClickListener(this);
		
	}

	@Override
	protected void setListener() throws Exception {
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if(i==R.id.cancel_edit){
			userMobileTextView.setText("");
		}
		else if (i==R.id.back_title_text||i==R.id.back_btn) {
			this.onBackPressed();
		}
		else if (i==R.id.submit_button) {
			String userMobileTemp = userMobileTextView.getText().toString();
			// An empty field passes this check, so submitting a cleared field returns an empty
			// string; only non-empty text that fails StringUtils.isMobileNO is rejected, and the
			// screen stays open.
			if(userMobileTemp.length()!=0&&!StringUtils.isMobileNO(userMobileTemp)){
				IDFToast.makeTextShort(mActivity, R.string.please_input_right_phone_number);
			}else {
				// The launching intent is reused as the result so the caller can read "usermobile"
				// from it; setResult has to come before onBackPressed closes the screen.
				Intent mIntent = getIntent();
				Bundle bundle=new Bundle();
				bundle.putString("usermobile", userMobileTemp);
				mIntent.putExtras(bundle);
				mActivity.setResult(RESULT_OK, mIntent);
				this.onBackPressed();
			}
		}
	}

	

}
