/*
 * Keeps the live player screen but uses the brand-grid detail fragment below the player.
 */
package com.galtedex.dvbott.live.activity;

public class SLivePlayerGroupActivity extends LivePlayerGroupActivity {

    @Override
    protected void initBottomView() {
        liveDetailPageActivity = new SLiveDetailPageActivity();

    }
}
