/*
 * Shows the app's version on an about screen and reuses the shared top bar as a plain back bar.
 * initView reads the version name from PackageManager and formats it into the person_about_version
 * string. It then shows the back button and title and hides the search, QR code and personal
 * buttons. Tapping the title or the back button goes back.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

public class UserAboutActivity  extends BaseActivity implements View.OnClickListener{
	private RelativeLayout topbar;
	private String TAG = UserAboutActivity.class.getName();
	private TextView mVersion;
	private TextView mtitle_text;// 声明顶部title
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_about_layout);
		mVersion = (TextView) findViewById(R.id.about_version);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() throws Exception {

	}

	@Override
	protected void initView() {
		String verName = "";
		// If the package lookup fails, the error is logged and verName stays empty, so the text is
		// formatted with an empty version.
		try {
			verName = this.mActivity.getPackageManager().getPackageInfo(
					this.mActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			IDFLog.e(TAG, e.getMessage());
		}
		mVersion = (TextView) findViewById(R.id.about_version);
		String strVersion = String.format(this.mActivity.getText(
				R.string.person_about_version).toString(), verName);
		mVersion.setText(strVersion);
		// The version text gets this listener too, but onClick acts only on the title and back
		// button ids, so tapping it does nothing.
		mVersion.setOnClickListener(this);
		topbar = (RelativeLayout) findViewById(R.id.top_bar); 
		mtitle_text = (TextView) topbar.findViewById(R.id.back_title_text);
		mtitle_text.setText(R.string.person_about);
		mtitle_text.setOnClickListener(this);
		mtitle_text.setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.back_btn).setOnClickListener(this);
		topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		topbar.findViewById(R.id.search).setVisibility(View.GONE);
		topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
		topbar.findViewById(R.id.personal).setVisibility(View.GONE);
		topbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_top_background));
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back_title_text || v.getId() == R.id.back_btn){
			this.onBackPressed();
		}
		
	}

	@Override
	protected void setListener() throws Exception {

	}

}
