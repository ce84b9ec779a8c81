/*
 * Debug-logging helpers that add a category label and the function name to a message, then send it
 * to IDFLog.d. Each group is gated by its own private static flag. MDNS output starts off, while
 * DLNA, WIFI and the general showLog variants start on.
 */
package com.galtedex.multiscreen.devicelist.log;

import com.galtedex.util.log.IDFLog;

public class DeviceLog {
	/**
	 * Because this is false, every showLog_MDNS call formats and logs nothing.
	 */
	private static boolean MDNS_LOG_FLAG = false;
    private static boolean DLNA_LOG_FLAG = true;
    private static boolean WIFI_LOG_FLAG = true;
    private static boolean CONNECT_LOG_FLAG = true;
    
    
	public static void showLog_MDNS(String TAG, String functionName, String msg){
		if (MDNS_LOG_FLAG){
			String logData = "ConnectDevice<MDNS>:[" + functionName + "]--->"+msg;
			IDFLog.d(TAG, logData);
		} 
	}
	
	public static void showLog_DLNA(String TAG, String functionName, String msg){
		if (DLNA_LOG_FLAG){
			String logData = "ConnectDevice<DLNA>:[" + functionName + "]--->"+msg;
			IDFLog.d(TAG, logData);
		} 
	}
	
	public static void showLog_WIFI(String TAG, String functionName, String msg){
		if (WIFI_LOG_FLAG){
			String logData = "ConnectDevice<WIFI>:[" + functionName + "]--->"+msg;
			IDFLog.d(TAG, logData);
		} 
	}
	
	public static void showLog(String TAG, String functionName, String msg){
		if (CONNECT_LOG_FLAG){
			String logData = "ConnectDevice:[" + functionName + "]--->"+msg;
			IDFLog.d(TAG, logData);
		} 
	}
	
	/**
	 * For example, showLog(TAG, "cleanAway", "size", 3) logs "ConnectDevice:[cleanAway]--->size =
	 * 3".
	 */
	public static void showLog(String TAG, String functionName, String msg, Object data){
		if (CONNECT_LOG_FLAG){
			String logData = "ConnectDevice:[" + functionName + "]--->"+msg + " = " + data;
			IDFLog.d(TAG, logData);
		} 
	}
	
	public static void showLog(String TAG,String functionName,String msg1,String data1, String msg2,Object data2){
		if (CONNECT_LOG_FLAG){
			String logData = "ConnectDevice:[" + functionName + "]--->"+msg1 + " = " + data1 + " && " + msg2 + " = " + data2;
			IDFLog.d(TAG, logData);
		} 
	}
    
}
