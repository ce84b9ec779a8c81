/*
 * Picks the detail page shown under the player. A "catalog" intent extra selects the
 * special-catalog page, while no extras or no such key gives the standard page. Both pages receive
 * vodActivity as their player.
 */
package com.galtedex.dvbott.vod.activity;

import android.os.Bundle;

public class SVodPlayerGroupActivity extends VodPlayerGroupActivity {

    @Override
    protected void initBottomView() {
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle && bundle.containsKey("catalog")) {
            vodDetailPageActivity = new SVodSpecialCatalogDetailPageActivity();
            ((SVodSpecialCatalogDetailPageActivity) vodDetailPageActivity).setPlayer(vodActivity);
        } else {
            vodDetailPageActivity = new SVodDetailPageActivity();
            ((VodDetailPageActivity) vodDetailPageActivity).setPlayer(vodActivity);
        }
    }

}
