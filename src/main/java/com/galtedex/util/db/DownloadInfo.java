/*
 * Holds one download record as a plain bean that mirrors the columns of the downloadInfo table
 * defined in DownloadTable. Each field has one getter and one setter, and none of them validate
 * input. The only derived value is the progress percentage: it is computed from bytesRead and
 * contentLength when both are non-zero, and otherwise the stored process value is returned.
 */
package com.galtedex.util.db;

import com.galtedex.enums.FileType;
import com.galtedex.enums.LoadType;
import com.galtedex.enums.VideoType;

public class DownloadInfo {

	/**
	 * Corresponds to the autoincrement _id column and stays 0 until set.
	 */
	private int downloadId;// 下载ID
	private String fileName;// 文件名称
	private String userCode;// 批量下载所属
	private String resourceCode;// 批量下载所属
	private String packageResourceID;// 批量下载所属
	private int chapters;// 整集ID
	private int chapter;// 分集ID
	private String downloadPath;// 下载文件的存储位置
	private String posterUrl;
	/**
	 * Together with contentLength this drives getProcess; both are int, so sizes above
	 * Integer.MAX_VALUE bytes cannot be held.
	 */
	private int bytesRead;// 读取的字节数
	private int contentLength;// 文件大小
	/**
	 * A percentage from 0 to 100, not a 0–1 fraction; it defaults to 0 and is overwritten by
	 * getProcess whenever both byte counts are known.
	 */
	private float process = 0;// 下载百分比
	private String downloadTime;// 下载时间
	private VideoType videoType;
	private FileType fileType;
	private LoadType loadType;
	private String ftpFilePath;// 下载文件存放FTP路径
	private String ftpFileName;// 下载文件存放FTP 文件名称
	private String ftpHost;// ftphost
	private String ftpPwd;// ftp密码

	public int getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(int downloadId) {
		this.downloadId = downloadId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getPackageResourceID() {
		return packageResourceID;
	}

	public void setPackageResourceID(String packageResourceID) {
		this.packageResourceID = packageResourceID;
	}

	public int getChapters() {
		return chapters;
	}

	public void setChapters(int chapters) {
		this.chapters = chapters;
	}

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public int getBytesRead() {
		return bytesRead;
	}

	public void setBytesRead(int bytesRead) {
		this.bytesRead = bytesRead;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public float getProcess() {
		// Requiring both counts to be non-zero avoids dividing by zero and keeps a value from
		// setProcess while either count is still 0. The cast to float happens before dividing, so
		// 512 of 2048 bytes gives 25.0 rather than integer 0, and the result is cached in process
		// as a side effect.
		if (bytesRead != 0 && contentLength != 0)
			process = (float) bytesRead / contentLength * 100;
		return process;
	}

	/**
	 * A value set here lasts only while bytesRead or contentLength is 0; otherwise the next
	 * getProcess call replaces it.
	 */
	public void setProcess(float process) {
		this.process = process;
	}

	public String getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}

	public VideoType getVideoType() {
		return videoType;
	}

	public void setVideoType(VideoType videoType) {
		this.videoType = videoType;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public LoadType getLoadType() {
		return loadType;
	}

	public void setLoadType(LoadType loadType) {
		this.loadType = loadType;
	}

	public String getFtpFilePath() {
		return ftpFilePath;
	}

	public void setFtpFilePath(String ftpFilePath) {
		this.ftpFilePath = ftpFilePath;
	}

	public String getFtpFileName() {
		return ftpFileName;
	}

	public void setFtpFileName(String ftpFileName) {
		this.ftpFileName = ftpFileName;
	}

	public String getFtpPwd() {
		return ftpPwd;
	}

	public void setFtpPwd(String ftpPwd) {
		this.ftpPwd = ftpPwd;
	}

	public String getFtpHost() {
		return ftpHost;
	}

	public void setFtpHost(String ftpHost) {
		this.ftpHost = ftpHost;
	}

}
