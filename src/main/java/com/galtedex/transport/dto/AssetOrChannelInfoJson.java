/*
 * Holds four integer identifiers next to BaseJsonBean's return code and message, and carries no
 * datas field.
 */
package com.galtedex.transport.dto;

//电影ID或频道ID
public class AssetOrChannelInfoJson extends BaseJsonBean {
	private int serviceID;// int 响应为频道ID
	private int tsId;
	private int assetId; // int 电影或视频Id
	private int networkId;
	
	/**
	 * All four ids start at 0, so an id of 0 cannot be told apart from one that was never set.
	 */
	public AssetOrChannelInfoJson() {}

	public int getServiceID() {
		return serviceID;
	}

	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}

	public int getTsId() {
		return tsId;
	}

	public void setTsId(int tsId) {
		this.tsId = tsId;
	}

	public int getAssetId() {
		return assetId;
	}

	public void setAssetId(int assetId) {
		this.assetId = assetId;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	/**
	 * Calls BaseJsonBean's no-argument constructor, so ret stays 0 and retInfo null, and
	 * checkResult counts such an object as a success.
	 */
	public AssetOrChannelInfoJson(int serviceID, int tsId, int assetId,
			int networkId) {
		super();
		this.serviceID = serviceID;
		this.tsId = tsId;
		this.assetId = assetId;
		this.networkId = networkId;
	}


}
