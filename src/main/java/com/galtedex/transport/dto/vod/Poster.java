package com.galtedex.transport.dto.vod;

/**
 * 海报: localPath is the image URL.
 */
public class Poster {
	private String localPath;
	private int width;
	private int height;

	public String getLocalPath() {
		return localPath;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
