/*
 * Holds the user code, resource code and play type that an authorization request sends. All three
 * are required: checkParams returns an IDFError naming the first missing one in declaration order,
 * or null when every one passes. getParamsMap emits exactly these three keys. fromJson narrows its
 * return type to AuthInfoJson, so callers get the authorization reply without a cast.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.auth.AuthInfoJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：权限认证请求参数实体
 */
public class AuthParameters extends BaseParameters{
    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 内容资源播控编码
     */
    private String resourceCode;

    /**
     * 资源类型
     */
    private Integer playType;

    public AuthParameters(){

    }

    /**
     * 构造方法
     * @param userCode 用户编码
     * @param resourceCode 内容资源播控编码
     * @param playType 资源类型
     */
    public AuthParameters(String userCode,String resourceCode,Integer playType){
        // playType stays an Integer through this constructor, the getter and the setter, so a null
        // passes through unchanged and is caught only by checkParams.
        this.userCode = userCode;
        this.resourceCode = resourceCode;
        this.playType = playType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public Integer getPlayType() {
        return playType;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    @Override
    public IDFError checkParams() {
        if(IDFTextUtil.isNull(userCode)){
            return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
        }
        if(IDFTextUtil.isNull(resourceCode)){
            return new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空");
        }
        if(IDFTextUtil.isNull(playType)){
            return new IDFError(IDFError.CHECK_ERROR, "playType", "playType不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("userCode",userCode);
        paramsMap.put("resourceCode",resourceCode);
        paramsMap.put("playType",playType);
        return paramsMap;
    }

    @Override
    public AuthInfoJson fromJson(String jsonData) {
        AuthInfoJson json = null;
        try {
            // The anonymous TypeToken subclass captures the AuthInfoJson type for Gson. A
            // malformed reply throws inside this call, is logged, and leaves json null for the
            // caller to test.
            json = gson.fromJson(jsonData,new TypeToken<AuthInfoJson>(){}.getType());
        } catch (Exception e) {
            IDFLog.e("转换AuthInfoJson对象时出错");
        }
        return json;
    }
}
