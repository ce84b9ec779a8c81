package com.galtedex.multiscreen.devicelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.galtedex.dvbott.MyApplication;

/**
 * Wi-Fi state for the device list: keeps MyApplication.wifiState, tells the device list of each
 * change, and starts or stops the device finders with the connection.
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info == null) {
				return;
			}
			MyApplication.wifiState = info.getDetailedState();
			MyApplication.eventBus.post(DeviceConstants.EVENTBUT_WIFI_STATE_UPDATE);
			if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
				MyApplication.eventBus.post(DeviceConstants.EVENTBUS_MDNSFIND_START);
				MyApplication.eventBus.post(DeviceConstants.EVENTBUS_DLNAFIND_START);
			} else if (info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
				MyApplication.eventBus.post(DeviceConstants.EVENTBUS_MDNSFIND_STOP);
				MyApplication.eventBus.post(DeviceConstants.EVENTBUS_DLNAFIND_STOP);
			}
		}
	}
}
