/*
 * The list field is named bookMark, the same as the int inside each BookMark, so getBookMark here
 * returns the list.
 */
package com.galtedex.transport.dto.bookmark;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.List;

/**
 * 书签列表.
 */
public class BookMarksJson extends BaseJsonBean {
	private List<BookMark> bookMark;

	public List<BookMark> getBookMark() {
		return bookMark;
	}
}
