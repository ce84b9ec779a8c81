/*
 * Holds the channel brands of one type as an ArrayList, which stays null when the parsed data has
 * none.
 */
package com.galtedex.transport.tianwei.dto;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.dto.live.Channelbrand;
import java.util.ArrayList;

/**
 * 按类型的栏目列表.
 */
public class ChannelBrandListByTypeJson extends BaseJsonBean {
	private ArrayList<Channelbrand> channelbrand;

	public ArrayList<Channelbrand> getChannelbrand() {
		return channelbrand;
	}
}
