/*
 * Static helpers read, update, insert and age out rows of the cache table on a database the caller
 * opens and owns. Writes stamp cacheTime as "yyyy-MM-dd HH:mm:ss" text, whose string order matches
 * time order; both the newest-row read and the date-based delete rely on that. Update only changes
 * existing rows, so a new URL must be inserted. Insert never checks for an existing row, so one
 * URL can hold several rows. Errors are logged, not thrown.
 */
package com.galtedex.transport.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galtedex.util.log.IDFLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CacheManager {

	/**
	 * Returns "" when no row matches and null on error. The loop keeps the last row visited, which
	 * with ASC order is the row with the latest cacheTime.
	 */
	public static String getCacheByUrl(SQLiteDatabase mySqliteDB, String cacheUrl) {
		Cursor cursor = null;

		try {
			String selectSql = "SELECT  " + CaCheTable.CACHEDATA + " FROM " + CaCheTable.TABLE_NAME + " WHERE " + CaCheTable.CACHEURL
					+ "=? ORDER BY " + CaCheTable.CACHETIME + " ASC";
			IDFLog.i("getCacheByUrl:" + selectSql);
			// 查询获得游标
			cursor = mySqliteDB.rawQuery(selectSql, new String[] { String.valueOf(cacheUrl) });
			int colIdCacheData = cursor.getColumnIndex(CaCheTable.CACHEDATA);
			String cacheData = "";
			// 游标移到第一条记录准备获取数据
			cursor.moveToFirst();
			// 获得数据
			while (!cursor.isAfterLast()) {
				cacheData = cursor.getString(colIdCacheData);
				cursor.moveToNext();
			}
			cursor.close();
			IDFLog.i(cacheUrl + "=" + cacheData);
			return cacheData;
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static void updateCacheByUrl(SQLiteDatabase myDatabase, String cacheUrl, String cacheData) {
		try {
			String DATE_FORMAT_DAY = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_DAY);
			String longTime = df.format(new Date());
			ContentValues cv = new ContentValues();
			cv.put(CaCheTable.CACHEDATA, cacheData);
			cv.put(CaCheTable.CACHETIME, longTime);
			// Rewrites every row whose cacheUrl matches. If none match, nothing is written and no
			// error is raised. Only SQLException is caught here.
			myDatabase.update(CaCheTable.TABLE_NAME, cv, CaCheTable.CACHEURL + "=?", new String[] { cacheUrl });
			IDFLog.i("new updateCacheByUrl:" + cacheUrl);
		} catch (SQLException e) {
			IDFLog.e("updateCacheByUrl:" + e.getMessage());
		}
	}

	public static void insertCache(SQLiteDatabase myDatabase, String cacheUrl, String cacheData) {

		try {
			String DATE_FORMAT_DAY = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_DAY);
			String longTime = df.format(new Date());
			ContentValues cv = new ContentValues();
			cv.put(CaCheTable.CACHEDATA, cacheData);
			cv.put(CaCheTable.CACHEURL, cacheUrl);
			cv.put(CaCheTable.CACHETIME, longTime);
			myDatabase.insert(CaCheTable.TABLE_NAME, null, cv);
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
		}
	}
	/**
	 * 删除期限之前的数据
	 */
	public static void cleanCacheByDate(SQLiteDatabase myDatabase, int days) {

		try {
			GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
			gc.setTime(new Date());
			// DAY_OF_MONTH天
			gc.add(Calendar.DATE, -days);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The cutoff is a bare day, so days = 7 gives the date seven days ago. A stored stamp
			// from that day, such as that day plus " 09:00:00", shares the prefix but is longer,
			// so it compares greater and is kept. Only rows from earlier days are deleted, and
			// days = 0 removes everything before today.
			String strTime = sdf.format(gc.getTime());
			String delSql = "DELETE FROM " + CaCheTable.TABLE_NAME + " WHERE " + CaCheTable.CACHETIME + " < " + "'" + strTime + "'";
			IDFLog.i("cleanCacheByDate:" + delSql);
			myDatabase.execSQL(delSql);
		} catch (SQLException e) {
			IDFLog.e("cleanCacheByDate:" + e.getMessage());
		}
	}


}
