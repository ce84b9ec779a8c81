/*
 * Schema constants for the cache table, which stores response data keyed by URL together with a
 * text timestamp.
 */
package com.galtedex.transport.util.db;

import android.provider.BaseColumns;

/**
 * 表
 * 
 * 
 */
public final class CaCheTable implements BaseColumns {

	public static final String ID = "_id";

	public static final String CACHEURL = "cacheUrl";
	public static final String CACHEDATA = "cacheData";
	public static final String CACHETIME = "cacheTime";

	public static final String TABLE_NAME = "cache";
	public static final String[] TABLE_COLUMNS = { ID, CACHEURL, CACHEDATA, CACHETIME };

	/**
	 * Uses BaseColumns._ID, the same "_id" as ID. cacheTime is varchar, so date comparisons on it
	 * are string comparisons.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + _ID + " integer primary key," + CACHEURL
			+ " varchar," + CACHEDATA + " varchar," + CACHETIME + " varchar)";
}
