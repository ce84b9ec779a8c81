/*
 * Reuses the VOD type AssetListInfo for favourites, kept under the field favorite, which is
 * spelled differently from the class name.
 */
package com.galtedex.transport.dto.favourite;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.vod.AssetListInfo;
import java.util.List;

/**
 * 收藏列表.
 */
public class FavouriteAssetListJson extends BaseJsonBean {
	private List<AssetListInfo> favorite;

	public List<AssetListInfo> getFavorite() {
		return favorite;
	}
}
