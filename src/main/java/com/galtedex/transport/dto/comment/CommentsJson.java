/*
 * Holds a list of Comment plus two paging ints, curPage and pageCount, which are 0 until set.
 */
package com.galtedex.transport.dto.comment;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.List;

/**
 * 评论列表.
 */
public class CommentsJson extends BaseJsonBean {
	private List<Comment> comments;
	private int curPage;
	private int pageCount;

	public List<Comment> getComments() {
		return comments;
	}
	public int getCurPage() {
		return curPage;
	}
	public int getPageCount() {
		return pageCount;
	}
}
