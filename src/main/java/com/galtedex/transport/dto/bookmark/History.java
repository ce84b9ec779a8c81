/*
 * Describes one history record: an id, a name, a date kept as text, resource and source-system
 * codes, an int service type, an attached AssetInfo and an asset package resource code. It is
 * built either empty and filled by setters, or through the seven-argument constructor. Every field
 * is a plain value with no checks, so the caller must supply consistent data.
 */
package com.galtedex.transport.dto.bookmark;

import com.galtedex.transport.dto.vod.AssetInfo;

public class History {
	private String historyId;

	private String historyName;

	private String historyDate;

	private String resourceCode;

	/**
	 * Primitive int, so a record built with the empty constructor reports 0 here until
	 * setServiceType is called.
	 */
	private int serviceType;

	private String sourceSystemCode;

	/**
	 * Holds a reference to the AssetInfo it was given; a later change to that object shows through
	 * getAsset.
	 */
	private AssetInfo asset;

	/**
	 * Not among the constructor arguments, so it stays null unless setAssetPkgResourceCode is
	 * called after construction.
	 */
	private String assetPkgResourceCode;

	public History() {
		super();
	}

	/**
	 * Sets seven of the eight fields. For example, new History(id, name, date, code, 1, sys,
	 * asset) still leaves assetPkgResourceCode null.
	 */
	public History(String historyId, String historyName, String historyDate,
			String resourceCode, int serviceType, String sourceSystemCode,
			AssetInfo asset) {
		super();
		this.historyId = historyId;
		this.historyName = historyName;
		this.historyDate = historyDate;
		this.resourceCode = resourceCode;
		this.serviceType = serviceType;
		this.sourceSystemCode = sourceSystemCode;
		this.asset = asset;
	}

	public void setHistoryId(String historyId) {
		this.historyId = historyId;
	}

	public String getHistoryId() {
		return historyId;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public String getHistoryName() {
		return historyName;
	}

	public void setHistoryDate(String historyDate) {
		this.historyDate = historyDate;
	}

	public String getHistoryDate() {
		return historyDate;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setSourceSystemCode(String sourceSystemCode) {
		this.sourceSystemCode = sourceSystemCode;
	}

	public String getSourceSystemCode() {
		return sourceSystemCode;
	}

	public void setAsset(AssetInfo asset) {
		this.asset = asset;
	}

	public AssetInfo getAsset() {
		return asset;
	}

	public String getAssetPkgResourceCode() {
		return assetPkgResourceCode;
	}

	public void setAssetPkgResourceCode(String assetPkgResourceCode) {
		this.assetPkgResourceCode = assetPkgResourceCode;
	}

}
