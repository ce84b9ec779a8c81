/*
 * Wraps a single Channelbrand, the one-item form of ChannelbrandsJson.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;

/**
 * 栏目详情.
 */
public class ChannelbrandJson extends BaseJsonBean {
	private Channelbrand channelbrand;

	public Channelbrand getChannelbrand() {
		return channelbrand;
	}
}
