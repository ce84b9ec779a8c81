/*
 * Shared constants for the device-list screen: start types passed in the launch intent, event-bus
 * action strings, activity request and result codes, and handler message codes.
 */
package com.galtedex.multiscreen.devicelist;

public class DeviceConstants {
	/**
	 * START_ values travel in INTENT_DEVICELIST_TYPE, and DeviceListActivity also hands the chosen
	 * type back as its result code.
	 */
	public final static int START_DEVICELIST_DEFAULT = 0;
	public final static int START_DEVICELIST_MOMOKAN = 1;
	public final static int START_DEVICELIST_TOUTOUKAN = 2;
	public final static int START_DEVICELIST_DLNA = 3;

	/** 改变设备状态 **/
	public final static String EVENTBUS_DEVICE_UPDATE = "eventbus_device_update";
	/** 改变wifi连接状态 **/
	public final static String EVENTBUS_DEVICE_STATE_UPDATE = "eventbus_device_state_update";
	/** 连接wifi密码输入错误 **/
	public final static String EVENTBUS_WIFI_PWDERROR = "eventbus_wifi_pwderror";

	public final static String EVENTBUS_MDNSFIND_STOP = "eventbus_mdnsfind_stop";

	public final static String EVENTBUS_DLNAFIND_STOP = "eventbus_dlnafind_stop";

	public final static String EVENTBUS_MDNSFIND_START = "eventbus_mdnsfind_start";

	public final static String EVENTBUS_DLNAFIND_START = "eventbus_dlnafind_start";

	/**
	 * Received by DeviceListActivity.onEvent, which then shows the Wi-Fi connecting panel.
	 */
	public final static String EVENTBUT_WIFI_STATE_UPDATE = "eventbut_wifi_state_update";

	/**
	 * Intent extra key; when the extra is missing the activity uses START_DEVICELIST_DEFAULT.
	 */
	public final static String INTENT_DEVICELIST_TYPE = "intent_devicelist_type";
	/** 扫描二维码的activity请求结果Code **/
	public final static int START_ERWEIMA_ACTIVITY_CODE = 3;
	/** 扫描二维码的activity请求结果Code **/
	public final static int END_ERWEIMA_ACTIVITY_CODE = 4;

	/**
	 * Handler codes are offsets from this base, giving 501 to 506, which keeps them apart from the
	 * small request and result codes.
	 */
	public final static int DEVICE_BASE = 500;

	/**
	 * 设备列表刷新
	 */
	public final static int HANDLER_DEVICE_LIST_REFRESH = DEVICE_BASE + 1;
	/**
	 * 没有wifi连接
	 */
	public final static int HANDLER_DEVICE_NO_WIFI = DEVICE_BASE + 2;
	/**
	 * 搜索不到设备
	 */
	public final static int HANDLER_DEVICE_NO_DEVICE = DEVICE_BASE + 3;

	public final static int HANDLER_DEVICE_SCANING_DEVICE = DEVICE_BASE + 4;

	public final static int HANDLER_DEVICE_CONNECTING_WIFI = DEVICE_BASE + 5;

	public final static int HANDLER_DEVICE_CREATED_VIRTUAL_DLNA_OVER = DEVICE_BASE + 6;

	public final static String GALTEDEX_FEIBOX = "B";

	// DVBOTT DONGLE
	public final static String GALTEDEX_DONGLE = "D";

	public final static String GALTEDEX_DVB_OTT = "H";

}
