/*
 * Sends a user code and a resource code to delete a live favorite. checkParams fails only when
 * userCode does and returns null otherwise. getParamsMap emits both keys, resourceCode first in
 * TreeMap order, and fromJson parses the reply as a BaseJsonBean or returns null after logging an
 * error.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：删除直播收藏请求参数
 */
public class DelLiveFavoriteParameters extends BaseParameters{
    /**
     * 用户编码
     */
    private String userCode;

    /**
     *内容资源播控编码
     */
    private String resourceCode;

    public DelLiveFavoriteParameters(){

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

    /**
     * The two-argument constructor sets both fields, unlike the empty one. It sits after the
     * accessors, but like every constructor here it runs the base constructor first.
     */
    public DelLiveFavoriteParameters(String userCode, String resourceCode){
        this.userCode = userCode;
        this.resourceCode = resourceCode;
    }

    @Override
    public IDFError checkParams() {
        // resourceCode is not checked, so it may stay null and is still sent as a null entry.
        if(IDFTextUtil.isNull(userCode)){
            return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("userCode",userCode);
        paramsMap.put("resourceCode",resourceCode);
        return paramsMap;
    }

    @Override
    public BaseJsonBean fromJson(String jsonData) {
        BaseJsonBean json = null;
        try {
            json = gson.fromJson(jsonData,new TypeToken<BaseJsonBean>(){}.getType());
        } catch (Exception e) {
            IDFLog.e("转换BaseJsonBean对象时出错");
        }
        return json;
    }
}
