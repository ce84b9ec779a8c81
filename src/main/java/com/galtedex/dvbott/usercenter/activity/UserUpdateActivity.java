/*
 * Shows the installed version, the version offered by the server and its description, and starts
 * the update download when asked. onCreate takes the server version and description from the
 * launching intent's extras. initView formats them into string resources next to the installed
 * versionName, which it reads from the package manager. The download button passes the server
 * version to UpdateUtils; the back button and the title only leave.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.appupgrade.UpdateUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.util.log.IDFLog;

public class UserUpdateActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView mCurVersion;
    private TextView mNewVersion;
    private TextView mAdvantage;
    private TextView mRequireSys;
    private TextView mPackageSize;
    private Button mBtnUpdate;
    private RelativeLayout topbar;
    private TextView mtitle_text;
    private String TAG=UserUpdateActivity.class.getName();
    private String  serverVersion="";
    private String  versionDesc="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The layout and both extras are set before super.onCreate, so serverVersion and
    	// versionDesc already hold the intent's values when the base class's onCreate runs. Both
    	// keys are expected in the extras.
    	setContentView(R.layout.user_update_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        serverVersion = bundle.getString("server_version");
        versionDesc = bundle.getString("version_description");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initView() {
		String verName = "";
		// If the package lookup fails, the error is logged and verName stays empty, so the label
		// is formatted with just "V".
		try {
			verName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			IDFLog.e(TAG, e.getMessage());
		}
		mCurVersion = (TextView) findViewById(R.id.cur_version);
		// The installed name gets a "V" prefix before formatting, so a versionName of "2.1" is
		// passed in as "V2.1".
		String strVersion = String.format(mActivity.getText(R.string.person_about_version).toString(), "V"+verName);
		mCurVersion.setText(strVersion);
        mNewVersion = (TextView) findViewById(R.id.new_version);
        String strNewVersion = String.format(mActivity.getText(R.string.person_update_newversion).toString(), serverVersion);
        mNewVersion.setText(strNewVersion);
        mAdvantage = (TextView) findViewById(R.id.advantage);
        String strDescription = String.format(mActivity.getText(R.string.person_update_advantage).toString(), versionDesc);
        mAdvantage.setText(strDescription);
        mBtnUpdate = (Button)findViewById(R.id.start_download_btn);
        mBtnUpdate.setOnClickListener(this);
        topbar=(RelativeLayout) findViewById(R.id.top_bar);
        mtitle_text= (TextView) topbar.findViewById(R.id.back_title_text);
        mtitle_text.setText(R.string.person_about);
        mtitle_text.setOnClickListener(this);
        mtitle_text.setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.search).setVisibility(View.GONE);
        topbar.findViewById(R.id.qrcode).setVisibility(View.GONE);
        topbar.findViewById(R.id.personal).setVisibility(View.GONE);
        topbar.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        topbar.findViewById(R.id.back_btn).setOnClickListener(this);
        topbar.setBackgroundDrawable(getResources().getDrawable( R.drawable.search_top_background));
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_title_text || id == R.id.back_btn) {
			onBackPressed();
		} else if (id == R.id.start_download_btn) {
			// The server version taken from the intent is what goes to the update check, together
			// with the fixed client type string and the number 4.
			UpdateUtils.getInstance(this).checkUpdateFile(serverVersion, "Client_Phone",4);
		}
	}

	@Override
	protected void findView() throws Exception {
		
	}

	@Override
	protected void setListener() throws Exception {
		
	}
}
