/*
 * Carries the user code for a request that returns channel information for that user. checkParams
 * requires the code, getParamsMap sends it as the only entry, and fromJson converts the reply into
 * a ChannelsInfoJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ChannelsInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 根据用户获取频道信息码流跟随
 */
public class GetChannelsInfoParameters extends BaseParameters {

    private String userCode;// 用户编码

    public String getUserCode()
    {
        return userCode;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }

    @Override
    public IDFError checkParams(){
        // userCode is the only field, so this single check is all the validation there is.
        if(IDFTextUtil.isNull(userCode))
        {
            return new IDFError(IDFError.CHECK_ERROR, "userCode",
                    "userCode不能为空");
        }
        return null;
    }

   
    @Override
    public Map<String, Object> getParamsMap(){
        // The map holds just the userCode entry.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("userCode", userCode);

        return params;
    }

    @Override
    public ChannelsInfoJson fromJson(String jsonData)
    {
        ChannelsInfoJson channelsInfoJson = null;
        try
        {
        	// Parse errors are caught and logged, and the method then returns null, so callers
        	// must test for null.
        	channelsInfoJson = gson.fromJson(jsonData,new TypeToken<ChannelsInfoJson>()
                    {
                    }.getType());
            
        }
        catch (Exception e)
        {

            IDFLog.e("转换ChannelsInfoJson对象时出错");
        }

        return channelsInfoJson;
    }
}
