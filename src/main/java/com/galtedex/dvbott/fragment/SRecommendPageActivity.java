/*
 * Extends RecommendPageActivity and adjusts its screen after the parent's onCreate has set the
 * layout. It shows the top logo instead of the name label and makes the logo a hidden entry to the
 * system settings screen. It also wires the book button to open the remote control screen while
 * leaving that button hidden.
 */
package com.galtedex.dvbott.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galtedex.ott.phone.R;

import java.text.SimpleDateFormat;

public class SRecommendPageActivity extends RecommendPageActivity {
	private final String TAG = SRecommendPageActivity.class.getSimpleName();
	private ImageView topLogo;
	private Button remoteControlBtn;
	/**
	 * Counts logo taps since the last time settings were opened, and is reset to 0 when they open.
	 */
	private int click = 0;
	
	private SimpleDateFormat dateParser = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		topLogo = (ImageView) findViewById(R.id.top_logo);
		topLogo.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_name).setVisibility(View.GONE);
		topLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Settings open on the third tap: taps one and two raise click from 0 to 2, and
				// tap three passes this test and resets it.
				if (click >= 2) {
					Intent intent = new Intent();
					intent.setAction(getString(R.string.activity_systemsettinng));
					startActivityForResult(intent, 5124);
					click = 0;
				} else {
					click++;
				}
			}
		});
		remoteControlBtn = (Button) findViewById(R.id.book);
		// The button is hidden here, so its remote-control listener fires only if something makes
		// the button visible.
		remoteControlBtn.setVisibility(View.GONE);
		remoteControlBtn.setBackgroundResource(R.drawable.remote_control_btn_selector);
		remoteControlBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent remoteIntent = new Intent();
				remoteIntent.setAction(getString(R.string.activity_remotecontrol));
				startActivity(remoteIntent);
			}
		});
	}
	
	
	
}
