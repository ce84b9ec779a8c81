/*
 * Holds one page of a list answer with four separate lists: assets, channel brands, programmes and
 * special acts. resourceType tells which list to read, and curPage and pageCount drive paging. The
 * lists have no initializer, so any list that the parsed data doesn't contain stays null and must
 * be checked before iterating.
 */
package com.galtedex.transport.dto.vod;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.Channelbrand;
import com.galtedex.transport.dto.live.ProgramInfo;
import com.galtedex.transport.dto.special.SpecialAct;
import java.util.List;

/**
 * 资产列表. resourceType: 1 assets, 2 programmes, 3 special acts, 4 channel brands.
 */
public class AssetListJson extends BaseJsonBean {
	private List<AssetListInfo> assetList;
	private List<Channelbrand> channelbrandList;
	private List<ProgramInfo> programList;
	private List<SpecialAct> specialActList;
	private int resourceType;
	private int curPage;
	private int pageCount;

	public List<AssetListInfo> getAssetList() {
		return assetList;
	}
	public List<Channelbrand> getChannelbrandList() {
		return channelbrandList;
	}
	public List<ProgramInfo> getProgramList() {
		return programList;
	}
	public List<SpecialAct> getSpecialActList() {
		return specialActList;
	}
	public int getResourceType() {
		return resourceType;
	}
	public int getCurPage() {
		return curPage;
	}
	public int getPageCount() {
		return pageCount;
	}
}
