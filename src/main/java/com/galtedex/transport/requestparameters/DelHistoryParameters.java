/*
 * Gathers the user name, user code, history ID, source system code and resource code for deleting
 * a history entry. checkParams requires only userCode and returns null when it passes.
 * getParamsMap sends all five fields, and fromJson reads the reply as a BaseJsonBean, returning
 * null after logging on a parse failure.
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
 * 类描述：删除历史请求参数
 */
public class DelHistoryParameters extends BaseParameters{

    /**
     *用户名
     */
    private String userName;

    /**
     * 用户编码
     */
    private String userCode;

    /**
     *历史ID
     */
    private String historyId;

    /**
     *资源系统编码
     */
    private String sourceSystemCode;

    /**
     * 内容资源编码
     */
    private String resourceCode;

    public DelHistoryParameters(){

    }

    /**
     *  构造函数
     * @param userName 用户名
     * @param userCode 用户编码
     * @param historyId 历史ID
     * @param sourceSystemCode 资源系统编码
     */
    public DelHistoryParameters(String userName, String userCode, String historyId, String sourceSystemCode){
        // resourceCode is not a constructor argument, so it stays null unless setResourceCode is
        // called afterwards, yet getParamsMap still sends it.
        this.userName = userName;
        this.userCode = userCode;
        this.historyId = historyId;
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

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getSourceSystemCode() {
        return sourceSystemCode;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }

    @Override
    public IDFError checkParams() {
        // Only the user code gates the request; a missing historyId, sourceSystemCode or
        // resourceCode produces no error.
        if(IDFTextUtil.isNull(userCode)){
            return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        // All five keys are always present, null or not, and TreeMap iteration order is historyId,
        // resourceCode, sourceSystemCode, userCode, userName.
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("userName",userName);
        paramsMap.put("userCode",userCode);
        paramsMap.put("historyId",historyId);
        paramsMap.put("sourceSystemCode",sourceSystemCode);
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

    /**
     * Although it sits after fromJson, this pair is the only accessor for resourceCode, which
     * neither constructor sets and which getParamsMap reads.
     */
    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
}
