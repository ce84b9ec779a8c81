/*
 * A page of channels: the channelInfo list plus curPage and pageCount ints, laid out the same way
 * as the comment and brand pages.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;
import java.util.List;

/**
 * 频道列表.
 */
public class ChannelInfosJson extends BaseJsonBean {
	private List<ChannelInfo> channelInfo;
	private int curPage;
	private int pageCount;

	public List<ChannelInfo> getChannelInfo() {
		return channelInfo;
	}
	public int getCurPage() {
		return curPage;
	}
	public int getPageCount() {
		return pageCount;
	}
}
