/*
 * Flat description of one live channel: identifiers, name, origin, type, version, description,
 * icon, three flag-like fields, and separate mobile and TV play URLs. Every field is a String,
 * including isNPVR, isShift and level, so callers compare text rather than booleans or numbers.
 * The only constructor takes all fourteen values positionally; there is no no-argument
 * constructor.
 */
package com.galtedex.transport.dto;

public class LiveClassification {

	private String channelCode;
	private String channelId;
	private String channelName;
	private String channelOrigin;
	private String channelType;
	private String channelVersion;
	private String description;
	private String iconURL;
	/**
	 * Kept as text; this class neither parses nor checks its value.
	 */
	private String isNPVR;
	private String isShift;
	private String level;
	private String mobileMovieUrl;
	/**
	 * The name starts with capitals, so its accessors are getTVMovieUrl and setTVMovieUrl. The
	 * constructor parameter of the same name shadows it, which is why that assignment needs this.
	 */
	private String TVMovieUrl;
	private String videoType;

	/**
	 * All fourteen parameters are Strings in a fixed order, so swapping two neighbours such as
	 * channelCode and channelId still compiles and quietly stores them in the wrong fields. Update
	 * every call site in step when adding, removing or reordering a field.
	 */
	public LiveClassification(String channelCode, String channelId,
			String channelName, String channelOrigin, String channelType,
			String channelVersion, String description, String iconURL,
			String isNPVR, String isShift, String level,
			String mobileMovieUrl, String TVMovieUrl, String videoType) {

		this.channelCode = channelCode;
		this.channelId = channelId;
		this.channelName = channelName;
		this.channelOrigin = channelOrigin;
		this.channelType = channelType;
		this.channelVersion = channelVersion;
		this.description = description;
		this.iconURL = iconURL;
		this.isNPVR = isNPVR;
		this.isShift = isShift;
		this.level = level;
		this.mobileMovieUrl = mobileMovieUrl;
	    this.TVMovieUrl=TVMovieUrl;
		this.videoType = videoType;

	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelOrigin() {
		return channelOrigin;
	}

	public void setChannelOrigin(String channelOrigin) {
		this.channelOrigin = channelOrigin;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getChannelVersion() {
		return channelVersion;
	}

	public void setChannelVersion(String channelVersion) {
		this.channelVersion = channelVersion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getIsNPVR() {
		return isNPVR;
	}

	public void setIsNPVR(String isNPVR) {
		this.isNPVR = isNPVR;
	}

	public String getIsShift() {
		return isShift;
	}

	public void setIsShift(String isShift) {
		this.isShift = isShift;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getMobileMovieUrl() {
		return mobileMovieUrl;
	}

	public void setMobileMovieUrl(String mobileMovieUrl) {
		this.mobileMovieUrl = mobileMovieUrl;
	}

	public String getTVMovieUrl() {
		return TVMovieUrl;
	}

	public void setTVMovieUrl(String TVMovieUrl) {
		this.TVMovieUrl = TVMovieUrl;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

}
