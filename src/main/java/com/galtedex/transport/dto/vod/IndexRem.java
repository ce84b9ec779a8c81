/*
 * Holds one recommendation slot: a name, a resource code, a numeric resource type and posters. The
 * type decides how resourceCode is to be used. Only the name can be changed after parsing.
 */
package com.galtedex.transport.dto.vod;

import java.util.List;

/**
 * 推荐位. resourceType: 1/3 channel brand, 2 asset.
 */
public class IndexRem {
	private String name;
	private String resourceCode;
	private int resourceType;
	private List<Poster> poster;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	public int getResourceType() {
		return resourceType;
	}
	public List<Poster> getPoster() {
		return poster;
	}
}
