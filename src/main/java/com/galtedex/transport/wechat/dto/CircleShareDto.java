/*
 * Plain holder for one shared item, grouping the asset, the sharer, the share texts, the ids, the
 * time and the applause entity. It only stores and returns values, and CircleShareDetailJson
 * carries one instance of it.
 */
package com.galtedex.transport.wechat.dto;

import com.galtedex.transport.dto.vod.AssetInfo;

public class CircleShareDto {
	
	AssetInfo asset;//资产信息
	
	SharerInfo sharerInfo;//分享人信息
	
	String shareDesc;//分享转发说明
	
	String program;//栏目名称
	
	String channelBrand;//频道名称
	
	/**
	 * shareId and objType are public, so code can read or write them directly as well as through
	 * the accessors; the other fields are package-private.
	 */
	public int shareId;//分享id号
	
	String shareTime;//分享时间
	
	String objId; 
	
	public int objType;
	
	Applause applause;//赞实体
	
	/**
	 * No-argument constructor leaves every reference field null and both ints 0, for callers or
	 * mappers that fill the object through setters.
	 */
	public CircleShareDto(){
		
	}
	/**
	 * Parameter order differs from field order: program and channelBrand come before shareDesc,
	 * and shareId and objType come before objId and shareTime, so positional calls must follow
	 * this signature.
	 */
	public CircleShareDto(AssetInfo asset,SharerInfo sharerInfo,  String program, String channelBrand, 
			               String shareDesc, int shareId,int objType,String objId,String shareTime, Applause applause) {
		
		this.asset = asset;
		this.sharerInfo = sharerInfo;
		this.shareDesc = shareDesc;
		this.program = program;
		this.channelBrand = channelBrand;
		this.shareId = shareId;
		this.shareTime = shareTime;
		this.objId = objId;
		this.objType = objType;
		this.applause = applause;
	}

	

	public Applause getApplause() {
		return applause;
	}
	public void setApplause(Applause applause) {
		this.applause = applause;
	}
	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getShareTime() {
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public AssetInfo getAsset() {
		return asset;
	}

	public void setAsset(AssetInfo asset) {
		this.asset = asset;
	}

	public SharerInfo getSharerInfo() {
		return sharerInfo;
	}

	public void setSharerInfo(SharerInfo sharerInfo) {
		this.sharerInfo = sharerInfo;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getChannelBrand() {
		return channelBrand;
	}

	public void setChannelBrand(String channelBrand) {
		this.channelBrand = channelBrand;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}
	
	
}
