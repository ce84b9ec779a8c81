/*
 * GetChannelBrandTypesParams.fromJson parses replies into this bean, which adds a list of
 * ChannelBrandType entries to the fields of BaseJsonBean.
 */
package com.galtedex.transport.tianwei.dto;

import com.galtedex.transport.dto.BaseJsonBean;

import java.util.ArrayList;

public class ChannelBrandTypeJson extends BaseJsonBean 
{
	private ArrayList<ChannelBrandType> channelBrandTypes;

	public ArrayList<ChannelBrandType> getChannelBrandTypes() {
		return channelBrandTypes;
	}

	public void setChannelBrandTypes(ArrayList<ChannelBrandType> channelBrandTypes) {
		this.channelBrandTypes = channelBrandTypes;
	}
	
}
