/*
 * Flat record of one channel's attributes, all held as Strings: codes, name, video and fee types,
 * play address, channel number, capability flags, free flags, order flags and sid. There is no
 * explicit constructor, so the implicit no-argument one leaves every field null until the setters
 * fill it in. ChannelsInfoJson carries a list of these.
 */
package com.galtedex.transport.dto.live;

public class ChannelsInfo {
	
	private String resourceCode;
	private String videoType;
	private String name;
	private String feeType;
	private String channelTypes;
	private String assetId;
	private String playUrl;
	private String channelNO;
	/**
	 * The isTTV, isBTV and isNpvr flags are Strings rather than booleans, so their accepted values
	 * are whatever producer and consumer agree on; this class checks none of them.
	 */
	private String isTTV;
	private String isBTV;
	private String isNpvr;
	/**
	 * Kept as text, so any numeric use needs a parse, and no range is enforced.
	 */
	private String TTVLen;
	/**
	 * There is one free flag per service (live, TTV, BTV), parallel to the order flags below. Each
	 * is set independently, and nothing here keeps a free flag consistent with its capability or
	 * order flag.
	 */
	private String isLiveFree;
	private String isTTVFree;
	private String isBTVFree;
	
	// 业务订购状态
	private String liveOrderFlag;
	/**
	 * Like liveOrderFlag above, these are plain Strings that each setter overwrites without
	 * validation.
	 */
	private String btvOrderFlag;
	private String ttvOrderFlag;
	private String sid;
	
	
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getLiveOrderFlag() {
		return liveOrderFlag;
	}
	public void setLiveOrderFlag(String liveOrderFlag) {
		this.liveOrderFlag = liveOrderFlag;
	}
	public String getBtvOrderFlag() {
		return btvOrderFlag;
	}
	public void setBtvOrderFlag(String btvOrderFlag) {
		this.btvOrderFlag = btvOrderFlag;
	}
	public String getTtvOrderFlag() {
		return ttvOrderFlag;
	}
	public void setTtvOrderFlag(String ttvOrderFlag) {
		this.ttvOrderFlag = ttvOrderFlag;
	}
	public String getIsLiveFree() {
		return isLiveFree;
	}
	public void setIsLiveFree(String isLiveFree) {
		this.isLiveFree = isLiveFree;
	}
	public String getIsTTVFree() {
		return isTTVFree;
	}
	public void setIsTTVFree(String isTTVFree) {
		this.isTTVFree = isTTVFree;
	}
	public String getIsBTVFree() {
		return isBTVFree;
	}
	public void setIsBTVFree(String isBTVFree) {
		this.isBTVFree = isBTVFree;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	public String getVideoType() {
		return videoType;
	}
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
	public String getFeeType() {
		return feeType;
	}
	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}
	public String getChannelTypes() {
		return channelTypes;
	}
	public void setChannelTypes(String channelTypes) {
		this.channelTypes = channelTypes;
	}
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getChannelNO() {
		return channelNO;
	}
	public void setChannelNO(String channelNO) {
		this.channelNO = channelNO;
	}
	public String getIsTTV() {
		return isTTV;
	}
	public void setIsTTV(String isTTV) {
		this.isTTV = isTTV;
	}
	public String getIsBTV() {
		return isBTV;
	}
	public void setIsBTV(String isBTV) {
		this.isBTV = isBTV;
	}
	public String getIsNpvr() {
		return isNpvr;
	}
	public void setIsNpvr(String isNpvr) {
		this.isNpvr = isNpvr;
	}
	public String getTTVLen() {
		return TTVLen;
	}
	/**
	 * The parameter tTVLen differs from the field TTVLen only in case, so the bare assignment
	 * targets the field.
	 */
	public void setTTVLen(String tTVLen) {
		TTVLen = tTVLen;
	}
	
}
