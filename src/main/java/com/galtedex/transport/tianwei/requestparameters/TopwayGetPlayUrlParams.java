/*
 * Collects the inputs for a play-URL request: account and device codes, resource and product
 * codes, play type, time offsets, format, catalog data, and a device name built from Android Build
 * fields. getParamsMap sends all fourteen fields, nulls included. checkParams applies rules that
 * depend on playType, and fromJson parses the reply into PlayURLJson. Instances are filled either
 * by the thirteen-argument constructor or by setters after the empty constructor. In both cases
 * deviceName is set at construction and can be replaced with setDeviceName.
 */
package com.galtedex.transport.tianwei.requestparameters;

import android.os.Build;

import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class TopwayGetPlayUrlParams extends  BaseParameters{
	/**
	 * 账号用户编码
	 */
	private String userName;
	/**
	 * 机顶盒编码标示
	 */
	private String userCode;
	/**
	 * 媒体资源编码
	 */
	private String resourceCode;
	/**
	 * 产品编码
	 */
	private String productCode;
	/**
	 * 播放类型   1:直播 2:点播 3:回看 
	 */
	private Integer playType;
	/**
	 * 直播回看延时
	 */
	private Long delay;
	/**
	 * 当seek类型为2时，此处对应值需要填写shiftTime（直播回看目前不支持指定偏移）；回看时才有该参数
	 */
	private Long shifttime;
	/**
	 * 是否回看结束     ；回看时才有该参数 为0：实时     ；为1：回放结束     ；为2：未来无时间点返回错误
	 */
	private Long shiftend;
	/**
	 * seek播放的时间
	 */
	private Long timecode;
	/**
	 * 是否为回放
	 */
	private Integer isSeekStatus;
	/**
	 * 播放协议
	 */
	private Integer fmt;
	/**
	 * <![CDATA[<catalogs>
			<catalog>
			<catalogId>1110020100000004</catalogId>
			<subID>root</subID>
			</catalog>
			</catalogs>]]>。播放目录编码(URL入参要处理空格),多个值<catalog></catalog>直接相连即可
	 */
	private String catalogId;
	/**
	 * 对应catalogId里的subID
	 */
	private String subID;
	/**
	 * 手机终端标识
	 */
	private String deviceName = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.DEVICE;
	// 获取机顶盒默认品牌型号  品牌_型号_设备串号 示例：华为_S5PT-M201_8c:7f:4g:yj:vz
	//MANUFACTURER_MODEL_DEVICE
	
	public TopwayGetPlayUrlParams(){
		
	}
	
	/**
	 * Assigns every field except deviceName, which keeps the value built from Build.MANUFACTURER,
	 * Build.MODEL and Build.DEVICE joined by underscores.
	 */
	public TopwayGetPlayUrlParams(String userName,String userCode,String resourceCode,String productCode,
			Integer playType,Long delay,Long shifttime,Long shiftend,Long timecode,Integer isSeekStatus,Integer fmt,String catalogId,String subID){
		this.userName=userName;
		this.userCode=userCode;
		this.resourceCode=resourceCode;
		this.productCode=productCode;
		this.playType=playType;
		this.delay=delay;
		this.shifttime=shifttime;
		this.shiftend=shiftend;
		this.timecode=timecode;
		this.isSeekStatus=isSeekStatus;
		this.fmt=fmt;
		this.catalogId=catalogId;
		this.subID=subID;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// Boxed Integer and Long fields are put as objects, so an unset one becomes a null entry.
		// The TreeMap sorts keys to catalogId, delay, deviceName, fmt, isSeekStatus, playType,
		// productCode, resourceCode, shiftend, shifttime, subID, timecode, userCode, userName.
		Map<String,Object> params = new TreeMap<String,Object>();
		params.put("userName", userName);
		params.put("userCode", userCode);
		params.put("resourceCode", resourceCode);
		params.put("subID", subID);
		params.put("productCode", productCode);
		params.put("playType", playType);
		params.put("delay", delay);
		params.put("shifttime", shifttime);
		params.put("shiftend", shiftend);
		params.put("timecode", timecode);
		params.put("fmt", fmt);
		params.put("catalogId", catalogId);
		params.put("deviceName", deviceName);
		params.put("isSeekStatus", isSeekStatus);
		return params;
	}

	@Override
	public IDFError checkParams() {
		// playType must be checked before the next test, because comparing it with 1 unboxes the
		// Integer and would throw on null.
		if (IDFTextUtil.isNull(playType)){
			return new IDFError(IDFError.CHECK_ERROR, "playType", "playType不能为空" );
		}
		// resourceCode is required for every playType except 1. For example, playType 2 with no
		// resourceCode returns the resourceCode error, while playType 1 with none goes on to the
		// userCode check.
		if ((playType != 1)
				&& (IDFTextUtil.isNull(resourceCode))){
			return new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空" );
		}
		// userCode is required in all cases; userName and productCode are never checked here.
		if (IDFTextUtil.isNull(userCode)){
			return new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空" );
		}
		return null;
	}

	@Override
	public PlayURLJson fromJson(String mJsonData) {
		// On a Gson exception the error is logged and null is returned.
		PlayURLJson mSet = null;
		try {
				mSet = gson.fromJson(mJsonData, new TypeToken<PlayURLJson>() {}.getType());
				
		} catch (Exception e) {
			IDFLog.e("转换ResourceJson对象时出错");
		}
		return mSet;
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

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Integer getPlayType() {
		return playType;
	}

	public void setPlayType(Integer playType) {
		this.playType = playType;
	}

	public Long getDelay() {
		return delay;
	}

	public void setDelay(Long delay) {
		this.delay = delay;
	}

	public Long getShifttime() {
		return shifttime;
	}

	public void setShifttime(Long shifttime) {
		this.shifttime = shifttime;
	}

	public Long getShiftend() {
		return shiftend;
	}

	public void setShiftend(Long shiftend) {
		this.shiftend = shiftend;
	}

	public Long getTimecode() {
		return timecode;
	}

	public void setTimecode(Long timecode) {
		this.timecode = timecode;
	}

	public Integer getIsSeekStatus() {
		return isSeekStatus;
	}

	public void setIsSeekStatus(Integer isSeekStatus) {
		this.isSeekStatus = isSeekStatus;
	}

	public Integer getFmt() {
		return fmt;
	}

	public void setFmt(Integer fmt) {
		this.fmt = fmt;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Replaces the Build-derived value that getParamsMap sends under the deviceName key.
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	
}
