/*
 * Defines the SQLite schema for stored downloads: the column-name constants, the CREATE TABLE
 * statement, the table name and a projection array of all columns. Queries refer to columns by
 * these strings, so each constant value must match its column name in CREATE_TABLE exactly.
 */
package com.galtedex.util.db;

import android.provider.BaseColumns;

public final class DownloadTable implements BaseColumns {
	// 下载ID(自增)
	public static final String ID = "_id";
	// 文件名称
	public static final String FILENAME = "fileName";
	// 用户code
	public static final String USERCODE = "userCode";
	// 资源Code
	public static final String RESOURCECODE = "resourceCode";
	// 批量下载所属
	public static final String PACKAGERESOURCEID = "packageResourceID";
	// 整集ID
	public static final String CHAPTERS = "chapters";
	// 分集ID
	public static final String CHAPTER = "chapter";
	// 下载文件的存储位置
	public static final String DOWNLOADPATH = "downloadPath";
	// 文件存储本地的路径
	public static final String LOCALPATH = "localPath";
	// 下载文件已经读取的字节数
	public static final String BYTESREAD = "bytesRead";
	// 下载文件的大小
	public static final String CONTENTLENGTH = "contentLength";
	// 下载百分比
	public static final String PROCESS = "process";
	// 下载时间
	public static final String DOWNLOADTIME = "downloadTime";
	// 下载视频类型
	public static final String VIDEOTYPE = "videoType";
	// 下载类型(本地下载,流下载)
	public static final String FILETYPE = "fileType";
	// 下载加载类型(直接下载,远程下载到FTP)
	public static final String LOADTYPE = "loadType";
	// 下载文件存放FTP路径
	public static final String FTPFILEPATH = "ftpFilePath";
	// 下载文件存放FTP 文件名称
	public static final String FTPFILENAME = "ftpFileName";
	// 下载文件存放FTP 密码
	public static final String FTPPWD = "ftpPwd";
	// 下载文件存放FTP FTP主机地址
	public static final String FTPHOST = "ftpHost";

	/**
	 * IF NOT EXISTS lets this statement run on every database open without error once the table
	 * exists, but it never adds columns to an existing table. Enum fields are stored as integers,
	 * and loadType is the last column here.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS downloadInfo("
			+ " _id integer primary key autoincrement,"
			+ "fileName varchar,"
			+ "userCode varchar,"
			+ "resourceCode varchar,"
			+ "packageResourceID varchar,"
			+ "chapters varchar,"
			+ "chapter varchar,"
			+ "downloadPath varchar,"
			+ "localPath varchar,"
			+ "bytesRead integer,"
			+ "contentLength integer,"
			+ "process float,"
			+ "downloadTime varchar,"
			+ "videoType integer,"
			+ "fileType integer,"
			+ "ftpFilePath varchar,"
			+ "ftpFileName varchar,"
			+ "ftpPwd varchar," + "ftpHost varchar," + "loadType integer)";

	/**
	 * Must equal the table name used in CREATE_TABLE.
	 */
	public static final String TABLE_NAME = "downloadInfo";

	/**
	 * The column order here differs from CREATE_TABLE because loadType follows fileType rather
	 * than coming last, so cursor indexes from this projection follow this array; for example,
	 * index 15 is loadType.
	 */
	public static final String[] TABLE_COLUMNS = { ID, FILENAME, USERCODE,
			RESOURCECODE, PACKAGERESOURCEID, CHAPTERS, CHAPTER, DOWNLOADPATH,
			LOCALPATH, BYTESREAD, CONTENTLENGTH, PROCESS, DOWNLOADTIME,
			VIDEOTYPE, FILETYPE, LOADTYPE, FTPFILEPATH, FTPFILENAME, FTPPWD,
			FTPHOST };
}
