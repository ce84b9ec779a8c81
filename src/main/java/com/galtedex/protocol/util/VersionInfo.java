/*
 * Exposes fixed release metadata, including version 2.0 and an update note, through getters only;
 * with no setters, every instance holds the same values.
 */
package com.galtedex.protocol.util;

public class VersionInfo {
	private String author    		= "Alex";
	private String releaseDate	= "2013-10-15";
	private double version 			= 2.0;
	private String updateInformation	= "1、实现多屏互动协议，不与2.0以下版本兼容";
	
	public String getAuthor() {
		return author;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public double getVersion() {
		return version;
	}
	public String getUpdateInformation() {
		return updateInformation;
	}
}
