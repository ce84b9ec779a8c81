/*
 * Describes a request for one channel's program schedule. It carries a channel identifier plus
 * optional user, paging, time-window and vn fields. checkParams requires one of the two
 * identifiers, getParamsMap sends all nine fields under sorted keys, and fromJson parses the reply
 * into a ProgramInfosJson with the inherited gson.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.live.ProgramInfosJson;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取指定频道下的节目单列表
 */
public class GetChannelProgramParameters extends BaseParameters {
    /**
     * string 频道编码 必须在channelResourceCode和channelId中选择一个
     */
    private String channelResourceCode;
    
	/**
	 * string 频道序号
	 */
	private String channelId;
    
	/**
	 * string 用户名(可选参数)
	 */
    private String userName;
    /**
     * string 用户编码(可选参数)
     */
    private String userCode;

    /**
     * int 最多返回记录数(可选参数)
     */
    private Integer pageSize;

    /**
     * int 指定页号,从1开始(可选参数)
     */
    private Integer curPage;
    
    
    /**
     * string 查询的开始时间,用于时移功能  可选参数
     */
    private String beginTime;
    
    /**
     * string 查询的结束时间,用于时移功能  可选参数
     */
    private String endTime;
    
    /**
     * 版本号
     */
    private String vn;
    
    

    public GetChannelProgramParameters()
    {

    }

    /**
     * This constructor leaves channelId unset, so callers who identify the channel by channelId
     * must use the no-argument constructor or setChannelId.
     */
    public GetChannelProgramParameters(String channelResourceCode,
            String userName, String userCode, Integer pageSize, Integer curPage,String beginTime,String endTime,String vn)
    {
        this.channelResourceCode = channelResourceCode;
        this.userName = userName;

        this.userCode = userCode;
        this.pageSize = pageSize;
        this.curPage = curPage;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.vn = vn;
    }

    public String getChannelResourceCode()
    {
        return channelResourceCode;
    }

    public void setChannelResourceCode(String channelResourceCode)
    {
        this.channelResourceCode = channelResourceCode;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserCode()
    {
        return userCode;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }

    /**
     * The field is a boxed Integer but the getter returns int. Calling it while pageSize is null
     * throws NullPointerException from unboxing, unlike getCurPage, which returns the boxed value.
     */
    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(Integer pageSize)
    {
        this.pageSize = pageSize;
    }

    public Integer getCurPage()
    {
        return curPage;
    }

    public void setCurPage(Integer curPage)
    {
        this.curPage = curPage;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    
    public String getVn()
    {
        return vn;
    }

    
    public void setVn(String vn)
    {
        this.vn = vn;
    }

    @Override
    public IDFError checkParams(){
    	// Either identifier is enough. Only when both channelResourceCode and channelId are unset
    	// does the check report an error, and it names channelResourceCode.
    	if(IDFTextUtil.isNull(channelResourceCode)&&IDFTextUtil.isNull(channelId))
        {
            return new IDFError(IDFError.CHECK_ERROR, "channelResourceCode",
                    "channelResourceCode and channelId不能为空");
        }
        return null;
    }

   
    @Override
    public Map<String, Object> getParamsMap() {
        // TreeMap sorts the keys, so iteration runs beginTime, channelId, channelResourceCode,
        // curPage, endTime, pageSize, userCode, userName, vn regardless of put order. Optional
        // fields left unset are included as null values.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channelResourceCode", channelResourceCode);
        params.put("channelId", channelId);
        params.put("beginTime", beginTime);
        params.put("pageSize", pageSize);
        params.put("curPage", curPage);
        params.put("userName", userName);
        params.put("userCode", userCode);
        params.put("endTime", endTime);
        params.put("vn", vn);
        return params;
    }

    @Override
    public ProgramInfosJson fromJson(String jsonData) {
        ProgramInfosJson programInfosJson = null;
        try {
        	// Parse failures are caught and logged, and the method returns null. Callers must
        	// null-check the result before use.
        	programInfosJson = gson.fromJson(jsonData,
                    new TypeToken<ProgramInfosJson>() {
                    }.getType());
        } catch (Exception e) {

            IDFLog.e("转换ResourceJson对象时出错");
        }
        return programInfosJson;
    }

	/**
	 * string 频道序号
	 */
	public String getChannelId()
	{
		return channelId;
	}

	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

}
