/*
 * Handles DownloadManager broadcasts for the upgrade download whose id was saved under
 * "downloadId", and ignores every other download. A successful completion, or a tap on a finished
 * download's notification, starts installation on a background thread through IntallAPKRunnable. A
 * failed completion shows an error toast.
 */
package com.galtedex.dvbott.appupgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtedex.dvbott.util.PreferencesUtils;
import com.galtedex.ott.phone.R;
import com.galtedex.transport.util.IDFToast;
import com.galtedex.util.log.IDFLog;

public class UpgradeDownloadReceiver extends BroadcastReceiver {
	private static final String TAG = UpgradeDownloadReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The id that UpdateUtils.downLoadfile saved for the upgrade download.
		long downLoadId = PreferencesUtils.getLongPreferences(context, "downloadId");
		PreferencesUtils.getIntPreferences(context, "isForceUpgrade");
		long downloadCompleteId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1); 
		String action = intent.getAction();
		IDFLog.d(TAG, "receiver broadcast: " + action);
		
		// Broadcasts for other downloads are ignored.
		if(downloadCompleteId != downLoadId){
			return;
		}
		DownloadManagerUtil dmUtil = DownloadManagerUtil.getInstance(context);
		// The status is queried from DownloadManager, not taken from the broadcast.
		int status = dmUtil.getStatusById(downLoadId);
		if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
			if(status == DownloadManager.STATUS_SUCCESSFUL){
				// Installation runs off the main thread.
				new Thread(new IntallAPKRunnable(context)).start();
			}else if(status == DownloadManager.STATUS_FAILED){
				noticeUpdateFaild(context);
			}
			
		}else if(action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
			// A tap on the notification installs only when the download has finished successfully.
			if(status == DownloadManager.STATUS_SUCCESSFUL){
				//下载完成后点击通知，开始安装
				new Thread(new IntallAPKRunnable(context)).start();
			}
		}
		
	}
	
	public void noticeUpdateFaild(Context context){
		IDFToast.makeTextShort(context, R.string.upgrade_error);
	}
	
}
