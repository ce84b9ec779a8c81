/*
 * Starts DLNA device discovery on a background thread and keeps DeviceManager's DLNA list in step
 * with the DLNA controller. startDLNA's thread calls startScanDLNADevice, which gets the
 * ContentManager singleton, attaches the context and a listener, and starts storage watching and
 * the control point. cleanAway destroys that ContentManager. Both hold the object lock and switch
 * mDestroyed, so a second start without a cleanup, or a second cleanup without a start, does
 * nothing. The listener copies the controller's device list into DeviceManager when certain event
 * types arrive.
 */
package com.galtedex.multiscreen.devicelist.dlnadevice;

import android.content.Context;
import android.util.Log;

import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.log.DeviceLog;
import com.galtedex.multiscreen.dlna.ContentManager;
import com.galtedex.multiscreen.dlna.DlnaManager;

import org.cybergarage.upnp.DeviceList;

public class DeviceFindWithDlna {
	
	private static final String TAG = DeviceFindWithDlna.class.getName();
	/**
	 * True means not running, so the first startScanDLNADevice does the setup. cleanAway sets it
	 * back so a later start can run the setup again.
	 */
	private boolean mDestroyed = true;
	private ContentManager mContentManager;
	private ContentManagerListener mContentManagerListener;
	private Context mContext;

	public DeviceFindWithDlna(Context context){
		mContext = context;
	}
	
	public void startDLNA(){
		new Thread(new Runnable() {
            @Override
            public void run() {
                startScanDLNADevice();
            }
        }).start();
	}
	
    /**
     * Synchronized with cleanAway, so the setup and the teardown never interleave on this object.
     */
    private synchronized void startScanDLNADevice() {
        Log.d(TAG, "startScanDLNADevice" );
        if (mDestroyed) {
            if (mContentManager == null) {
                mContentManager = ContentManager.getInstance();
            }
            if (mContentManagerListener == null) {
                mContentManagerListener = new ContentManagerListener();
            }
            mContentManager.setContext(mContext);
            mContentManager.setListener(mContentManagerListener);
            mContentManager.startWatchingExternalStorage();
            mContentManager.startControlPoint();
            mDestroyed = false;
        }
    }
    
    public synchronized void cleanAway(){
    	String functionName = "cleanAway";
        if(!mDestroyed)
        {
        	mDestroyed = true;
        	// The same size is logged before and after destory, to show what the teardown did to
        	// the controller's list.
        	DeviceLog.showLog(TAG, functionName, "dlna destory qian size:" + DlnaManager.getInstance().getMediaController().getDeviceList().size());
            ContentManager.getInstance().destory();
            DeviceLog.showLog(TAG, functionName, "dlna destory hou size:" + DlnaManager.getInstance().getMediaController().getDeviceList().size());
        }
    }
    
    private class ContentManagerListener implements ContentManager.Listener{

        @Override
        public void onContentChangeEvent(int type, String path) {
            // 设备列表相关事件时，刷新DLNA设备列表
            switch(type){
            // Types 4 and 3 share one refresh; every other type is ignored.
            case 4:
            case 3:
                DeviceList dl = DlnaManager.getInstance().getMediaController().getDeviceList();
                DeviceManager.newInstance().setDlnaList(dl);
                break;
            }
        }
    }
}
