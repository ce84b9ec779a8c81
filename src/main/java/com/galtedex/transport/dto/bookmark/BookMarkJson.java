/*
 * Wraps one BookMark on top of BaseJsonBean; it is null until the constructor argument or
 * setBookMark supplies it.
 */
package com.galtedex.transport.dto.bookmark;

import com.galtedex.transport.dto.BaseJsonBean;

public class BookMarkJson extends BaseJsonBean {
	/**
	 * The field's name matches its type name, so the constructor and the setter assign it without
	 * this.
	 */
	private BookMark BookMark;

	public BookMarkJson() {
		super();
	}

	public BookMarkJson(BookMark bookMark) {
		super();
		BookMark = bookMark;
	}

	public BookMark getBookMark() {
		return BookMark;
	}

	public void setBookMark(BookMark bookMark) {
		BookMark = bookMark;
	}

	
}
