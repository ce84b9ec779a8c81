/*
 * Response bean for the upload notification, holding a single NoticeResult next to the inherited
 * success code and error.
 */
package com.galtedex.transport.netdisk.dto;

import com.galtedex.transport.netdisk.netdiskbasejson.NetDiskBaseJson;

/**
 * 
 * 描述：用于解析与上传文件相关的服务
 *
 */
public class UploadResultJson extends NetDiskBaseJson {
	/**
	 * 上传文件通知结果对象
	 */
	NoticeResult noticeResult;
	
	public NoticeResult getNoticeResult() {
		return noticeResult;
	}

	/**
	 * Sets only noticeResult. The success and error fields keep whatever the no-argument
	 * NetDiskBaseJson constructor gives them.
	 */
	public UploadResultJson(NoticeResult noticeResult) {
		super();
		this.noticeResult = noticeResult;
	}

	public UploadResultJson() {
		super();
	}

	public UploadResultJson(int success, String error) {
		super(success, error);
	}
	
	public void setNoticeResult(NoticeResult noticeResult) {
		this.noticeResult = noticeResult;
	}
}
