/*
 * Carries a single lastTime string for querying new system notices and parses the reply into a
 * NoticeCountJson; no field is required.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.notice.NoticeCountJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 查询最新系统消息的参数类
 */
public class QueryNewNoticeParameters extends BaseParameters
{
	/**当前用户的最近一次查询时间**/
	private String lastTime;

	public QueryNewNoticeParameters() {}

	public QueryNewNoticeParameters(String lastTime)
	{
		this.lastTime = lastTime;
	}

	public String getLastTime()
	{
		return lastTime;
	}

	public void setLastTime(String lastTime)
	{
		this.lastTime = lastTime;
	}

	/**
	 * Always returns null, so a missing lastTime is accepted and sent as a null value under the
	 * lastTime key.
	 */
	@Override
	public IDFError checkParams() {
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap()
	{
		Map<String, Object> params = new TreeMap<String, Object>();
		params.put("lastTime", lastTime);
		return params;
	}

	@Override
	public NoticeCountJson fromJson(String jsonData) {

		NoticeCountJson json = null;
		// Any exception is logged and the method returns null.
		try 
		{
			json = gson.fromJson(jsonData, new TypeToken<NoticeCountJson>(){}.getType());
		} 
		catch (Exception e) 
		{
			IDFLog.e("转换NoticeCountJson对象时出错");
		}
		
		return json;
	}

}
