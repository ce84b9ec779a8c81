/*
 * Same player group screen, with SPlayBackDetailPageActivity placed in the bottom container.
 */
package com.galtedex.dvbott.playback.activity;

public class SPlayBackPlayerGroupActivity  extends PlayBackPlayerGroupActivity {

	
	@Override
	protected void initBottomView(){
		playBackDetailPageActivity = new SPlayBackDetailPageActivity();
	}

	
	
	
}
