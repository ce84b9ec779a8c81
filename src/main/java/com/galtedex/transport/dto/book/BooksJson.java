/*
 * Carries a list of Book, which can be sorted by begin time through Book.compareTo; the list is
 * null until set.
 */
package com.galtedex.transport.dto.book;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.List;

/**
 * 预约列表.
 */
public class BooksJson extends BaseJsonBean {
	private List<Book> books;

	public List<Book> getBooks() {
		return books;
	}
}
