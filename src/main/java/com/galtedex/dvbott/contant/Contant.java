/*
 * Holds app-wide constants: service addresses and ports, third-party app settings, poster aspect
 * ratios, broadcast action names, play state codes, QR scan labels, request codes and the storage
 * root. Most are compile-time constants, but a few are plain statics that other code can reassign
 * at runtime. Values built from Build or MyApplication are fixed once, when the class first loads.
 */
package com.galtedex.dvbott.contant;

import android.os.Build;

import com.galtedex.dvbott.MyApplication;

public class Contant {

	public static final String DATA_INTERFACE_VERSION2 = "V002";
	public static final String DRMURL = "udrm://203.0.113.10:443/udrmsysservice/services/UdrmSysWS.UdrmSysWSHttpSoap12Endpoint/";

	public static final String SYS_CONFIG_PROFILE_NAME = "vodSysDefaultConfig";
	public static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String REDIRECT_URL = "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth";
	public static final String USER_HEAD_IMAGE_SAVA_NAME = "user_head_image.png";
	public static final float POSTER_WIDTH_HEIGHT = 0.740f;
	/**
	 * These form a band around POSTER_WIDTH_HEIGHT at plus and minus POSTER_WIDTH_HEIGHT_RATE:
	 * 0.740 × 1.1 = 0.814 and 0.740 × 0.9 = 0.666.
	 */
	public static final float POSTER_WIDTH_HEIGHT_UP = 0.814f;
	public static final float POSTER_WIDTH_HEIGHT_DOWN = 0.666f;
	public static final float POSTER_WIDTH_HEIGHT_RATE = 0.1f;

	public static final String UPDATE_BOOKLIST_ACTION_NAME = "com.galtedex.ott.phone.tv.activity.Reminder.updatebooklist";

	public static String USER_PHONE_TYPE = android.os.Build.MANUFACTURER+"_"+android.os.Build.MODEL+"_"+android.os.Build.DEVICE;

	
	public static final int PLAY_STATE_PLAYING = 3;
	public static final int PLAY_STATE_PAUSED = 4;
	public static final int PLAY_STATE_ENDED = 6;

	public static final String SCAN_QRCODE_FOR_BINDING = "scan QRCode for binding device";
	public static final String SCAN_QRCODE_FOR_PLAYING = "scan QRCode for playing device";

	public static final int RESULT_GET_QR_CODE = 90;
	/**
	 * Evaluates to 91, one above RESULT_GET_QR_CODE, so the two result codes stay distinct.
	 */
	public static final int RESULT_BIND_QR_CODE = RESULT_GET_QR_CODE + 1;


	
	public static final String DEVICENAME = android.os.Build.MODEL;
	
	/**
	 * Read from MyApplication.packageType when the class loads, so that field must be set before
	 * Contant is first touched, or the path keeps whatever it held then.
	 */
	public static final String ROOT_ADDR = "/mnt/sdcard/"+ MyApplication.packageType.getValue()+ "/";

	public static final int RECOMMEND_COUNT_MAX = 6;
	public static final int RECOMMEND_LIVE_COUNT_MAX = 4;

	public static final int ALLOW_TIMES = 15 * 60;

	public static final String HISTORY_TYPE_ADD = "0";
	public static final String HISTORY_TYPE_MOD = "1";


	
	public static String MSG_SERVER_ADDR = "10.9.219.13";
	public static int MSG_SERVER_PORT = 9999;
	
    public static String MSG_SCAN_ONLINE_FRIEND = "http://10.9.219.13:7070";
    
    public static boolean UDP_XMPP_SWITCH = true;
	
}
