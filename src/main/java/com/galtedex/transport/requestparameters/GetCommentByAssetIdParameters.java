/*
 * Describes a paged request for comments on one asset, identified by an asset type and an asset
 * code. checkParams requires both, getParamsMap adds the optional paging fields, and fromJson
 * parses the reply into a CommentsJson with the inherited gson instance.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.comment.CommentsJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 根据资产ID条件获取评论信息
 */
public class GetCommentByAssetIdParameters extends BaseParameters {

    private Integer objType;//int 资产类型（必填）

    private String objID;//string 资产code （必填）

    private Integer pageSize;

     /**
      * int 指定页号,从1开始
     */
    private Integer curPage;

    public GetCommentByAssetIdParameters() {

    }

    /**
     * The int arguments are autoboxed, so this constructor always leaves all three numeric fields
     * non-null.
     */
    public GetCommentByAssetIdParameters(int objType, String objID,
            int pageSize, int curPage) {

        this.objType = objType;

        this.objID = objID;

        this.pageSize = pageSize;

        this.curPage = curPage;

    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public String getObjID() {
        return objID;
    }

    public void setObjID(String objID) {
        this.objID = objID;
    }

    /**
     * pageSize, curPage and objType are boxed Integer fields behind int getters. After the
     * no-argument constructor each getter throws NullPointerException from unboxing until its
     * setter has run.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    @Override
    public IDFError checkParams() {
        // objType is checked before objID, so when both are missing the reported error names
        // objType only. The paging fields are not validated.
        if (IDFTextUtil.isNull(objType)) {
            return new IDFError(IDFError.CHECK_ERROR, "objType",
                    "objType不能为空");
        } else if (IDFTextUtil.isNull(objID)) {
            return new IDFError(IDFError.CHECK_ERROR, "objID",
                    "objID不能为空");
        }

        return null;
    }

    @Override
    public Map<String, Object> getParamsMap() {
        // The sorted map iterates as curPage, objID, objType, pageSize. Paging values that were
        // never set are sent as null.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("objType", objType);
        params.put("objID", objID);
        params.put("curPage", curPage);
        params.put("pageSize", pageSize);
        return params;

    }

    @Override
    public CommentsJson fromJson(String jsonData){
        CommentsJson commentsJson = null;
        try {
            // A parse failure is logged and swallowed, and the method returns null instead of
            // throwing.
            commentsJson = gson.fromJson(jsonData,
                    new TypeToken<CommentsJson>() {
                    }.getType());

        } catch (Exception e) {

            IDFLog.e("转换CommentsJson对象时出错");
        }

        return commentsJson;
    }
}
