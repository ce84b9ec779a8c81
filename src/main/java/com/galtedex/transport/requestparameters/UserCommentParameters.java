/*
 * Collects a user's comment or rating on an object identified by objType and objID, validates it
 * and parses the service's reply into a plain BaseJsonBean. objType and recommendationLevel are
 * stored as Integer so they can be unset: the no-argument constructor leaves them null, while the
 * six-argument constructor and the int setters always store a value. The getters turn null into 0,
 * but getParamsMap sends the raw fields, so an unset level is sent as null, not 0.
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
 * 作用：用户评论(评价)内容参数类
 */
public class UserCommentParameters extends BaseParameters{

	/**用户名**/
	private String userName;
	/**用户code**/
	private String userCode;
	/**对象类型**/
	private Integer objType;
	/**对象ID**/
	private String objID;
	/**评论内容**/
	private String comment;
	/**推荐等级**/
	private Integer recommendationLevel;
	
	public UserCommentParameters(){}
	
	
	/**
	 * Takes primitive ints, which are boxed into the Integer fields, so objects built here always
	 * have a non-null objType and recommendationLevel.
	 */
	public UserCommentParameters(
			String userName,String userCode,int objType,
			String objID,String comment,int recommendationLevel){
		
		  this.userName=userName;
		  this.userCode=userCode;
		  this.objType=objType;
		  this.objID=objID;
		  this.comment=comment;
		  this.recommendationLevel=recommendationLevel;
	}

	
	public String getUserName(){
		return userName;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	
	public String getUserCode(){
		return userCode;
	}

	public void setUserCode(String userCode){
		this.userCode = userCode;
	}

	
	/**
	 * Unboxing a null Integer would throw a NullPointerException, hence the check; for a
	 * default-constructed object this returns 0 while the field itself stays null.
	 */
	public int getObjType(){
		return objType == null ? 0 : objType;
	}

	public void setObjType(int objType){
		this.objType = objType;
	}

	
	public String getObjID(){
		return objID;
	}

	public void setObjID(String objID){
		this.objID = objID;
	}

	
	public String getComment(){
		return comment;
	}

	public void setComment(String comment){
		this.comment = comment;
	}

	
	public int getRecommendationLevel(){
		return recommendationLevel == null ? 0 : recommendationLevel;
	}

	public void setRecommendationLevel(int recommendationLevel){
		this.recommendationLevel = recommendationLevel;
	}

	/**
	 * Checks userName, then objType, then objID, and returns the first failure; userCode, comment
	 * and recommendationLevel are not checked.
	 */
	@Override
	public IDFError checkParams() {
		//userName不能为空，否则返回错误
		if(IDFTextUtil.isNull(this.userName))
			return new IDFError(IDFError.CHECK_ERROR, "userName", "userName不能为空");
		//objType不能为空，否则返回错误
		if(IDFTextUtil.isNull(this.objType))
			return new IDFError(IDFError.CHECK_ERROR, "objType", "objType不能为空");
		//objID不能为空，否则返回错误
		if(IDFTextUtil.isNull(this.objID))
					return new IDFError(IDFError.CHECK_ERROR, "objID", "objID不能为空");
		return null;
	}

	@Override
	public Map<String, Object> getParamsMap(){
		Map<String, Object> params = new TreeMap<String, Object>();
		
		params.put("userName", userName);
		params.put("userCode", userCode);
		// The raw Integer is put here, not getObjType(), so an unset objType stays null in the
		// request instead of becoming 0.
		params.put("objType", objType);
		params.put("objID", objID);
		params.put("comment", comment);
		params.put("recommendationLevel", recommendationLevel);
		
		return params;
	}

	@Override
	public BaseJsonBean fromJson(String jsonData) {
		BaseJsonBean json = null;
        // Any exception is logged and the method returns null.
        try{
        	json = gson.fromJson(jsonData, new TypeToken<BaseJsonBean>(){}.getType());
        }catch (Exception e){
        	IDFLog.e("转换BaseJsonBean对象时出错");
        }
        return json;
	}

}
