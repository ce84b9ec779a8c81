/*
 * Holds the channel code for a request listing a channel's replacement functions. checkParams
 * requires the code, getParamsMap sends it as the only entry, and fromJson parses the reply into a
 * ReplaceFunctionJson with the inherited gson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ReplaceFunctionJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 查询频道的替换功能列表
 */
public class GetEPGReplaceFunctionParameters extends BaseParameters {

    private String channelResourceCode;// string 频道编码 (必填参数)

    public GetEPGReplaceFunctionParameters()
    {

    }

    public GetEPGReplaceFunctionParameters(String channelResourceCode)
    {
        this.channelResourceCode = channelResourceCode;
    }

    
    public String getChannelResourceCode()
    {
        return channelResourceCode;
    }

    
    public void setChannelResourceCode(String channelResourceCode)
    {
        this.channelResourceCode = channelResourceCode;
    }

    @Override
    public IDFError checkParams(){
        // The channel code is the only field, so this check alone decides whether the request is
        // valid. A null return means it passed.
        if (IDFTextUtil.isNull(channelResourceCode))
        {
            return new IDFError(IDFError.CHECK_ERROR, "channelResourceCode",
                    "channelResourceCode不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap()
    {
        // The map always contains exactly the channelResourceCode key. Its value is null if the
        // field was never set.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channelResourceCode", channelResourceCode);
        return params;
    }

    @Override
    public ReplaceFunctionJson fromJson(String jsonData)
    {
        ReplaceFunctionJson replaceFunctionJson = null;
        try
        {
            // Any exception from gson is logged and swallowed, and the method then returns null.
            replaceFunctionJson = gson.fromJson(jsonData,
                    new TypeToken<ReplaceFunctionJson>()
                    {
                    }.getType());
        }
        catch (Exception e)
        {

            IDFLog.e("转换ResourceJson对象时出错");
        }

        return replaceFunctionJson;
    }
}
