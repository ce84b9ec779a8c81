/*
 * Runs an APK install through UpdateUtils and shows a tip for install failures. The context is
 * read through a weak reference, so once it is collected both the install and the tips are
 * skipped. Failure codes arrive as messages to a handler bound to the main looper.
 */
package com.galtedex.dvbott.appupgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtedex.ott.phone.R;

import java.lang.ref.WeakReference;

/**
 *<p>Description:安装APP，并提示安装异常</p>
 */
public class IntallAPKRunnable implements Runnable {
	private WeakReference<Context> contextReference;
	private Context  mcontext;
	private  InstallAPKHandler installAPKHandler;
	/** 
	 * 构造函数
	 * @param context
	 */
	public IntallAPKRunnable(Context context) {
		mcontext = context;
		contextReference = new WeakReference<Context>(context);
		// Bound to the main looper so tips are shown on the UI thread whichever thread calls run.
		installAPKHandler = new InstallAPKHandler(Looper.getMainLooper());
		
	}


	@Override
	public void run() {
		Context mContext = contextReference.get();
		if(null == mContext)return;
		UpdateUtils.getInstance(mcontext).installAPK(mContext, installAPKHandler);
		
	}
	/**
	 * 安装异常处理
	 */
	class InstallAPKHandler extends Handler{
		/** 
		 * 构造函数
		 * @param looper
		 */
		public InstallAPKHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Checked again because the context may have been collected between run and the
			// message arriving.
			Context context = contextReference.get();
			if(null == context)return;
			// DOWNLOAD_FILE_NOT_EXIST and PATCH_APK_FAIL show the generic error,
			// DOWNLOAD_FILE_CHANGED shows the invalid-APK tip, and other codes are ignored.
			switch (msg.what) {
			case UpgradeInstallStat.DOWNLOAD_FILE_NOT_EXIST:
				UpdateUtils.getInstance(mcontext).showCheckUpgradeTips(context,R.string.upgrade_error,true);
				break;
			case UpgradeInstallStat.DOWNLOAD_FILE_CHANGED:				
				UpdateUtils.getInstance(mcontext).showCheckUpgradeTips(context,R.string.upgrade_apk_invalidate,true );
				break;
			case UpgradeInstallStat.PATCH_APK_FAIL:				
				UpdateUtils.getInstance(mcontext).showCheckUpgradeTips(context,R.string.upgrade_error,true);
				break;
			default:
				break;
			}
		}
		
	}

}
