/*
 * Carries the channel codes for a batch request for the programs currently playing across
 * channels. checkParams requires the codes, getParamsMap sends them under one key, and fromJson
 * parses the reply into a LiveProgramDetailListJson with the inherited gson instance.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.LiveProgramDetailListJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 批量获取频道当前播放的节目列表 epg
 */
public class GetChannelsCurrentProgramsParameters extends BaseParameters {

    private String channelResourceCodes;// string 频道编码  必填参数

    public GetChannelsCurrentProgramsParameters()
    {
        
    }

    public GetChannelsCurrentProgramsParameters(String channelResourceCodes)
    {
        this.channelResourceCodes=channelResourceCodes;
    }
    public String getChannelResourceCodes()
    {
        return channelResourceCodes;
    }

    public void setChannelResourceCodes(String channelResourceCodes)
    {
        this.channelResourceCodes = channelResourceCodes;
    }

    @Override
    public IDFError checkParams(){
        // A null return means the request may go ahead. Otherwise the IDFError names
        // channelResourceCodes as the missing field.
        if(IDFTextUtil.isNull(channelResourceCodes))
        {
            return new IDFError(IDFError.CHECK_ERROR, "channelResourceCodes",
                    "channelResourceCodes不能为空");
        }
        return null;
    }

   
    @Override
    public Map<String, Object> getParamsMap(){
        // The map has exactly one key. Its value is whatever string the constructor or setter
        // stored, which is null if neither ran.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channelResourceCodes", channelResourceCodes);

        return params;
    }

    @Override
    public LiveProgramDetailListJson fromJson(String jsonData)
    {
        LiveProgramDetailListJson liveProgramDetailListJson = null;
        try
        {
        	// If the reply cannot be parsed, the exception is logged and swallowed, and null is
        	// returned.
        	liveProgramDetailListJson = gson.fromJson(jsonData,new TypeToken<LiveProgramDetailListJson>()
                    {
                    }.getType());
            
        }
        catch (Exception e)
        {

            IDFLog.e("转换LiveProgramDetailListJson对象时出错");
        }

        return liveProgramDetailListJson;
    }
}
