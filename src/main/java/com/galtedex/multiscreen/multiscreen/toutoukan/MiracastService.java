/*
 * Starts and binds one of two Wi-Fi Display AIDL services, chosen by the platform property
 * PropertyUtil reports, and keeps the resulting interface for callers. Broadcom builds use
 * IWfdManagerService, which gets a preferred resolution and an RTSP control port as soon as it
 * connects. Marvell builds use IWfdService. Either connection posts message 3001 to the handler
 * given through setmHandler, so that handler has to be set before the connection callback runs.
 * unbindAIDLService ends the binding and clears the handler and context.
 */
package com.galtedex.multiscreen.multiscreen.toutoukan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.elberen.wfd.IWfdManagerService;
import com.elberen.wfd.WfdResolution;
import com.calvivan.wfd.IWfdService;
import com.galtedex.dvbott.MyApplication;
import com.galtedex.multiscreen.multiscreen.util.PropertyUtil;
import com.galtedex.util.log.IDFLog;

public class MiracastService {
	private static final String TAG = "MiracastService";
	private IWfdManagerService mWfdManagerService = null;
	private ServiceConnection mWfdServiceConnection = null;

	private IWfdService mIWfdService_TD = null;
	private ServiceConnection mWfdServiceConnection_TD = null;
	
	private Context mContext;
	private Handler mHandler;

	/**
	 * Binding starts in the constructor, and the interface fields stay null until a connection
	 * callback fills them.
	 */
	public MiracastService(Context context) {
		mContext = context;
		initWfdService();
	}

	/**
	 * ****AIDL Start*******
	 */
	private void initWfdService() {
		IDFLog.d(TAG, "[AIDL Service] ============>>> ");
		// Broadcom is checked first, so a device reporting both properties takes the Broadcom
		// path. With neither property, nothing is bound and both interfaces stay null.
		if (PropertyUtil.isExistProp("broadcom")) {
			// Android Broadcom
			Intent wfdIntent = new Intent(IWfdManagerService.class.getName());
			// The service is started before binding; a null result is only logged and the bind is
			// still tried.
			if (mContext.startService(wfdIntent) == null) {
				IDFLog.e(TAG, "Failed to start WFD service");
			}
			IDFLog.d(TAG, "start WFD service successful!");
			mWfdServiceConnection = bindWfdService(wfdIntent);
			if (mWfdServiceConnection == null) {
				IDFLog.e(TAG, "Failed to connect WFD service");
			}

		} else if (PropertyUtil.isExistProp("marvell")) {
			// Android Marvell
			Intent wfdServiceIntent = new Intent(IWfdService.class.getName());
			if (mContext.startService(wfdServiceIntent) == null) {
				IDFLog.e(TAG, "Failed to start TD WFD service");
			}

			mWfdServiceConnection_TD = bindTDWfdService(wfdServiceIntent);
			if (mWfdServiceConnection_TD == null) {
				IDFLog.e(TAG, "Failed to connect TD WFD service");
			}

		} else {
			IDFLog.d(TAG, "[initView] Unknown model...");
		}
		IDFLog.d(TAG, "[AIDL Service] ============<<< ");
	}

	// create a service connection to the WFD server
	private ServiceConnection bindWfdService(Intent intent) {
		// Binding goes through the application instance, so unbindAIDLService must unbind through
		// that same instance. Without BIND_AUTO_CREATE this bind does not create the service
		// itself and relies on the startService call before it. A failed bind returns null.
		ServiceConnection wfdServiceConnection = new WfdServiceConnection();
		IDFLog.d(TAG,
				"[bindWfdService] ---> " + MyApplication.getInstance());
		if (MyApplication.getInstance().bindService(intent,
				wfdServiceConnection, Context.BIND_IMPORTANT)) {
			IDFLog.d(TAG, "[bindWfdService] binded service");
		} else {
			IDFLog.e(TAG, "[bindWfdService] couldn't bind service!");
			wfdServiceConnection = null;
		}
		return wfdServiceConnection;
	}

	// TD WFD start
	private ServiceConnection bindTDWfdService(Intent intent) {
		ServiceConnection wfdServiceConnection = new TDWfdServiceConnection();
		if (MyApplication.getInstance().bindService(intent,
				wfdServiceConnection, Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE)) {
			IDFLog.d(TAG, "successfully bind to TD WFD service!");
		} else {
			IDFLog.e(TAG, "couldn't bind to TD WFD service!");
			wfdServiceConnection = null;
		}
		return wfdServiceConnection;
	}

