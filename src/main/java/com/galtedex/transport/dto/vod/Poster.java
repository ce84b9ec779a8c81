package com.galtedex.transport.dto.vod;

import java.io.Serializable;

/**
 * 海报: localPath is the image URL. Serializable, as it travels inside AssetInfo.
 */
public class Poster implements Serializable {
	private static final long serialVersionUID = 1L;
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
