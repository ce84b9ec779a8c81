/*
 * Starts APK downloads through the system DownloadManager and looks them up again by id. The
 * single instance holds the manager of the application context, so it can outlive the screen that
 * first asks for it. getUpgradeDownloadUri finds its download through the id kept under the
 * preference key downloadId, so that id must have been stored after addDownloadTask returns it.
 */
package com.galtedex.dvbott.appupgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.galtedex.dvbott.util.PreferencesUtils;

import java.io.File;

/**
 * The upgrade download through the system DownloadManager.
 */
public class DownloadManagerUtil {
	private static DownloadManagerUtil instance;
	private DownloadManager downloadManager;

	private DownloadManagerUtil(Context context) {
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public static synchronized DownloadManagerUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManagerUtil(context.getApplicationContext());
		}
		return instance;
	}

	/** DownloadManager.STATUS_*, or -1 when there is no such download */
	public int getStatusById(long downloadId) {
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			// An id matches at most one row. No row gives -1, and the cursor is closed in finally
			// on both paths.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Downloads url to dir/fileName under the SD card root; returns the download id. */
	public long addDownloadTask(Context context, String url, String dir, String fileName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// mkdirs creates any missing parents; its result is ignored, so a folder that already
		// exists is fine.
		folder.mkdirs();
		request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
		request.setTitle(fileName);
		request.setMimeType("application/vnd.android.package-archive");
		// The notification stays visible while the download runs and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		return downloadManager.enqueue(request);
	}

	/** The local file of the recorded upgrade download, null when there is none. */
	public Uri getUpgradeDownloadUri(Context context) {
		long downloadId = PreferencesUtils.getLongPreferences(context, "downloadId");
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			if (cursor != null && cursor.moveToFirst()) {
				String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				// A row whose local URI column is null gives null, as does a missing row. A
				// missing preference gives the id -1.
				return localUri == null ? null : Uri.parse(localUri);
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
