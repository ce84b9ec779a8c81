/*
 * Screen for editing a nickname. It reads the current name from the launching intent's "username"
 * extra and shows it in an editable field with a clear button. On submit it returns the field
 * text, unchecked, as the activity result under the same key. The back button and the title close
 * the screen without setting a result.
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
import com.galtedex.ott.phone.R;

public class UserNameChanageActiviy extends BaseActivity implements OnClickListener {
	/**
	 * Starting text for the field; initView replaces it with the value from the intent.
	 */
	private String userName = "";////点击修改用户昵称，用于得到用户昵称
	private TextView titleView;
	private Button mSubmitBtn;
	private EditText  userNameTextView;
	private ImageView editImage;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}
	
	
	private void getData(){
		Intent mIntent = getIntent();
		// The launching intent must carry extras, because getExtras() returns null when there are
		// none.
		userName = mIntent.getExtras().getString("username");
	}

	@Override
	protected void findView() throws Exception {
	}

	@Override
	protected void initView() {
		// Here the layout is set before the extras are read; that order is harmless because
		// getData touches no views.
		setContentView(R.layout.change_user_name_layout);
		getData();
		
		RelativeLayout mTopBar = (RelativeLayout) this
				.findViewById(R.id.top_bar);
		titleView = (TextView) mTopBar
				.findViewById(R.id.back_title_text);
		titleView.setText(R.string.name);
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
		
		userNameTextView = (EditText) this.findViewById(R.id.user_name);
		userNameTextView.setText(userName);//设置默认用户昵称
		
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
			userNameTextView.setText("");
		}
		else if (i==R.id.back_title_text||i==R.id.back_btn) {
			this.onBackPressed();
		}
		else if (i==R.id.submit_button) {
			// No validation is done, so an empty or unchanged name is returned as is. The
			// launching intent is reused as the result, and setResult must come before
			// onBackPressed closes the screen.
			Intent mIntent = getIntent();
			Bundle bundle=new Bundle();
			String userNameTemp = userNameTextView.getText().toString();
			bundle.putString("username", userNameTemp);
			mIntent.putExtras(bundle);
			mActivity.setResult(RESULT_OK, mIntent);
			this.onBackPressed();
		}
	}

}
