/*
 * Collects a share record for one request: the sharer's name and code, plus the shared object's
 * type and ID. checkParams tests userName, objType and objID in that order and reports only the
 * first that fails. userCode is never checked but is still sent. getParamsMap emits all four
 * fields, and fromJson reads the reply as a BaseJsonBean, yielding null when parsing throws.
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
 * 类描述：添加用户分享
 */
public class AddUserShareParameters extends BaseParameters{
    /**
     * 分享者名称
     */
    private String userName;

    /**
     * 分享者编码
     */
    private String userCode;
    /**
     * 分享类型
     */
    private Integer objType;

    /**
     * 分享类型ID
     */
    private Integer objID;

    public AddUserShareParameters(){

    }

    /**
     * 构造函数
     * @param userName 分享者名称
     * @param userCode 分享者编码
     * @param objType 分享类型
     * @param objID 分享类型ID
     */
    public AddUserShareParameters(String userName, String userCode, int objType, int objID){
        // The int arguments are boxed into the Integer fields, so this constructor always leaves
        // objType and objID non-null; only the no-argument constructor can leave them null.
        this.userName = userName;
        this.userCode = userCode;
        this.objType = objType;
        this.objID = objID;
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

    /**
     * Unboxing here needs objType to be set, because a null field left by the empty constructor
     * throws NullPointerException; getObjID behaves the same way.
     */
    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getObjID() {
        return objID;
    }

    public void setObjID(int objID) {
        this.objID = objID;
    }

    @Override
    public IDFError checkParams() {
        if(IDFTextUtil.isNull(userName)){
            return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
        }
        if(IDFTextUtil.isNull(objType)){
            return new IDFError(IDFError.CHECK_ERROR, "objType", "objType不能为空");
        }
        if(IDFTextUtil.isNull(objID)){
            return new IDFError(IDFError.CHECK_ERROR, "objID", "objID不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        // A TreeMap keeps its keys in string order, so iteration yields objID, objType, userCode,
        // userName whatever the put order below ('I' sorts before 'T', and 'C' before 'N').
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("userName",userName);
        paramsMap.put("userCode",userCode);
        paramsMap.put("objID",objID);
        paramsMap.put("objType",objType);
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
