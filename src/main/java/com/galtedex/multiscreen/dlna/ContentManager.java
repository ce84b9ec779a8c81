/*
 * Singleton that reports storage broadcasts and DLNA control point changes through one listener.
 * setContext must run before startWatchingExternalStorage, which registers its receiver only once.
 * startControlPoint and destory start or stop the MediaController shared through DlnaManager, and
 * report 3 or 4. destory also unregisters the storage receiver.
 */
package com.galtedex.multiscreen.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Runs the DLNA control point and watches the external storage, telling its listener of each
 * change: 1 storage mounted, 2 storage removed (with its path), 3 control point started (device
 * list changed), 4 control point stopped (device list changed).
 */
public class ContentManager {
	public interface Listener {
		void onContentChangeEvent(int type, String path);
	}

	private static ContentManager instance;
	private Context mContext;
	private Listener mListener;
	private BroadcastReceiver storageReceiver;

	public static synchronized ContentManager getInstance() {
		if (instance == null) {
			instance = new ContentManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		// Keeps the application context, so the long-lived singleton holds no activity.
		mContext = context.getApplicationContext();
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public synchronized void startWatchingExternalStorage() {
		// Repeat calls are ignored while a receiver is registered.
		if (storageReceiver != null) {
			return;
		}
		storageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String path = intent.getData() == null ? null : intent.getData().getPath();
				// Any action other than mounted, meaning both removed and unmounted, reports 2.
				notifyListener(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) ? 1 : 2, path);
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file: URI, and a filter with no data scheme would not match
		// intents that carry data.
		filter.addDataScheme("file");
		mContext.registerReceiver(storageReceiver, filter);
	}

	public void startControlPoint() {
		DlnaManager.getInstance().getMediaController().start();
		notifyListener(3, null);
	}

	public synchronized void destory() {
		if (storageReceiver != null) {
			mContext.unregisterReceiver(storageReceiver);
			// Cleared so that a later startWatchingExternalStorage call registers again.
			storageReceiver = null;
		}
		DlnaManager.getInstance().getMediaController().stop();
		// Reported even when no receiver had been registered.
		notifyListener(4, null);
	}

	private void notifyListener(int type, String path) {
		// Read once into a local, so a concurrent setListener(null) cannot clear it between the
		// check and the call.
		Listener listener = mListener;
		if (listener != null) {
			listener.onContentChangeEvent(type, path);
		}
	}
}
