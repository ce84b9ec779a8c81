/*
 * Stores download and upload records in a downloadInfo SQLite table on a database handle supplied
 * by the caller, and maps rows to DownloadInfo objects. The constructor creates the table if
 * needed. The query builds its WHERE clause from whichever filters are given, and save inserts a
 * row only when that query does not flag an existing record. update, updateftpinfo and delete
 * change rows matched by resource code. Failures are logged through IDFLog and swallowed; the
 * query then returns null.
 */
package com.galtedex.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galtedex.enums.FileType;
import com.galtedex.enums.LoadType;
import com.galtedex.enums.VideoType;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadHelper {
	/**
	 * Supplied by the caller; this class never opens or closes it.
	 */
	SQLiteDatabase sqLiteDatabase;

	/**
	 * Values for isDownloaded: DOWNLOAD_ALL adds no progress filter, DOWNLOADED matches
	 * process=100 and DOWNLOADING matches process<100. Any other value also adds no filter.
	 */
	public final static int DOWNLOAD_ALL = 0;
	public final static int DOWNLOADED = 1;
	public final static int DOWNLOADING = 2;

	public DownloadHelper(SQLiteDatabase sqLiteDatabase) {
		super();
		this.sqLiteDatabase = sqLiteDatabase;
		// IF NOT EXISTS leaves an existing table and its rows untouched, so every new
		// DownloadHelper can run this. process is a percentage, treated as finished at 100.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS downloadInfo( _id integer primary key autoincrement,"
				+ "fileName varchar,userCode varchar,resourceCode varchar,"
				+ "packageResourceID varchar,chapters varchar,chapter varchar,"
				+ "downloadPath varchar,localPath varchar,bytesRead integer,"
				+ "contentLength integer,process float,downloadTime varchar,"
				+ "videoType integer,fileType integer"
                +",ftpFilePath varchar,ftpFileName varchar,ftpPwd varchar,ftpHost varchar,loadType integer"
                +")"
                );
	}
	
	/**
	 * Returns matching rows newest first, or null when the query throws. A null loadtype fails
	 * inside the try and also yields null.
	 */
	public List<DownloadInfo> getDownloadInfoByResourceCode(
            String resourceCode, String packageResourceID, int isDownloaded,LoadType loadtype, String downloadPath) {
		Cursor cursor = null;
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		try {
			// WHERE 1=1 lets every optional filter be appended as AND ... without tracking which
			// one comes first. Example: resourceCode r1, no package id, DOWNLOADED gives ... WHERE
			// 1=1 AND resourceCode=? AND loadType='<value>' AND process=100 ORDER BY _id DESC with
			// args [r1].
			StringBuffer sb = new StringBuffer("SELECT * FROM downloadInfo WHERE 1=1 ");
			List<String> args = new ArrayList<String>();
			if (!IDFTextUtil.isNull(resourceCode)) {
				sb.append(" AND resourceCode=? ");
				args.add(resourceCode);
			}
			if (!IDFTextUtil.isNull(packageResourceID)) {
				sb.append(" AND packageResourceID=? ");
				args.add(packageResourceID);
			}
			// The download path narrows the match only for UPLOAD records; for any other load type
			// it is ignored.
			if (!IDFTextUtil.isNull(downloadPath)&&loadtype==LoadType.UPLOAD) {
				sb.append(" AND downloadPath=? ");
				args.add(downloadPath);
			}
			// The load type is inlined as a quoted literal, while the other filters use bound ?
			// arguments.
			sb.append(" AND loadType='" + loadtype.getValue() + "' ");
			if (isDownloaded == DOWNLOADED) {
				sb.append(" AND process=100");
			} else if (isDownloaded == DOWNLOADING) {
				sb.append(" AND process<100");
			}
			 sb.append(" ORDER BY _id DESC");
			cursor = sqLiteDatabase.rawQuery(sb.toString(), args.toArray(new String[args.size()]));
			// Column indexes are looked up once before iterating, since SELECT * gives every row
			// the same layout.
			int coldID = cursor.getColumnIndex("_id");
			int coldFileName = cursor.getColumnIndex("fileName");
			int coldUserCode = cursor.getColumnIndex("userCode");
			int coldResourceCode = cursor.getColumnIndex("resourceCode");
			int coldPackageResourceID = cursor.getColumnIndex("packageResourceID");
			int coldChapters = cursor.getColumnIndex("chapters");
			int coldChapter = cursor.getColumnIndex("chapter");
			int coldDownloadPath = cursor.getColumnIndex("downloadPath");
			int colLocalPath = cursor.getColumnIndex("localPath");
			int colBytesRead = cursor.getColumnIndex("bytesRead");
			int colContentLength = cursor.getColumnIndex("contentLength");
			int colProcess = cursor.getColumnIndex("process");
			int colDownloadTime = cursor.getColumnIndex("downloadTime");
			int colVideoType = cursor.getColumnIndex("videoType");
			int colFileType = cursor.getColumnIndex("fileType");
			int colLoadType = cursor.getColumnIndex("loadType");
            int colftpFilePath = cursor.getColumnIndex("ftpFilePath");
            int colftpFileName = cursor.getColumnIndex("ftpFileName");
            int colftpHost = cursor.getColumnIndex("ftpHost");
            int colftpPwd = cursor.getColumnIndex("ftpPwd");
			if (!IDFTextUtil.isNull(cursor) && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					DownloadInfo info = new DownloadInfo();
					info.setDownloadId(cursor.getInt(coldID));
					info.setFileName(cursor.getString(coldFileName));
					info.setUserCode(cursor.getString(coldUserCode));
					info.setResourceCode(cursor.getString(coldResourceCode));
					info.setPackageResourceID(cursor.getString(coldPackageResourceID));
					info.setChapters(cursor.getInt(coldChapters));
					info.setChapter(cursor.getInt(coldChapter));
					info.setDownloadPath(cursor.getString(coldDownloadPath));
					// The localPath column is loaded into posterUrl, and save writes posterUrl
					// back to localPath, so the two stay paired.
					info.setPosterUrl(cursor.getString(colLocalPath));
					info.setBytesRead(cursor.getInt(colBytesRead));
					info.setContentLength(cursor.getInt(colContentLength));
					info.setProcess(cursor.getFloat(colProcess));
					info.setDownloadTime(cursor.getString(colDownloadTime));
					info.setVideoType(VideoType.getEnum(cursor.getInt(colVideoType)));
					info.setFileType(FileType.getEnum(cursor.getInt(colFileType)));
					info.setLoadType(LoadType.getEnum(cursor.getInt(colLoadType)));
                    info.setFtpFilePath(cursor.getString(colftpFilePath));
                    info.setFtpFileName(cursor.getString(colftpFileName));
                    info.setFtpHost(cursor.getString(colftpHost));
                    info.setFtpPwd(cursor.getString(colftpPwd));
					list.add(info);
				}
			}
			// The cursor is closed here on success and in the catch on failure; the filled list
			// does not depend on it.
			cursor.close();
			return list;
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
			if (cursor != null) {
				cursor.close();
			}
			// Null, not an empty list, tells callers that the query failed.
			return null;
		}
	}
	
	public List<DownloadInfo> getDownloadInfoByResourceCode(
            String resourceCode, String packageResourceID, int isDownloaded,LoadType loadtype) {
		// Passing a null downloadPath drops the path filter, even for UPLOAD records.
		return getDownloadInfoByResourceCode(resourceCode, packageResourceID, isDownloaded, loadtype, null);
	}

	
	
	
	 /**
	  * Sets progress, stamps downloadTime with the current time and rewrites loadType on every row
	  * with this resource code. The match is narrowed by package id when one is given.
	  */
	 public void update(String resourceCode, String packageResourceID,  float process, LoadType loadtype) {
	        try {
	            List<Object> args = new ArrayList<Object>();
	            // process is concatenated into the SQL as the float's text, e.g. 42.5 gives SET
	            // process=42.5.
	            StringBuffer sql = new StringBuffer("UPDATE downloadInfo SET process=" + process);
	            sql.append(" , downloadTime='" + getDownloadTime() + "' ");

	            sql.append(" , loadType='" + loadtype.getValue() + "' ");
	            
	            sql.append(" WHERE resourceCode=? ");
	            // String.valueOf turns a null resourceCode into the text null, so the WHERE then
	            // only matches rows storing that string.
	            args.add(String.valueOf(resourceCode));
	            if (!IDFTextUtil.isNull(packageResourceID)) {
	                sql.append(" AND packageResourceID=? ");
	                args.add(packageResourceID);
	            }
	            IDFLog.i("updateCacheByUrl:" + sql.toString());
	            sqLiteDatabase.execSQL(sql.toString(), args.toArray());
	        } catch (SQLException e) {
	            IDFLog.e("updateCacheByUrl:" + e.getMessage());
	        }
	    }

	 /**
	  * Always rewrites userCode with ftpuser, and sets each FTP column only when its value is
	  * given, leaving the rest as stored; a given sessionID overwrites packageResourceID. Example:
	  * only ftphost set gives UPDATE downloadInfo SET userCode=? , ftpHost=? WHERE resourceCode=?
	  * with args [ftpuser, ftphost, resourceCode].
	  */
	 public void updateftpinfo(String resourceCode,String ftpuser,String ftppwd,String ftphost,String ftpfilepath ,String ftpfilename, String sessionID) {
	        try {
	            List<Object> args = new ArrayList<Object>();
	            StringBuffer sql = new StringBuffer("UPDATE downloadInfo SET userCode=?");
	            args.add(String.valueOf(ftpuser));
	            if (!IDFTextUtil.isNull(ftppwd)) {
                    sql.append(" , ftpPwd=? ");
                    args.add(ftppwd);
	            }
	            if (!IDFTextUtil.isNull(ftphost)) {
                    sql.append(" , ftpHost=? ");
                    args.add(ftphost);
                }
	            if (!IDFTextUtil.isNull(ftpfilepath)) {
                    sql.append(" , ftpFilePath=? ");
                    args.add(ftpfilepath);
                }
	            if (!IDFTextUtil.isNull(ftpfilename)) {
                    sql.append(" , ftpFileName=? ");
                    args.add(ftpfilename);
                }
                if (!IDFTextUtil.isNull(sessionID)) {
                    sql.append(" , packageResourceID=? ");
                    args.add(sessionID);
                }
	            sql.append(" WHERE resourceCode=? ");
	            args.add(String.valueOf(resourceCode));
	            IDFLog.i("updateCacheByUrl:" + sql.toString());
	            sqLiteDatabase.execSQL(sql.toString(), args.toArray());
	        } catch (SQLException e) {
	            IDFLog.e("updateCacheByUrl:" + e.getMessage());
	        }
	    }
	
	/**
	 * Looks up the same resource code, package id, load type and, for uploads, download path. It
	 * inserts only when IDFTextUtil.isNull flags that result, and never updates an existing row.
	 */
	public void save(DownloadInfo info) {
		try {
			List<DownloadInfo> list = getDownloadInfoByResourceCode(info.getResourceCode(), 
					info.getPackageResourceID(), DOWNLOAD_ALL, info.getLoadType(), info.getDownloadPath());
			if (IDFTextUtil.isNull(list)) {
				// A download time already set on info is kept; otherwise the current time is
				// stored, in the same format that update writes.
				if (IDFTextUtil.isNull(info.getDownloadTime())) {
					info.setDownloadTime(getDownloadTime());
				}
				
				ContentValues cv = new ContentValues();
				cv.put("fileName", info.getFileName());
				cv.put("userCode", info.getUserCode());
				cv.put("resourceCode", info.getResourceCode());
				cv.put("packageResourceID", info.getPackageResourceID());
				cv.put("chapters", info.getChapters());
				cv.put("chapter", info.getChapter());
				cv.put("downloadPath", info.getDownloadPath());
				cv.put("localPath", info.getPosterUrl());
				cv.put("bytesRead", info.getBytesRead());
				cv.put("contentLength", info.getContentLength());
				cv.put("process", info.getProcess());
				cv.put("downloadTime", info.getDownloadTime());
				// getValue is called on all three enums, so a null one throws inside the try; the
				// row is then not inserted and the error is only logged.
				cv.put("videoType", info.getVideoType().getValue());
				cv.put("fileType", info.getFileType().getValue());
				cv.put("loadType", info.getLoadType().getValue());
                // ftpFileName is filled from info.getFileName(), the same value stored in
                // fileName.
                cv.put("ftpFileName", info.getFileName());
                cv.put("ftpFilePath", info.getFtpFilePath());
                cv.put("ftpHost", info.getFtpHost());
                cv.put("ftpPwd", info.getFtpPwd());
				// The row id returned by insert is discarded, so callers cannot tell whether a row
				// was added.
				sqLiteDatabase.insert("downloadInfo", null, cv);
			}
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
		}
	}
	
	public boolean delete(String resourceCode, String packageResourceID, LoadType loadtype) {
		boolean isSuc=false;
		try {
			// Without at least one of resourceCode or packageResourceID nothing is deleted and
			// false is returned, so a call with neither cannot clear every row of a load type.
			if (!IDFTextUtil.isNull(resourceCode)||!IDFTextUtil.isNull(packageResourceID)) {
				List<Object> args = new ArrayList<Object>();
				StringBuffer sql = new StringBuffer("DELETE FROM downloadInfo WHERE 1=1 ");
				if (!IDFTextUtil.isNull(resourceCode)) {
					sql.append(" AND resourceCode=? ");
					args.add(resourceCode);
				}
				if (!IDFTextUtil.isNull(packageResourceID)) {
					sql.append(" AND packageResourceID=? ");
					args.add(packageResourceID);
				}
				sql.append(" AND loadType='" + loadtype.getValue() + "' ");
				IDFLog.i("delete:" + sql.toString());
				sqLiteDatabase.execSQL(sql.toString(), args.toArray());
				// True means the statement ran, not that any row matched; a SQLException leaves it
				// false.
				isSuc=true;
			}
		} catch (SQLException e) {
			IDFLog.e("cleanCacheByDate:" + e.getMessage());
		}
		return isSuc;
	}
	
	private String getDownloadTime() {
		// Fixed-width, zero-padded fields make these local-time strings sort in time order when
		// compared as text.
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date());
	}
	
	
}
