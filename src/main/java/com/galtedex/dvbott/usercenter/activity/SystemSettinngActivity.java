/*
 * Shows and edits the server addresses kept in the "serverAddr" preferences, and the log levels of
 * the ILog and IDFLog loggers. initViews fills the fields from preferences, falling back to string
 * resources, and binds two spinners that share one adapter over loglv. Picking a spinner entry
 * changes the level on MyApplication and reconfigures that logger at once, with no save step. The
 * save button normalizes and writes the addresses through setAddr, calls idfConfig on the
 * application, then leaves the screen.
 */
package com.galtedex.dvbott.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtedex.base.BaseActivity;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.PreferencesHelper;
import com.galtedex.ott.phone.R;
import com.galtedex.util.ILog;
import com.galtedex.util.log.IDFLog;

public class SystemSettinngActivity extends BaseActivity implements View.OnClickListener{

	private Button mSaveBtn;
	private EditText msisServerEditText;
	private EditText mesEditText;
	private EditText friendEditText;
	private Spinner logspinner1, logspinner2;
	private ArrayAdapter<String> adapter;
	private TextView loglevel1, loglevel2;
	/**
	 * Index order matters: position i maps to level i + 2, which lines up with the
	 * android.util.Log priorities, so VERBOSE at index 0 is 2 and ASSERT at index 5 is 7.
	 */
	private String[] loglv = new String[] {"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT" };
	private EditText topwayTest;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.system_set_layout);
		super.onCreate(savedInstanceState);
		mContext = this;
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears only when it still points here, so destroying an older instance after a newer one
		// was created does not wipe the newer reference.
		if (mContext == this) {
			mContext = null;
		}
	}
	
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		mSaveBtn = (Button) findViewById(R.id.button1);
		msisServerEditText = (EditText) findViewById(R.id.editText1);
		mesEditText = (EditText) findViewById(R.id.edit_text2);
		friendEditText = (EditText) findViewById(R.id.edit_text3);
		
		PreferencesHelper helper = new PreferencesHelper(this, "serverAddr");
		// Each getValue gets the resource default, so the built-in address shows until one has
		// been saved.
		String msisAddr = helper.getValue("msisServerAddr", getString(R.string.msis_server_addr));
		String mesAddr = helper.getValue("xmppServerAddr", getString(R.string.xmpp_server_addr));
		String friendAddr = helper.getValue("friendServerAddr", getString(R.string.friend_server_addr));
		
		msisServerEditText.setText(msisAddr);
		mesEditText.setText(mesAddr);
		friendEditText.setText(friendAddr);
		
		loglevel1 = (TextView) findViewById(R.id.loglevel1_text);
		// Reverses the +2 mapping to find the label for the current level, e.g. ILOGLEVEL 3 shows
		// loglv[1], DEBUG.
		loglevel1.setText("飞飞看 :" + loglv[MyApplication.getInstance().ILOGLEVEL - 2]);
		logspinner1 = (Spinner) findViewById(R.id.loglevel1_spinner);
		loglevel2 = (TextView) findViewById(R.id.loglevel2_text);
		loglevel2.setText("多屏看 :" + loglv[MyApplication.getInstance().IDFLOGLEVEL - 2]);
		logspinner2 = (Spinner) findViewById(R.id.loglevel2_spinner);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loglv);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		logspinner1.setAdapter(adapter);
		logspinner1.setOnItemSelectedListener(new ILogLevelSelectedListener());
		// The listener is attached before the stored level is preselected, so any selection
		// callback writes back the same value.
		logspinner1.setSelection(MyApplication.getInstance().ILOGLEVEL - 2);
		logspinner2.setAdapter(adapter);
		logspinner2.setOnItemSelectedListener(new IDFLogLevelSelectedListener());
		logspinner2.setSelection(MyApplication.getInstance().IDFLOGLEVEL - 2);
		
		topwayTest = (EditText)findViewById(R.id.edit_text_topway_test);
		topwayTest.setText(helper.getValue("topwaytest", ""));
		mSaveBtn.setOnClickListener(this);
		
		// The second address row shows only when isTjbtn is true; the third row is always hidden,
		// though its value is still saved.
		if(MyApplication.packageType.isTjbtn()){
			findViewById(R.id.liner_edit2).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.liner_edit2).setVisibility(View.GONE);
		}
		findViewById(R.id.liner_edit3).setVisibility(View.GONE);
	}

	@Override
	protected void findView() throws Exception {
		
	}

	@Override
	protected void initView() throws Exception {
		
		
	}

	@Override
	protected void setListener() throws Exception {
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			String msisServerAddr = msisServerEditText.getText().toString();
			String mesServerAddr = mesEditText.getText().toString();
			String friendServerAddr = friendEditText.getText().toString();
			PreferencesHelper helper = new PreferencesHelper(
					SystemSettinngActivity.this, "serverAddr");
			setAddr(msisServerAddr, helper, "msisServerAddr");
			// The msis address is also written under userCenterServerAddr, so both keys hold the
			// same normalized value after a save.
			setAddr(msisServerAddr, helper, "userCenterServerAddr");
			// The xmppServerAddr value is stored as typed, without the scheme and trailing-slash
			// handling that the other addresses get.
			helper.setValue("xmppServerAddr", mesServerAddr);
			setAddr(friendServerAddr, helper, "friendServerAddr");
						
			String testTopwayAddr = topwayTest.getText().toString();
			helper.setValue("topwaytest", testTopwayAddr);
			// Called only after every value is written, so whatever idfConfig reads from these
			// preferences sees the new values.
			MyApplication.getInstance().idfConfig();
			
			//保存后直接退出
			onBackPressed();
			break;
		}
	}

	
	class ILogLevelSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			loglevel1.setText("飞飞看 :" + loglv[arg2]);
			MyApplication.getInstance().ILOGLEVEL = arg2 + 2;//这里arg2和日志级别刚好相差2，所以可以直接加2
			// Applies the new level at once; this logger writes under the cbb subfolder, apart
			// from the IDFLog path.
			ILog.configure(true, MyApplication.getInstance().ILOGLEVEL, "/mnt/sdcard/longvision/Log/cbb/", 30);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	
	class IDFLogLevelSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			loglevel2.setText("多屏看 :" + loglv[arg2]);
			MyApplication.getInstance().IDFLOGLEVEL = arg2 + 2;//这里arg2和日志级别刚好相差2，所以可以直接加2
			IDFLog.configure(true, MyApplication.getInstance().IDFLOGLEVEL, "/mnt/sdcard/longvision/Log/",  30);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	
	private void setAddr(String ottServer, PreferencesHelper helper, String serverName){
		if (ottServer.startsWith("http://") || ottServer.startsWith("https://")) {
			if (!ottServer.endsWith("/")) {
				helper.setValue(serverName, ottServer + "/");
			} else {
				helper.setValue(serverName, ottServer);
			}
		} else {
			if (!ottServer.endsWith("/")) {
				helper.setValue(serverName, "http://" + ottServer + "/");
			} else {
				helper.setValue(serverName, "http://" + ottServer);
			}
		}
	}
}
