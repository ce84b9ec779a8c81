/*
 * Keeps a local SQLite cache of chat messages between users in one table whose schema comes from
 * WeChatMessageTable. The constructor creates the table if it is absent, so a new helper can query
 * at once over the caller's open database. Reads either count or page through one conversation in
 * both directions, or filter by message id, status, sender and recipient. Writes insert a row, set
 * the status by message id, or delete rows. The add methods build a row from transport objects and
 * run the four-argument query first so a message already stored is not stored twice, and failures
 * are logged and turned into 0, null, false or a silent no-op instead of being thrown.
 */
package com.galtedex.util.wechat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galtedex.transport.dto.UserInfo;
import com.galtedex.transport.wechat.dto.UserMessage;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.util.ArrayList;
import java.util.List;

public class WeChatDataBaseHelper {
	/**
	 * Supplied by the caller and never closed here; every method runs against it, so it must stay
	 * open for as long as the helper is used.
	 */
	SQLiteDatabase sqLiteDatabase;
	public WeChatDataBaseHelper(SQLiteDatabase sqLiteDatabase) {
		super();
		this.sqLiteDatabase = sqLiteDatabase;
		// Runs on every construction; IF NOT EXISTS makes repeats harmless and keeps existing
		// rows.
		sqLiteDatabase.execSQL(WeChatMessageTable.CREATE_TABLE);
	}
	
