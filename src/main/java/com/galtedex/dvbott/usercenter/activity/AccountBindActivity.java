/*
 * Shows the logged-in user's name and bound card number, both read from Session, and offers a
 * button that opens the card-rebind screen. findView inflates the layout and wires the back icon
 * and the bind button. onResume refills both fields from Session each time the screen comes to the
 * front, so a card changed on the rebind screen shows on return. onResume relies on findView
 * having assigned the fields first. initView and setListener do nothing.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.util.Session;
import com.galtedex.ott.phone.R;

/**
 * 账户绑定界面
 */
public class AccountBindActivity extends BaseActivity {

	private EditText inputUserName;
	private EditText inputCardNo;
	private Button accountBindBtn;
	private ImageView backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() throws Exception {
		// The content view must be set before the lookups below, or findViewById returns null.
		setContentView(R.layout.account_bind_layout);
		inputUserName = (EditText) findViewById(R.id.account_bind_input_username);
		inputCardNo = (EditText) findViewById(R.id.account_bind_input_cardno);
		accountBindBtn = (Button) findViewById(R.id.account_bind_set_new_pass_commit);
		// The title text and back icon are looked up inside this nested title container rather
		// than at activity level.
		RelativeLayout accountBindLLayout = (RelativeLayout) findViewById(R.id.topway_account_bind_title);
		TextView title = (TextView) accountBindLLayout
				.findViewById(R.id.topway_usercenter_title_text);
		title.setText(getResources().getString(R.string.account_bind_title));
		backIcon = (ImageView) accountBindLLayout
				.findViewById(R.id.topway_usercenter_title_back_icon);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		accountBindBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindAccount();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both fields are reloaded on every resume, not once, so any user edits are overwritten by
		// the Session values.
		inputUserName.setText(Session.getInstance().getUserName());
		inputCardNo.setText(Session.getInstance().getDeviceNo());
	}

	/**
	 * 跳转到更换绑定智能卡界面
	 */
	private void bindAccount() {
		// The target is chosen by an action string from resources, so the screen that opens
		// depends on which activity declares that action in the manifest.
		Intent ireIntent = new Intent();
		ireIntent.setAction(getResources().getString(R.string.activity_changebindcard));
		startActivity(ireIntent);
	}

	@Override
	protected void initView() throws Exception {
		
	}

	@Override
	protected void setListener() throws Exception {
		
	}
}
