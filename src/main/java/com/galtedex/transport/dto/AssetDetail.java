/*
 * Carries what the app knows about one media asset: identifiers, names, descriptive text, picture
 * URLs, score, duration, publish time, its media file entries and its poster list. It is
 * Serializable, so Java serialization can write an instance out whole, which also requires the
 * elements of both lists to be serializable. The full constructor fills every field except
 * localRecordId, which only its setter assigns.
 */
package com.galtedex.transport.dto;

import java.io.Serializable;
import java.util.List;

//资产具体信息
public class AssetDetail implements Serializable {
	/**
	 * A fixed serial version keeps the stream class id stable, so serialized instances stay
	 * readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1212775832119321630L;
	private String assetId; //资产标识
	private String resourceCode; //资产编码
	private String assetName; //资产名
	private String assetEnName; //资产英文名
	private String assetTypes; //影片类型
	private String resume; //剧情简介
	private String anticipation; //期待
	private String actors; //主演
	private String director; //导演
	private String originName; //来源
	private String picURL; //图片url
	private String bigPicUrl;//大图片url 为数据库扩展预留,此期不使用。
	/**
	 * Elements must be serializable for an AssetDetail to serialize; AssetfileSet implements
	 * Serializable.
	 */
	private List<AssetfileSet> assetfileSet; //媒体文件信息
	private String score; //评分
	private List<PosterSet> posterSet; //List<PosterSet>海报信息列表
	/**
	 * Plain seconds with no range check: 5400 means 90 minutes, and a negative value is accepted
	 * as given.
	 */
	private int playTime; //影片时长，以秒为单位
	private String publishDate; //发布时间
	/**
	 * Not a constructor parameter, so it stays null until setLocalRecordId is called.
	 */
	private String localRecordId;//本地数据库记录ID(用于收藏、播放记录)
	
	/**
	 * Leaves every reference field null and playTime at 0.
	 */
	public AssetDetail() {
	}

	/**
	 * Stores the seventeen arguments as given, with both lists kept by reference, so later changes
	 * to the caller's lists show through this object; localRecordId is left null.
	 */
	public AssetDetail(String assetId, String resourceCode, String assetName,
			String assetEnName, String assetTypes, String resume,
			String anticipation, String actors, String director,
			String originName, String picURL, String bigPicUrl,
			List<AssetfileSet> assetfileSet, String score,
			List<PosterSet> posterSet, int playTime, String publishDate) {

		this.assetId = assetId;
		this.resourceCode = resourceCode;
		this.assetName = assetName;
		this.assetEnName = assetEnName;
		this.assetTypes = assetTypes;
		this.resume = resume;
		this.anticipation = anticipation;
		this.actors = actors;
		this.director = director;
		this.originName = originName;
		this.picURL = picURL;
		this.bigPicUrl = bigPicUrl;
		this.assetfileSet = assetfileSet;
		this.score = score;
		this.posterSet = posterSet;
		this.playTime = playTime;
		this.publishDate = publishDate;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getAssetEnName() {
		return assetEnName;
	}

	public void setAssetEnName(String assetEnName) {
		this.assetEnName = assetEnName;
	}

	public String getAssetTypes() {
		return assetTypes;
	}

	public void setAssetTypes(String assetTypes) {
		this.assetTypes = assetTypes;
	}

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getAnticipation() {
		return anticipation;
	}

	public void setAnticipation(String anticipation) {
		this.anticipation = anticipation;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	/**
	 * 此期未使用
	 */
	public String getBigPicUrl() {
		return bigPicUrl;
	}

	/**
	 * 此期未使用
	 */
	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}

	public List<AssetfileSet> getAssetfileSet() {
		return assetfileSet;
	}

	public void setAssetfileSet(List<AssetfileSet> assetfileSet) {
		this.assetfileSet = assetfileSet;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<PosterSet> getPosterSet() {
		return posterSet;
	}

	public void setPosterSet(List<PosterSet> posterSet) {
		this.posterSet = posterSet;
	}

	public int getPlayTime() {
		return playTime;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	/**
	 * The date is kept as a string, and no format is checked.
	 */
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getLocalRecordId() {
		return localRecordId;
	}

	public void setLocalRecordId(String localRecordId) {
		this.localRecordId = localRecordId;
	}

}
