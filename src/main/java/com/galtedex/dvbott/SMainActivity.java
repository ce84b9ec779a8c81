/*
 * Builds the main tab screen by filling MainActivity's tab host mth with four tabs tagged "1" to
 * "4", and switches to the tab named by an intent's "tag" extra both when the activity is first
 * created and when a running instance receives a new intent.
 */
package com.galtedex.dvbott;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.galtedex.ott.phone.R;

public class SMainActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start (UserRegistTjActivity's, with FLAG_ACTIVITY_CLEAR_TOP) brings its "tag" here,
		// not to onNewIntent; without the extra no tab matches and MainActivity's choice stays.
		mth.setCurrentTabByTag(getIntent().getStringExtra("tag"));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A tag that matches no tab, or a missing one, leaves the current tab unchanged.
		String tag = intent.getStringExtra("tag");
		mth.setCurrentTabByTag(tag);
	}

	/**
	 * The method call addTab.
	 *  
	 */
	@Override
	public void addTab() {
		// Each tag doubles as its indicator text, and each tab's content is an activity found by
		// action string: 1 recommend, 2 live, 3 VOD movies, 4 user center; the "tag" extra must
		// carry these strings.
		String tapItem1 = "1";
		TabHost.TabSpec ts1 = mth.newTabSpec(tapItem1).setIndicator(tapItem1);
		Intent i1 = new Intent();
		i1.setAction(getString(R.string.activity_recommendpage));
		ts1.setContent(i1);
		mth.addTab(ts1);
		
		TabHost.TabSpec ts2 = mth.newTabSpec("2").setIndicator("2");
		Intent it2 = new Intent();
		it2.setAction(getString(R.string.activity_livewatchfragment));
		ts2.setContent(it2);
		mth.addTab(ts2);
		
		
		TabHost.TabSpec ts3 = mth.newTabSpec("3").setIndicator("3");
		Intent it3 = new Intent();
		it3.setAction(getString(R.string.activity_vodmovies));
		ts3.setContent(it3);
		mth.addTab(ts3);

		TabHost.TabSpec ts4 = mth.newTabSpec("4").setIndicator("4");
		Intent it4 = new Intent();
		it4.setAction(getString(R.string.activity_usercenter));
		ts4.setContent(it4);
		mth.addTab(ts4);
	}


}
