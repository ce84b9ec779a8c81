/*
 * Keeps the entries in an ArrayList of History; getHistoryList returns the field itself, so
 * changes to it show in this object.
 */
package com.galtedex.transport.dto.bookmark;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.ArrayList;

/**
 * 观看记录列表.
 */
public class HistorysJson extends BaseJsonBean {
	private ArrayList<History> historyList;

	public ArrayList<History> getHistoryList() {
		return historyList;
	}
}
