/*
 * Handles broadcasts that end a TTK session and keeps the persisted ttk_start flag in the
 * ttk_status preferences in step. A close action stops mirroring on a background thread, removes
 * the notification and posts an event-bus update. Either of the two wfd session-state actions, or
 * Wi-Fi turning off, does cleanup only while the flag says a session is running, then clears the
 * flag.
 */
package com.galtedex.multiscreen.multiscreen.toutoukan;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.galtedex.dvbott.MyApplication;
import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.util.log.IDFLog;

import java.net.SocketException;

public class ToutoukanBroadcast extends BroadcastReceiver{

	private String action="com.galtedex.feikan.imok.ttk.close";
	private String TAG = "ToutoukanBroadcast";
	private static final int TTK_NOTIFICATION = 535353;
	private NotificationManager mNotificationManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final String mAction = intent.getAction();
		// The close action runs processTTK without checking the flag and leaves the flag
		// unchanged.
		if(action.equals(mAction)){
			IDFLog.d(TAG," "+mAction);
			processTTK(context);
		}else if ("com.elberen.wfd.SESSION_STATE_CHANGED".equals(mAction)) {
			if(isTTKStarted(context)){
				IDFLog.d(TAG,"SESSION_STATE CHANGED");
				cancelNotification(context);
				saveTTKStatus(context,false);
			}
		}else if ("com.calvivan.wfd.SESSION_STATE_CHANGED".equals(mAction)) {
			if(isTTKStarted(context)){
				IDFLog.d(TAG,"SESSION_STATE CHANGED");
				cancelNotification(context);
				saveTTKStatus(context,false);
			}
		} else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(mAction)){
			
			  // Only WIFI_STATE_DISABLED does any work. Every other state, including the default 0
			  // used when the extra is missing, falls to default.
			  switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
              case WifiManager.WIFI_STATE_DISABLED:
            	  try {
            		  IDFLog.d(TAG,"wifiState  "+NetTransportUtil.getIpAdress());;
            		} catch (SocketException e) {
            			e.printStackTrace();
            	  }
            	    // Unlike the session-state branches, losing Wi-Fi also sends the stop command
            	    // and posts the event, not just cancels the notification.
            	    if(isTTKStarted(context)){
            	    	processTTK(context);
            	    	saveTTKStatus(context, false);
            		}
            	  break;
            	default:
            		break;
            }
		}
	}
	
	private void processTTK(final Context mContext){
		// The stop command goes out on a new thread because SendStopMirroringRunnable sleeps
		// between sends. The notification cancel and the event follow at once without waiting for
		// it.
		new Thread(new SendStopMirroringRunnable()).start();
		cancelNotification(mContext);
		if(MyApplication.eventBus!=null){
			MyApplication.eventBus.post("eventbus_type_toutoukan_update_status_without_net");
		}else{
			IDFLog.d(TAG,"eventBus is null");
		}
	};
	
	private void cancelNotification(Context context){
		if(context!=null){
			if(mNotificationManager==null)
			mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(TTK_NOTIFICATION);
		}
	}
	
	private boolean isTTKStarted(Context mContext){
		if(mContext!=null){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("ttk_status", Context.MODE_PRIVATE);
			return sharedPreferences.getBoolean("ttk_start", false);
		}else {
			return false;
		}
	}
	
	private void saveTTKStatus(Context mContext,boolean value){
		// Mode 0 is the same value as the Context.MODE_PRIVATE used in isTTKStarted. commit()
		// writes synchronously on the calling thread.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ttk_status", 0); 
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putBoolean("ttk_start", value);
	    editor.commit();	
	}
}
