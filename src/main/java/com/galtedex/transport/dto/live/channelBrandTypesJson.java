/*
 * Wraps a list of ChannelBrandType entries from the tianwei dto package on top of BaseJsonBean.
 * The list stays null after the no-argument constructor.
 */
package com.galtedex.transport.dto.live;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.tianwei.dto.ChannelBrandType;

import java.util.List;

/**
 * The class name starts in lowercase, unlike the other wrappers in this package, so references
 * must use that exact spelling.
 */
public class channelBrandTypesJson extends BaseJsonBean {
	private List<ChannelBrandType> channelBrandTypes;

	

	public channelBrandTypesJson() {
		super();
	}

	public List<ChannelBrandType> getChannelBrandTypes() {
		return channelBrandTypes;
	}

	public void setChannelBrandTypes(List<ChannelBrandType> channelBrandTypes) {
		this.channelBrandTypes = channelBrandTypes;
	}

	

	/**
	 * Stores the given list by reference, null included, exactly as setChannelBrandTypes does.
	 */
	public channelBrandTypesJson(List<ChannelBrandType> channelBrandTypes) {
		super();
		this.channelBrandTypes = channelBrandTypes;
	}

	
}