	/**
	 * Counts messages, optionally limited by status and to one conversation. The conversation
	 * filter applies only when both codes pass the isNull check; otherwise every message passes
	 * it.
	 */
	public long queryCount(int isRead,String userCode,String toUserCode) {
		long _count = 0;
		Cursor _cursor = null;
		try {
			// WHERE 1=1 lets each optional filter be appended as AND ... without tracking whether
			// it is the first condition.
			StringBuffer sql = new StringBuffer("SELECT COUNT (*) FROM "+WeChatMessageTable.TABLE_NAME +" WHERE 1=1 ");
			List<String> args = new ArrayList<String>();
			if (!IDFTextUtil.isNull(isRead)) {
				sql.append(" AND "+WeChatMessageTable.MSGSTATUS+"='"+isRead+"' ");
			}
			if (!IDFTextUtil.isNull(userCode) && !IDFTextUtil.isNull(toUserCode)) {
				// messages exchanged in either direction between the two users
				sql.append(" AND ((" +WeChatMessageTable.USERCODE + "=? "
				 		+ " AND "+WeChatMessageTable.TOUSERCODE+"=? ) "+
				 		"OR ( "+WeChatMessageTable.USERCODE + "=? "
				 		+ " AND "+WeChatMessageTable.TOUSERCODE+"=?)) ");
				// Bind order must follow the placeholders: (userCode, toUserCode) for one
				// direction, then swapped for the other, so for users A and B both A→B and B→A
				// rows count.
				args.add(userCode);
				args.add(toUserCode);
				args.add(toUserCode);
				args.add(userCode);
			}
			IDFLog.e("getCacheByUrl:" + sql.toString());
			_cursor = sqLiteDatabase.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
			// COUNT(*) yields exactly one row, so the first column of the first row holds the
			// total.
			_cursor.moveToFirst();
			_count = _cursor.getLong(0);
			_cursor.close();
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return _count;
	}
	
	/**
	 * Pages through the messages between two users, newest first.
	 * Returns null if the query fails.
	 */
	public List<WeChatMessageInfo> query(int megId,int isRead,String userCode,String toUserCode,int offset,int row) {
		Cursor _cursor = null;
		List<WeChatMessageInfo> _list = new ArrayList<WeChatMessageInfo>();
		try {
			StringBuffer _sql = new StringBuffer("SELECT * FROM "+WeChatMessageTable.TABLE_NAME +" WHERE 1=1 ");
			List<String> _args = new ArrayList<String>();
			// A megId of 0 means no id filter.
			if (megId != 0) {
				_sql.append(" AND "+WeChatMessageTable.MEGID+"='"+megId+"' ");
			}
			if (!IDFTextUtil.isNull(isRead)) {
				_sql.append(" AND "+WeChatMessageTable.MSGSTATUS+"='"+isRead+"' ");
			}
			// Same two-direction conversation filter as queryCount, skipped unless both codes are
			// present.
			if (!IDFTextUtil.isNull(userCode) && !IDFTextUtil.isNull(toUserCode)) {
				_sql.append(" AND ((" +WeChatMessageTable.USERCODE + "=? "
						+ " AND "+WeChatMessageTable.TOUSERCODE+"=? ) "
						+ "OR ( "+WeChatMessageTable.USERCODE + "=? "
						+ " AND "+WeChatMessageTable.TOUSERCODE+"=?)) ");
				_args.add(userCode);
				_args.add(toUserCode);
				_args.add(toUserCode);
				_args.add(userCode);
			}
			// creatTime is a varchar column with TEXT affinity, so this ordering follows string
			// comparison of the stored values.
			_sql.append(" ORDER BY "+WeChatMessageTable.CREATETIME+" DESC");
			// SQLite's LIMIT a,b skips a rows and returns at most b: offset 20 and row 10 give the
			// 21st to 30th newest messages.
			_sql.append(" LIMIT "+offset+","+row);
			IDFLog.e("getCacheByUrl:" + _sql.toString());
			_cursor = sqLiteDatabase.rawQuery(_sql.toString(), _args.toArray(new String[_args.size()]));
			// Column positions are looked up once by name so the loop reads each row by index.
			int msgId = _cursor.getColumnIndex(WeChatMessageTable.MEGID);
			int msgType = _cursor.getColumnIndex(WeChatMessageTable.MSGTYPE);
			int msgTitle =  _cursor.getColumnIndex(WeChatMessageTable.MSGTITLE);
			int msgInfo =  _cursor.getColumnIndex(WeChatMessageTable.MSGINFO);
			int creatTime =  _cursor.getColumnIndex(WeChatMessageTable.CREATETIME);
			int msgStatus =  _cursor.getColumnIndex(WeChatMessageTable.MSGSTATUS);
			int linkId =  _cursor.getColumnIndex(WeChatMessageTable.LINKID);
			int linkType =  _cursor.getColumnIndex(WeChatMessageTable.LINKTYPE);
			int fUserCode =  _cursor.getColumnIndex(WeChatMessageTable.USERCODE);
			int fUserName =  _cursor.getColumnIndex(WeChatMessageTable.USERNAME);
			int fUserLogo =  _cursor.getColumnIndex(WeChatMessageTable.LOGO);
			int fNickname =  _cursor.getColumnIndex(WeChatMessageTable.NICKNAME);
			int tUserCode =  _cursor.getColumnIndex(WeChatMessageTable.TOUSERCODE);
			int tUserName =  _cursor.getColumnIndex(WeChatMessageTable.TOUSERNAME);
			int tUserLogo =  _cursor.getColumnIndex(WeChatMessageTable.TOLOGO);
			int tNickname =  _cursor.getColumnIndex(WeChatMessageTable.TONICKNAME);
			// With no rows the loop is skipped and the empty list is returned.
			if (!IDFTextUtil.isNull(_cursor) && _cursor.getCount() > 0) {
				_cursor.moveToFirst();
				while(!_cursor.isAfterLast()){
					WeChatMessageInfo info = new WeChatMessageInfo();
					info.setMsgId(_cursor.getInt(msgId));
					info.setMsgType(_cursor.getInt(msgType));
					info.setMsgStaues(_cursor.getInt(msgStatus));
					info.setMsgTitle(_cursor.getString(msgTitle));
					info.setMsgInfo(_cursor.getString(msgInfo));
					info.setCreatTime(_cursor.getString(creatTime));
					info.setLinkId(_cursor.getLong(linkId));
					info.setLinkType(_cursor.getInt(linkType));
					info.setUserCode(_cursor.getString(fUserCode));
					info.setUserName(_cursor.getString(fUserName));
					info.setLogo(_cursor.getString(fUserLogo));
					info.setNickname(_cursor.getString(fNickname));
					info.setToUserCode(_cursor.getString(tUserCode));
					info.setToUserName(_cursor.getString(tUserName));
					info.setToLogo(_cursor.getString(tUserLogo));
					info.setToNickname(_cursor.getString(tNickname));
					
					_list.add(info);
					_cursor.moveToNext();
				}
			}
			_cursor.close();
			return _list;
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Unpaged lookup used by add for its duplicate check. The sender and recipient filters are
	 * independent and one-directional, so A→B rows match but B→A rows do not, and a code that
	 * fails the isNull check drops its filter. Rows come back in _id order, which for an
	 * autoincrement key is insertion order.
	 */
	public List<WeChatMessageInfo> query(int megId,int isRead,String userCode,String toUserCode) {
		Cursor _cursor = null;
		List<WeChatMessageInfo> _list = new ArrayList<WeChatMessageInfo>();
		try {
			StringBuffer _sql = new StringBuffer("SELECT * FROM "+WeChatMessageTable.TABLE_NAME +" WHERE 1=1 ");
			List<String> _args = new ArrayList<String>();
			if (megId != 0) {
				_sql.append(" AND "+WeChatMessageTable.MEGID+"='"+megId+"' ");
			}
			// Only UNREAD or READED adds a status filter; any other value, such as
			// UNREAD_AND_READED (2), returns rows in every status.
			if (!IDFTextUtil.isNull(isRead) && (isRead == WeChatMessageTable.READED || isRead == WeChatMessageTable.UNREAD)) {
				_sql.append(" AND "+WeChatMessageTable.MSGSTATUS+"='"+isRead+"' ");
			}
			if (!IDFTextUtil.isNull(userCode)) {
				_sql.append(" AND "+WeChatMessageTable.USERCODE+"=? ");
				_args.add(userCode);
			}
			if (!IDFTextUtil.isNull(toUserCode)) {
				_sql.append(" AND "+WeChatMessageTable.TOUSERCODE+"=? ");
				_args.add(toUserCode);
			}
			_sql.append(" ORDER BY "+WeChatMessageTable.ID + " ASC");
			IDFLog.e("getCacheByUrl:" + _sql.toString());
			_cursor = sqLiteDatabase.rawQuery(_sql.toString(), _args.toArray(new String[_args.size()]));
			int msgId = _cursor.getColumnIndex(WeChatMessageTable.MEGID);
			int msgType = _cursor.getColumnIndex(WeChatMessageTable.MSGTYPE);
			int msgTitle =  _cursor.getColumnIndex(WeChatMessageTable.MSGTITLE);
			int msgInfo =  _cursor.getColumnIndex(WeChatMessageTable.MSGINFO);
			int creatTime =  _cursor.getColumnIndex(WeChatMessageTable.CREATETIME);
			int msgStatus =  _cursor.getColumnIndex(WeChatMessageTable.MSGSTATUS);
			int linkId =  _cursor.getColumnIndex(WeChatMessageTable.LINKID);
			int linkType =  _cursor.getColumnIndex(WeChatMessageTable.LINKTYPE);
			int fUserCode =  _cursor.getColumnIndex(WeChatMessageTable.USERCODE);
			int fUserName =  _cursor.getColumnIndex(WeChatMessageTable.USERNAME);
			int fUserLogo =  _cursor.getColumnIndex(WeChatMessageTable.LOGO);
			int fNickname =  _cursor.getColumnIndex(WeChatMessageTable.NICKNAME);
			int tUserCode =  _cursor.getColumnIndex(WeChatMessageTable.TOUSERCODE);
			int tUserName =  _cursor.getColumnIndex(WeChatMessageTable.TOUSERNAME);
			int tUserLogo =  _cursor.getColumnIndex(WeChatMessageTable.TOLOGO);
			int tNickname =  _cursor.getColumnIndex(WeChatMessageTable.TONICKNAME);
			if (!IDFTextUtil.isNull(_cursor) && _cursor.getCount() > 0) {
				_cursor.moveToFirst();
				while(!_cursor.isAfterLast()){
					WeChatMessageInfo info = new WeChatMessageInfo();
					info.setMsgId(_cursor.getInt(msgId));
					info.setMsgType(_cursor.getInt(msgType));
					info.setMsgStaues(_cursor.getInt(msgStatus));
					info.setMsgTitle(_cursor.getString(msgTitle));
					info.setMsgInfo(_cursor.getString(msgInfo));
					info.setCreatTime(_cursor.getString(creatTime));
					info.setLinkId(_cursor.getLong(linkId));
					info.setLinkType(_cursor.getInt(linkType));
					info.setUserCode(_cursor.getString(fUserCode));
					info.setUserName(_cursor.getString(fUserName));
					info.setLogo(_cursor.getString(fUserLogo));
					info.setNickname(_cursor.getString(fNickname));
					info.setToUserCode(_cursor.getString(tUserCode));
					info.setToUserName(_cursor.getString(tUserName));
					info.setToLogo(_cursor.getString(tUserLogo));
					info.setToNickname(_cursor.getString(tNickname));
					
					_list.add(info);
					_cursor.moveToNext();
				}
			}
			_cursor.close();
			return _list;
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
			if (_cursor != null) {
				_cursor.close();
			}
		}
		return null;
	}

	/**
	 * Sets the status of every row with this msgId, whatever the conversation; a msgId that
	 * matches no row changes nothing. Only SQLException is caught, and the caller gets no sign of
	 * a failure.
	 */
	public void update(int megId,int isRead){
		try {
			StringBuffer _sql = new StringBuffer("UPDATE "+WeChatMessageTable.TABLE_NAME +" SET "+WeChatMessageTable.MSGSTATUS+"="+ isRead);
			_sql.append(" WHERE "+WeChatMessageTable.MEGID+"='"+megId+"' ");
			IDFLog.i("updateCacheByUrl:" + _sql.toString());
			sqLiteDatabase.execSQL(_sql.toString());
		} catch (SQLException e) {
			IDFLog.e("updateCacheByUrl:"+e.getMessage());
		}
		
	}

	/**
	 * Copies a received transport message and its recipient into a WeChatMessageInfo, then passes
	 * it with the same recipient to the other add, which does the duplicate check and the insert.
	 */
	public void add(UserMessage userMessage,UserInfo toUserInfo) {
		WeChatMessageInfo info = new WeChatMessageInfo();
		info.setMsgId(userMessage.getMsgId());
		info.setMsgType(userMessage.getMsgType());
		info.setMsgTitle(userMessage.getMsgTitle());
		info.setMsgInfo(userMessage.getMsgInfo());
		info.setCreatTime(userMessage.getCreatTime());
		info.setLinkId(userMessage.getLinkId());
		info.setLinkType(userMessage.getLinkType());
		// A null sender or recipient leaves the matching fields unset.
		if (userMessage.getUser() != null) {
			info.setUserCode(userMessage.getUser().getUserCode());
			info.setUserName(userMessage.getUser().getUserName());
			info.setLogo(userMessage.getUser().getLogo());
			info.setNickname(userMessage.getUser().getNickname());
		}
		if (toUserInfo != null) {
			info.setToUserCode(toUserInfo.getUserCode());
			info.setToUserName(toUserInfo.getUserName());
			info.setToLogo(toUserInfo.getLogo());
			info.setToNickname(toUserInfo.getNickName());
		}
		add(info,toUserInfo);
	}

	/**
	 * Inserts the message unless a matching one is already stored.
	 */
	public void add(WeChatMessageInfo weChatMessageInfo,UserInfo toUserInfo) {
		try {
			// The lookup matches msgId in either status, sender and the recipient (from toUserInfo,
			// else from the message) in that one direction only. The same msgId stored reversed is
			// not a match. A msgId of 0 skips the lookup and the message is always inserted.
			List<WeChatMessageInfo> list = weChatMessageInfo.getMsgId() == 0 ? null : query(weChatMessageInfo.getMsgId(),
					WeChatMessageTable.UNREAD_AND_READED,weChatMessageInfo.getUserCode(),
					toUserInfo != null ? toUserInfo.getUserCode() : weChatMessageInfo.getToUserCode());
			// On a miss, every column except the autoincrement _id is filled from the message, so
			// SQLite assigns _id. The stored recipient comes from the message itself, even when
			// toUserInfo gave the lookup a different code.
			if (IDFTextUtil.isNull(list)) {
				ContentValues _values = new ContentValues();
				_values.put(WeChatMessageTable.MEGID, weChatMessageInfo.getMsgId());
				_values.put(WeChatMessageTable.MSGTYPE, weChatMessageInfo.getMsgType());
				_values.put(WeChatMessageTable.MSGTITLE, weChatMessageInfo.getMsgTitle());
				_values.put(WeChatMessageTable.MSGINFO, weChatMessageInfo.getMsgInfo());
				_values.put(WeChatMessageTable.CREATETIME, weChatMessageInfo.getCreatTime());
				_values.put(WeChatMessageTable.MSGSTATUS, weChatMessageInfo.getMsgStaues());
				_values.put(WeChatMessageTable.LINKID, weChatMessageInfo.getLinkId());
				_values.put(WeChatMessageTable.LINKTYPE, weChatMessageInfo.getLinkType());
				_values.put(WeChatMessageTable.USERCODE, weChatMessageInfo.getUserCode());
				_values.put(WeChatMessageTable.USERNAME, weChatMessageInfo.getUserName());
				_values.put(WeChatMessageTable.LOGO, weChatMessageInfo.getLogo());
				_values.put(WeChatMessageTable.NICKNAME, weChatMessageInfo.getNickname());
				_values.put(WeChatMessageTable.TOUSERCODE, weChatMessageInfo.getToUserCode());
				_values.put(WeChatMessageTable.TOUSERNAME, weChatMessageInfo.getToUserName());
				_values.put(WeChatMessageTable.TOLOGO, weChatMessageInfo.getToLogo());
				_values.put(WeChatMessageTable.TONICKNAME, weChatMessageInfo.getToNickname());
				// SQLiteDatabase.insert reports its own SQL errors by returning -1 instead of
				// throwing, so the catch below sees failures from the lookup or the getters.
				sqLiteDatabase.insert(WeChatMessageTable.TABLE_NAME, null, _values);
			}
		} catch (Exception e) {
			IDFLog.e(e.getMessage());
		}
	}

	/**
	 * A megId of 0 adds no condition and removes every row in the table; otherwise all rows with
	 * that msgId are removed. Returns true when the statement ran, whether or not any row matched,
	 * and false on SQLException.
	 */
	public boolean delete(int megId) {
		try {
			StringBuffer _sql = new StringBuffer("DELETE FROM "+WeChatMessageTable.TABLE_NAME +" WHERE 1=1 ");
			if (megId != 0) {
				_sql.append(" AND "+WeChatMessageTable.MEGID+"='"+megId+"' ");
			}
			IDFLog.e("delete:" + _sql.toString());
			sqLiteDatabase.execSQL(_sql.toString());
			return true;
		} catch (SQLException e) {
			IDFLog.e("cleanCacheByDate:"+e.getMessage());
		}
		return false;
	}

	/**
	 * Deletes one conversation in both directions when both codes are given; if either code fails
	 * the isNull check, the WHERE is just 1=1 and the whole table is cleared. The result follows
	 * the same rule as delete(int).
	 */
	public boolean delete(String userCode,String toUserCode) {
		try {
			StringBuffer _sql = new StringBuffer("DELETE FROM "+WeChatMessageTable.TABLE_NAME +" WHERE 1=1 ");
			List<String> _args = new ArrayList<String>();
			if (!IDFTextUtil.isNull(userCode) && !IDFTextUtil.isNull(toUserCode)) {
				_sql.append(" AND (" +WeChatMessageTable.USERCODE + "=? "
						+ " AND "+WeChatMessageTable.TOUSERCODE+"=? ) "+
						"OR ( "+WeChatMessageTable.USERCODE + "=? "
						+ " AND "+WeChatMessageTable.TOUSERCODE+"=?) ");
				_args.add(userCode);
				_args.add(toUserCode);
				_args.add(toUserCode);
				_args.add(userCode);
			}
			IDFLog.e("delete:" + _sql.toString());
			// The Object[] is bound in placeholder order; with no filter it is empty.
			sqLiteDatabase.execSQL(_sql.toString(), _args.toArray());
			return true;
		} catch (SQLException e) {
			IDFLog.e("cleanCacheByDate:"+e.getMessage());
		}
		return false;
	}
}
