/*
 * Builds the request parameters that carry one program ID for a play-count call. The inherited
 * constructor fills the common base fields, checkParams rejects a missing ID before the request is
 * built, getParamsMap supplies the single "programId" entry, and fromJson turns the reply into a
 * plain BaseJsonBean.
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
 * 类描述：  播放次数
 */
public class AddProgramCountParameters extends BaseParameters{
    /**
    * 节目ID
    */
    private Integer programId;

    public AddProgramCountParameters(){

    }
    public AddProgramCountParameters(int programId){
        this.programId = programId;
    }

    /**
     * The Integer field is unboxed here, so programId must be set first; on an instance made by
     * the no-argument constructor the field is null and this throws NullPointerException.
     */
    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    @Override
    public IDFError checkParams() {
        if(IDFTextUtil.isNull(programId)){
            return new IDFError(IDFError.CHECK_ERROR, "programId", "programId不能为空");
        }
        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        Map<String,Object> paramsMap = new TreeMap<>();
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
