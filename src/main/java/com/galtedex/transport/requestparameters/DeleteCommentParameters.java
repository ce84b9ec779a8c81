/*
 * Carries the user code, the user name and a commentIds string for deleting comments. checkParams
 * requires only userName and returns null once it passes. getParamsMap sends the three fields in
 * key order commentIds, userCode, userName, and fromJson parses the reply as a BaseJsonBean,
 * returning null when Gson throws.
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
 * 类描述：删除评论请求参数
 */
public class DeleteCommentParameters extends BaseParameters{
    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 评论ID
     */
    private String commentIds;

    public DeleteCommentParameters(){

    }

    /**
     * 构造函数
     * @param userCode 用户编码
     * @param userName 用户名
     * @param commentIds 评论ID
     */
    public DeleteCommentParameters(String userCode, String userName,String commentIds){
        // The argument order puts userCode before userName, the reverse of DelBookParameters; both
        // are Strings, so swapped arguments still compile.
        this.userCode = userCode;
        this.userName = userName;
        this.commentIds = commentIds;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentIds() {
        return commentIds;
    }

    /**
     * commentIds is a single String and is sent as given, without splitting or checking its
     * contents.
     */
    public void setCommentIds(String commentIds) {
        this.commentIds = commentIds;
    }

    @Override
    public IDFError checkParams() {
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
        paramsMap.put("commentIds",commentIds);
        return paramsMap;
    }

    @Override
    public BaseJsonBean fromJson(String jsonData) {
        BaseJsonBean json = null;
        try {
            json = gson.fromJson(jsonData,new TypeToken<BaseJsonBean>(){}.getType());
        } catch (Exception e) {
            IDFLog.e("转换CommentsJson对象时出错");
        }
        return json;
    }
}
