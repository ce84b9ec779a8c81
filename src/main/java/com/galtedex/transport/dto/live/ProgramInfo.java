/*
 * Holds one programme entry on a channel, with times as strings, an int isBook flag, a videoType
 * and posters. isBook is the only field with a setter; every other field is read-only from
 * outside.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.vod.Poster;
import java.util.List;

/**
 * 节目. Times are "yyyy-MM-dd HH:mm:ss"; isBook 0/1.
 */
public class ProgramInfo {
	private String programId;
	/**
	 * channelID and channelResourceCode are two separate channel identifiers, and either may be
	 * null.
	 */
	private String channelID;
	private String channelResourceCode;
	private String assetID;
	private String beginTime;
	private String endTime;
	private String eventDate;
	private String eventDesc;
	private String eventName;
	private int isBook;
	private int videoType;
	private List<Poster> poster;

	public String getProgramId() {
		return programId;
	}
	public String getChannelID() {
		return channelID;
	}
	public String getChannelResourceCode() {
		return channelResourceCode;
	}
	public String getAssetID() {
		return assetID;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEventDate() {
		return eventDate;
	}
	public String getEventDesc() {
		return eventDesc;
	}
	public String getEventName() {
		return eventName;
	}
	public int getIsBook() {
		return isBook;
	}
	/**
	 * The only setter on this class; changing isBook between 0 and 1 alters this object only, not
	 * any booking held by the server.
	 */
	public void setIsBook(int isBook) {
		this.isBook = isBook;
	}
	public int getVideoType() {
		return videoType;
	}
	public List<Poster> getPoster() {
		return poster;
	}
}
