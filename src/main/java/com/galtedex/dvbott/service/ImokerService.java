/*
 * Runs DLNA and mDNS device discovery as a started Android service. onCreate registers the service
 * with the application event bus and launches an mDNS finder and then a DLNA finder, each built
 * with this service as its context. onEvent takes four string commands that start or stop either
 * finder. onDestroy unregisters from the bus and stops both finders, and the getters expose
 * whichever finder objects are current.
 */
package com.galtedex.dvbott.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.devicelist.dlnadevice.DeviceFindWithDlna;
import com.galtedex.multiscreen.devicelist.log.DeviceLog;
import com.galtedex.multiscreen.devicelist.mdnsdevice.DeviceFindWithMdns;

/**
 * DLNA 与 MDNS 设备发现服务
 */
public class ImokerService extends Service {

	private static final String TAG = ImokerService.class.getName();

	/** DLNA设备发现 */
	private DeviceFindWithDlna deviceFindWithDlna;

	/** MDNS设备发现 */
	private DeviceFindWithMdns deviceFindWithMdns;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * 监听消息
	 * 
	 * @param event
	 */
	public void onEvent(String event) {
		// Strings that match no branch, including null, do nothing. A start command reuses an
		// existing finder and builds one only when the field is still null, and a stop command is
		// skipped when that finder was never created.
		String functionName = "onEvent";
		// 启动DLNA事件
		if ("eventbus_dlnafind_start".equals(event)) {
			DeviceLog.showLog(TAG, functionName, "EVENTBUS_STARTDLNAFIND");
			if (deviceFindWithDlna == null) {
				startDLNAFindThread();
			} else {
				deviceFindWithDlna.startDLNA();
			}
		} else if ("eventbus_dlnafind_stop".equals(event)) {
			DeviceLog.showLog(TAG, functionName, "EVENTBUS_STOPDLNAFIND");
			if (deviceFindWithDlna != null) {
				deviceFindWithDlna.cleanAway();
			}
		} else if ("eventbus_mdnsfind_start".equals(event)) {
			DeviceLog.showLog(TAG, functionName, "EVENTBUS_STARTMDNSFIND");
			if (deviceFindWithMdns == null) {
				startMDNSFindThread();
			} else {
				deviceFindWithMdns.startSearch();
			}
		} else if ("eventbus_mdnsfind_stop".equals(event)) {
			DeviceLog.showLog(TAG, functionName, "EVENTBUS_STOPMDNSFIND");
			if (deviceFindWithMdns != null) {
				deviceFindWithMdns.stopSearch();
			}
		}
	}

	@Override
	public void onCreate() {
		String functionName = "onCreate";
		DeviceLog.showLog(TAG, functionName, "onCreate");
		MyApplication.eventBus.register(this);

		startMDNSFindThread();
		startDLNAFindThread();
		super.onCreate();
	}

	/**
	 * MDNS设备发现
	 */
	public void startMDNSFindThread() {
		String functionName = "startMDNSFindThread";
		DeviceLog.showLog(TAG, functionName, "startMDNSFindThread");
		// Each call builds a new finder and overwrites the field, and onEvent and the getters then
		// use that new instance.
		deviceFindWithMdns = new DeviceFindWithMdns(this);
		deviceFindWithMdns.startSearch();
	}

	/**
	 * DLNA设备发现
	 */
	public void startDLNAFindThread() {
		String functionName = "startDLNAFindThread";
		DeviceLog.showLog(TAG, functionName, "startDLNAFindThread");
		deviceFindWithDlna = new DeviceFindWithDlna(this);
		deviceFindWithDlna.startDLNA();
	}

	public DeviceFindWithMdns getDeviceFindWithMdns() {
		return deviceFindWithMdns;
	}

	public DeviceFindWithDlna getDeviceFindWithDlna() {
		return deviceFindWithDlna;
	}

	@Override
	public void onDestroy() {
		String functionName = "onDestroy";
		DeviceLog.showLog(TAG, functionName, "onDestroy");
		MyApplication.eventBus.unregister(this);
		// Both finders are assigned in onCreate, so neither reference is null by the time this
		// runs.
		deviceFindWithMdns.stopSearch();
		deviceFindWithDlna.cleanAway();
		super.onDestroy();
	}

}
