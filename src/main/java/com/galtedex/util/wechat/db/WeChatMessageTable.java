/*
 * Holds the table name, column names, status codes and CREATE TABLE statement for the chat message
 * cache, as constants that WeChatDataBaseHelper uses so its queries and the schema share one set
 * of names. Nothing here runs; the helper executes CREATE_TABLE when it is constructed.
 */
package com.galtedex.util.wechat.db;

import android.provider.BaseColumns;

public final class WeChatMessageTable implements BaseColumns{
	public static final String TABLE_NAME = "wechatmessageInfo";
	/**
	 * Same name as BaseColumns._ID, the key column Android cursor adapters expect.
	 */
	public static final String ID = "_id";
	/**
	 * Not unique in the table: the same value can sit in several rows, which is why the duplicate
	 * check in add also matches sender and recipient.
	 */
	public static final String MEGID = "msgId";
	public static final String MSGTYPE = "msgType";
	public static final String MSGTITLE = "msgTitle";
	public static final String MSGINFO = "msgInfo";
	public static final String CREATETIME = "creatTime";
	public static final String MSGSTATUS = "msgStaues";//微信消息状态  0 未读 1已读 
	public static final String LINKID = "linkId";
	public static final String LINKTYPE = "linkType";
	public static final String USERCODE = "userCode";
	public static final String USERNAME = "userName";
	public static final String LOGO = "logo";
	public static final String NICKNAME = "nickname";
	public static final String TOUSERCODE = "toUserCode";
	public static final String TOUSERNAME = "toUserName";
	public static final String TOLOGO = "toLogo";
	public static final String TONICKNAME = "toNickname";
	
	public static final int UNREAD = 0;
	public static final int READED = 1;
	/**
	 * Passed as the status to the four-argument query, it matches neither UNREAD nor READED, so no
	 * status filter is added.
	 */
	public static final int UNREAD_AND_READED = 2;
	
	/**
	 * All 17 columns in schema order, with _id first.
	 */
	public static final String[] TABLE_COLUMNS = {ID,MEGID,MSGTYPE,MSGTITLE,
		MSGINFO,CREATETIME,MSGSTATUS,LINKID,LINKTYPE,USERCODE,USERNAME,LOGO,NICKNAME
		,TOUSERCODE,TOUSERNAME,TOLOGO,TONICKNAME};
	/**
	 * varchar columns get TEXT affinity under SQLite's type rules; linkId's "long" contains none
	 * of SQLite's affinity keywords, so it gets NUMERIC affinity and whole numbers are still
	 * stored as integers.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"( "
			+                                                              ID+ " integer primary key autoincrement,"
			+                                                              MEGID+ " integer,"
			+                                                              MSGTYPE+ " integer,"
			+                                                              MSGTITLE+ " varchar,"
			+                                                              MSGINFO+ " varchar,"
			+                                                              CREATETIME+ " varchar,"
			+                                                              MSGSTATUS+ " integer,"
			+                                                              LINKID+ " long,"
			+                                                              LINKTYPE+ " integer,"
			+                                                              USERCODE+ " varchar,"
			+                                                              USERNAME+ " varchar,"
			+                                                              LOGO+ " varchar,"
			+                                                              NICKNAME+ " varchar,"
			+                                                              TOUSERCODE+ " varchar,"
			+                                                              TOUSERNAME+ " varchar,"
			+                                                              TOLOGO+ " varchar,"
			+                                                              TONICKNAME+ " varchar"
			                                                              +")";
}
