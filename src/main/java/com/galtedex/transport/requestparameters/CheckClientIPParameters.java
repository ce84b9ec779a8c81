/*
 * Request parameters for a client IP check that add no fields of their own, so only the base
 * fields set by the inherited constructor are sent. checkParams has nothing to reject and always
 * returns null, and fromJson reads the reply as CheckClientIPJson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.CheckClientIPJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：验证客户端IP请求参数实体类
 */
public class CheckClientIPParameters extends BaseParameters{

    public CheckClientIPParameters(){

    }

    @Override
    public IDFError checkParams() {
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
       return new TreeMap<>();
    }

    @Override
    public CheckClientIPJson fromJson(String jsonData) {
        CheckClientIPJson json = null;
        try {
            json = gson.fromJson(jsonData,new TypeToken<CheckClientIPJson>(){}.getType());
        } catch (Exception e) {
            IDFLog.e("转换CheckClientIPJson对象时出错");
        }
        return json;
    }
}