	public void unbindAIDLService() {
		// The platform property is checked again, so unbinding follows the same branch as
		// initWfdService. The null checks make a call with no binding a no-op. releaseResource
		// clears the connection fields, so a second call does nothing.
		if (PropertyUtil.isExistProp("broadcom")) {
			if (mWfdServiceConnection != null) {
				IDFLog.d(TAG, " --- > unbindService...");
				MyApplication.getInstance().unbindService(
						mWfdServiceConnection);
				releaseResource();
			}
		} else if (PropertyUtil.isExistProp("marvell")) {
			if (mWfdServiceConnection_TD != null) {
				IDFLog.d(TAG, " --- > unbindService... TD ... ");
				MyApplication.getInstance().unbindService(
						mWfdServiceConnection_TD);
				releaseResource();
			}
		}
	}

	private class WfdServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// we've bound to the service, save the used binder instance
			// and get the available interface from the service!
			mWfdManagerService = IWfdManagerService.Stub.asInterface(service);
			// Configuration runs only when asInterface returned an interface, but the handler
			// message below is sent either way.
			if (mWfdManagerService != null) {
				IDFLog.d(TAG, "successfully connected to WFD Manager Service");
				setPreferredVideoResolution();
				setSessionControlPort();
			} else {
				IDFLog.e(TAG, "Unable to get instance of WFD service interface!");
			}
			if (null != mHandler) {
				// Nothing is posted when no handler has been set.
				mHandler.sendEmptyMessageDelayed(3001, 20);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// on disconnect, clear references to the service
			mWfdManagerService = null;
			IDFLog.d(TAG, "WFD service has disconnected!");
		}

		private void setSessionControlPort() {
			// The port is fixed at 8554, the same value SendStartMirroringRunnable puts in its
			// RTSP URL on Broadcom builds.
			int port = 8554;
			IDFLog.d(TAG, "[setSessionControlPort] port = 8554");
			try {
				if (mWfdManagerService != null)
					mWfdManagerService.setSessionControlPort(port);
			} catch (RemoteException e) {
				IDFLog.e(TAG, "Remote exception hit when setting session control port number");
				e.printStackTrace();
			}
		}

		private void setPreferredVideoResolution()
		{
			WfdResolution pref = new WfdResolution();
			// Asks for 1280x720 progressive at 30 frames per second; a RemoteException is logged
			// and not rethrown.
			pref.width = 1280; /* 720p30 */
			pref.height = 720;
			pref.fps = 30;
			pref.isProgressive = true;
			
			IDFLog.d(TAG, "on service connection - setting preferred resolution to 720p30");
			try {
				if (mWfdManagerService != null)
					mWfdManagerService.setPreferredResolution(pref);
			} catch (RemoteException e) {
				IDFLog.e(TAG, "Remote exception hit when setting preferred Miracast resolution");
				e.printStackTrace();
			}
		}
	}

	// Connection for TD WfdService
	private class TDWfdServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIWfdService_TD = IWfdService.Stub.asInterface(service);
			if (mIWfdService_TD != null) {
				IDFLog.d(TAG, "successfully connected to TD WFD Service");
			} else {
				IDFLog.e(TAG, "Unable to get instance of WFD interface!");
			}
			if (null != mHandler) {
				mHandler.sendEmptyMessageDelayed(3001, 20);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// on disconnect, clear references to the service
			mIWfdService_TD = null;
			IDFLog.d(TAG, "TD WFD service has disconnected!");
		}
	}

	/**
	 * These setters let a caller replace the stored interfaces directly, outside of the binding.
	 */
	public void setWfdManagerService(IWfdManagerService service) {
		mWfdManagerService = service;
	}

	public IWfdManagerService getWfdManagerService() {
		return mWfdManagerService;
	}

	public void setWfdService(IWfdService service) {
		mIWfdService_TD = service;
	}

	public IWfdService getWfdService() {
		return mIWfdService_TD;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	private void releaseResource(){
		// Clearing the connection fields makes later unbindAIDLService calls skip the unbind; the
		// service interface fields are left as they are.
		this.mHandler = null;
		this.mContext = null;
		this.mWfdServiceConnection = null;
		this.mWfdServiceConnection_TD = null;
	}

}
