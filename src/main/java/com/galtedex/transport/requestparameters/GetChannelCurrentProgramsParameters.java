/*
 * Carries the channel codes for a request about programs playing now. checkParams requires those
 * codes, getParamsMap sends them under a single key, and fromJson parses the reply into a
 * ChannelCurrentProgramsJson with the inherited gson instance.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelCurrentProgramsJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取频道当前播放的节目列表
 */
public class GetChannelCurrentProgramsParameters extends BaseParameters {

    private String channelResourceCodes;// string 频道编码  必填参数

    public GetChannelCurrentProgramsParameters()
    {
        
    }

    public GetChannelCurrentProgramsParameters(String channelResourceCodes)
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
        // This is the only required field. A failed check returns an IDFError that names the
        // field, and a passed check returns null.
        if(IDFTextUtil.isNull(channelResourceCodes))
        {
            return new IDFError(IDFError.CHECK_ERROR, "channelResourceCodes",
                    "channelResourceCodes不能为空");
        }
        return null;
    }

   
    @Override
    public Map<String, Object> getParamsMap(){
        // The map always holds exactly one entry. Its value is null if the no-argument constructor
        // was used and no setter ran.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channelResourceCodes", channelResourceCodes);

        return params;
    }

    @Override
    public ChannelCurrentProgramsJson fromJson(String jsonData)
    {
        ChannelCurrentProgramsJson resourceJson = null;
        try
        {
            // If gson throws on malformed text, the exception is logged and swallowed, and null is
            // returned instead of a partly built object.
            resourceJson = gson.fromJson(jsonData,new TypeToken<ChannelCurrentProgramsJson>()
                    {
                    }.getType());
            
        }
        catch (Exception e)
        {

            IDFLog.e("转换ResourceJson对象时出错");
        }

        return resourceJson;
    }
}
