/*
 * Holds the metadata of one video file: identifiers, video and audio encoding, container format,
 * duration, aspect and resolution codes, status, bit rate, an encryption flag, an episode number
 * and a list of ProductInfo entries. It has no behaviour. Values come in either through the
 * no-argument constructor followed by setters, or all at once through the 22-argument constructor,
 * and they are read back through the getters.
 */
package com.galtedex.transport.dto.vod;

import java.util.List;

/**
 * 影片文件信息   
 *                
 */
public class AssetFile {
private String assetFileCode;//影片文件ID
	
private String resourceCode;//类型代码
	
private String videoEncodeFormat;//视频编码格式
	
private int chapter;//影片注入所属专辑
	
private String fileName;//文件名
	
private int assetClass;//影片类型
	
/**
 * playTime is a plain int, and this class fixes no unit for it.
 */
private int playTime;//文件时长
	
private String describ;//影片文件描述
	
private int videoType;//影片文件宽高比
	
private int status;//影片状态
	
/**
 * The bit rate is a free-form string, unlike the integer code fields, so no numeric check applies
 * to it.
 */
private String bitrate;//影片码率
	
private String letter;//字母
	
private int letterAb;
	
/**
 * Null until it is set through the full constructor or setProductInfo.
 */
private List<ProductInfo> productInfo;
	
private String volumeName;//卷名

/**
 * Stored as an int rather than a boolean, so any value is accepted; nothing here limits it to 0
 * and 1.
 */
private int encrypted;//是否加密
	
private String audioEncodeFormat;//音频编码格式

private String containerFormat;//容器格式
	
private String audioType;//音频参数

private String platform;//终端类型

private int videoFormat;//分辨率

private int vn;//集次(第几集)

	
/**
 * Leaves every int field at 0 and every reference field, productInfo included, at null until the
 * setters run.
 */
public AssetFile() {
	super();
}

public String getAssetFileCode() {
	return assetFileCode;
}

public void setAssetFileCode(String assetFileCode) {
	this.assetFileCode = assetFileCode;
}

public String getResourceCode() {
	return resourceCode;
}

public void setResourceCode(String resourceCode) {
	this.resourceCode = resourceCode;
}

public String getVideoEncodeFormat() {
	return videoEncodeFormat;
}

public void setVideoEncodeFormat(String videoEncodeFormat) {
	this.videoEncodeFormat = videoEncodeFormat;
}

public int getChapter() {
	return chapter;
}

public void setChapter(int chapter) {
	this.chapter = chapter;
}

public String getFileName() {
	return fileName;
}

public void setFileName(String fileName) {
	this.fileName = fileName;
}

public int getAssetClass() {
	return assetClass;
}

public void setAssetClass(int assetClass) {
	this.assetClass = assetClass;
}

public int getPlayTime() {
	return playTime;
}

public void setPlayTime(int playTime) {
	this.playTime = playTime;
}

public String getDescrib() {
	return describ;
}

public void setDescrib(String describ) {
	this.describ = describ;
}

public int getVideoType() {
	return videoType;
}

public void setVideoType(int videoType) {
	this.videoType = videoType;
}

public int getStatus() {
	return status;
}

public void setStatus(int status) {
	this.status = status;
}

public String getBitrate() {
	return bitrate;
}

public void setBitrate(String bitrate) {
	this.bitrate = bitrate;
}

public String getLetter() {
	return letter;
}

public void setLetter(String letter) {
	this.letter = letter;
}

public int getLetterAb() {
	return letterAb;
}

public void setLetterAb(int letterAb) {
	this.letterAb = letterAb;
}

/**
 * Returns the stored list itself, so any changes the caller makes to it change this object's
 * content.
 */
public List<ProductInfo> getProductInfo() {
	return productInfo;
}

public void setProductInfo(List<ProductInfo> productInfo) {
	this.productInfo = productInfo;
}

public String getVolumeName() {
	return volumeName;
}

public void setVolumeName(String volumeName) {
	this.volumeName = volumeName;
}

public int getEncrypted() {
	return encrypted;
}

public void setEncrypted(int encrypted) {
	this.encrypted = encrypted;
}

public String getAudioEncodeFormat() {
	return audioEncodeFormat;
}

public void setAudioEncodeFormat(String audioEncodeFormat) {
	this.audioEncodeFormat = audioEncodeFormat;
}

public String getContainerFormat() {
	return containerFormat;
}

public void setContainerFormat(String containerFormat) {
	this.containerFormat = containerFormat;
}

public String getAudioType() {
	return audioType;
}

public void setAudioType(String audioType) {
	this.audioType = audioType;
}

public String getPlatform() {
	return platform;
}

public void setPlatform(String platform) {
	this.platform = platform;
}

public int getVideoFormat() {
	return videoFormat;
}

public void setVideoFormat(int videoFormat) {
	this.videoFormat = videoFormat;
}

public int getVn() {
	return vn;
}

public void setVn(int vn) {
	this.vn = vn;
}

/**
 * Takes all 22 fields in their declaration order. A new field must therefore be added in the
 * matching position in both the parameter list and the assignments. The compiler cannot catch two
 * swapped arguments of the same type; for example, chapter and assetClass are both int, so
 * exchanging them compiles without error.
 */
public AssetFile(String assetFileCode, String resourceCode,
		String videoEncodeFormat, int chapter, String fileName,
		int assetClass, int playTime, String describ, int videoType,
		int status, String bitrate, String letter, int letterAb,
		List<ProductInfo> productInfo, String volumeName, int encrypted,
		String audioEncodeFormat, String containerFormat, String audioType,
		String platform, int videoFormat, int vn) {
	super();
	this.assetFileCode = assetFileCode;
	this.resourceCode = resourceCode;
	this.videoEncodeFormat = videoEncodeFormat;
	this.chapter = chapter;
	this.fileName = fileName;
	this.assetClass = assetClass;
	this.playTime = playTime;
	this.describ = describ;
	this.videoType = videoType;
	this.status = status;
	this.bitrate = bitrate;
	this.letter = letter;
	this.letterAb = letterAb;
	this.productInfo = productInfo;
	this.volumeName = volumeName;
	this.encrypted = encrypted;
	this.audioEncodeFormat = audioEncodeFormat;
	this.containerFormat = containerFormat;
	this.audioType = audioType;
	this.platform = platform;
	this.videoFormat = videoFormat;
	this.vn = vn;
}

}
