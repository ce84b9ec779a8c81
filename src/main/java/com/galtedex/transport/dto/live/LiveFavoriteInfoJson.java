/*
 * Wraps a list of LiveFavoriteInfo entries on top of BaseJsonBean; the list is null after the
 * no-argument constructor.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.List;

public class LiveFavoriteInfoJson extends BaseJsonBean {
	private List<LiveFavoriteInfo> liveFavoriteInfoList;

	public LiveFavoriteInfoJson() {
		super();
	}

	public LiveFavoriteInfoJson(List<LiveFavoriteInfo> liveFavoriteInfo) {
		super();
		// Assigns through the setter rather than the field, so construction and later updates take
		// the same path.
		setLiveFavoriteInfoList(liveFavoriteInfo);
	}

	public List<LiveFavoriteInfo> getLiveFavoriteInfoList() {
		return liveFavoriteInfoList;
	}

	public void setLiveFavoriteInfoList(List<LiveFavoriteInfo> liveFavoriteInfoList) {
		this.liveFavoriteInfoList = liveFavoriteInfoList;
	}

}
