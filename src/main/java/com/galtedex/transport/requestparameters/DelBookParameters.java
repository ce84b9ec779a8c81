/*
 * Packs the user name, the user code and a string program ID for removing a booking. checkParams
 * checks userName alone and returns either an error for it or null, so userCode and programId are
 * sent even when unset. getParamsMap gives these three entries in key order programId, userCode,
 * userName. fromJson yields a BaseJsonBean, or null when parsing fails.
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
 * 类描述：删除预约请求参数
 */
public class DelBookParameters extends BaseParameters{
    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户编码
     */
    private String userCode;

    /**
     *预约标识
     */
    private String programId;

    public DelBookParameters(){

    }

    /**
     * 构造方法
     * @param userName 用户名
     * @param userCode 用户编码
     * @param programId 预约标识
     */
    public DelBookParameters(String userName, String userCode, String programId){
        this.userName = userName;
        this.userCode = userCode;
        // programId is held as a String here, so getProgramId does no unboxing and simply returns
        // null for an unset value.
        this.programId = programId;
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

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Override
    public IDFError checkParams() {
        // The required field is userName, not userCode, so a caller that sets only userCode gets a
        // CHECK_ERROR for "userName".
        if(IDFTextUtil.isNull(userName)){
            return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("userName",userName);
        paramsMap.put("userCode",userCode);
        paramsMap.put("programId",programId);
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
