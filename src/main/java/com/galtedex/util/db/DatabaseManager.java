/*
 * Opens and closes a writable SQLite database named dvbott.db at version 1 through SqliteHelper,
 * and publishes the handle in the static mSQLiteDatabase; open must run before close, because
 * close uses the helper that open creates.
 */
package com.galtedex.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galtedex.util.log.IDFLog;

public class DatabaseManager {
	
	private static final String TAG = "DatabaseManager";
	private Context mContext = null;
	
	public final static  int DB_VERSION = 1;
	public final static String DB_NAME = "dvbott.db";
	private static SqliteHelper sqliteHelper = null;
	
	private static volatile DatabaseManager gManager = null;
	 
	public static SQLiteDatabase mSQLiteDatabase = null;
    public DatabaseManager(Context context) {
		super();
		mContext = context;
	}
	public void open(){
		sqliteHelper = new SqliteHelper(mContext, DB_NAME,null, DB_VERSION);
		mSQLiteDatabase = sqliteHelper.getWritableDatabase();
		IDFLog.i("DatabaseManage open()");
	}
	
	public void close() {
		sqliteHelper.close();
		IDFLog.i("DatabaseManage close()");
	}
}
