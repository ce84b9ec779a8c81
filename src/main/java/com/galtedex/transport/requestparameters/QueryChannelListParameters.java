/*
 * Builds a channel lookup request from a single channelName and parses the reply into a
 * ChannelInfosJson with the inherited gson instance.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelInfosJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class QueryChannelListParameters extends BaseParameters  {

	private String channelName;

	public QueryChannelListParameters() {
	}

	public QueryChannelListParameters(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	@Override
	public IDFError checkParams()  {
		IDFError idfe = null;

		if (IDFTextUtil.isNull(channelName)) {
			idfe = new IDFError(IDFError.CHECK_ERROR, "channelName",
					"channelName不能为空");
		} 
		return idfe;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		Map<String, Object> paraMap = new TreeMap<String, Object>();
		paraMap.put("channelName", channelName);
		return paraMap;
	}
	
	@Override
	public ChannelInfosJson fromJson(String jsonData) {
		ChannelInfosJson channelInfosJson = null;
		try {
			Type type = new TypeToken<ChannelInfosJson>() {
			}.getType();
			channelInfosJson = gson.fromJson(jsonData, type);
		} catch (Exception e) {
			IDFLog.e("转换ChannelInfoJson对象时出错");
		}
		return channelInfosJson;
	}
}
