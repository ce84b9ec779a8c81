/*
 * Response bean that carries a user code and a list of FtpInfo entries alongside the inherited
 * success code and error. Its list accessors are named getFtplist and setFtplist, while the field
 * is ftpList.
 */
package com.galtedex.transport.netdisk.dto;

import com.galtedex.transport.netdisk.netdiskbasejson.NetDiskBaseJson;

import java.util.List;

/**
 * 
 * 描述：用于接收ftp地址的pojo对象
 *
 */
public class UploadFileJson extends NetDiskBaseJson{
	/**
	 * 用户编号
	 */
	private String userCode;
	/**
	 * 对应的ftp地址
	 */
	private List<FtpInfo> ftpList;
	
	public UploadFileJson(int success, String error,String userCode,List<FtpInfo> ftpList) {
		super(success, error);
		this.userCode=userCode;
		this.ftpList = ftpList;
	}
	
	public UploadFileJson() {
    	super();
    }
	/**
	 * Sets only the status fields; userCode and ftpList stay null.
	 */
	public UploadFileJson(int success, String error) {
		super(success, error);
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public List<FtpInfo> getFtplist() {
		return ftpList;
	}

	public void setFtplist(List<FtpInfo> ftplist) {
		this.ftpList = ftplist;
	}
}
