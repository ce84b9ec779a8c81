/*
 * Carries the user name, user code, resource code and source system code for deleting a bookmark.
 * Only userCode is validated: checkParams returns a CHECK_ERROR naming it when it fails and null
 * otherwise, so the other three fields may still be null when the request is built. getParamsMap
 * sends all four, and fromJson parses the reply as a BaseJsonBean, returning null after logging if
 * Gson throws.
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
 * 类描述：删除书签请求参数
 */
public class DelBookMarkParameters extends BaseParameters{
    /**
     *用户名
     */
    private String userName;

    /**
     *用户编码
     */
    private String userCode;

    /**
     *内容资源编码
     */
    private String resourceCode;

    /**
     *资源系统编码
     */
    private String sourceSystemCode;

    public DelBookMarkParameters(){

    }

    /**
     *构造函数
     * @param userName 用户名
     * @param userCode 用户编码
     * @param resourceCode 内容资源编码
     * @param sourceSystemCode 资源系统编码
     */
    public DelBookMarkParameters(String userName, String userCode, String resourceCode,String sourceSystemCode){
        // No argument is checked here; validation happens only when checkParams is called.
        this.userName = userName;
        this.userCode = userCode;
        this.resourceCode = resourceCode;
        this.sourceSystemCode = sourceSystemCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getSourceSystemCode() {
        return sourceSystemCode;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }

    @Override
    public IDFError checkParams() {
        if(IDFTextUtil.isNull(userCode)){
            return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        // Null fields are stored as null values, which TreeMap accepts, so every key is always
        // present; in key order the map reads resourceCode, sourceSystemCode, userCode, userName.
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("userName",userName);
        paramsMap.put("userCode",userCode);
        paramsMap.put("resourceCode",resourceCode);
        paramsMap.put("sourceSystemCode",sourceSystemCode);
        return paramsMap;
    }

    @Override
    public BaseJsonBean fromJson(String jsonData) {
        BaseJsonBean json = null;
        try {
            // On a parse exception json stays null and only the fixed message is logged.
            json = gson.fromJson(jsonData,new TypeToken<BaseJsonBean>(){}.getType());
        } catch (Exception e) {
            IDFLog.e("转换BaseJsonBean对象时出错");
        }
        return json;
    }
}
