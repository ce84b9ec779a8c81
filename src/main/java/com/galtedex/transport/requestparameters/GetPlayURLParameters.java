/*
 * Gathers the values for a playback URL request and parses the reply into a PlayURLJson.
 * checkParams holds the rules: it tests playType, resourceCode and userCode in turn, then asks the
 * shared IDFServiceAgentConfig singleton for the play types allowed on the current network, so its
 * result depends on that configuration as well as on these fields. getParamsMap sends every field,
 * set or not, and fromJson converts the response.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.vod.PlayURLJson;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.util.IDFError;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 获取节目播放URL请求参数
 * 
 */
public class GetPlayURLParameters extends BaseParameters {
	/*** 用户名 **/
	private String	userName;
	/*** 用户唯一标识 **/
	private String	userCode;
	/*** 网络码 **/
	private String	resourceCode;
	/*** 片源提供商 **/
	private String	providerID;
	/*** 节目ID **/
	private String	assetID;
	/*** 片源ID **/
	private String	subID;
	/*** 产品包id **/
	private String	productCode;
	/*** 播放方式，1-5 **/
	private Integer	playType;
	/*** 网络带宽 **/
	private Long	delay;
	/*** 起始点 PlayType为5时，才有这个参数，0为按检索点，非零为按字节偏移 **/
	private Long	shifttime;
	/*** 检索点 PlayType为5时，才有这个参数，结束点 **/
	private Long	shiftend;
	/*** 断点 节目的播放断点,点播时才有这个参数 **/
	private Long	timecode;
	/*** 语音:透传 **/
	private Integer	fmt;
	/*** 节目地区 **/
	private String	areaCode;
    /*** 可约时，代表串号 **/
    private String  serviceId;
    
    private String catalogId;
    //手机ID
    private String deviceName;
    
    /*******播放业务是否支持seek(0:不支持,1:支持)查询的参数***********/
    private Integer isSeekStatus;
	/*** 码率**/
	private String bitRate;

	public GetPlayURLParameters() {
		super();
	}

	/**
	 * Nineteen positional arguments are assigned one-to-one in declared order; several share a
	 * type (String, Long), so swapping two still compiles, and the order must be matched exactly.
	 */
	public GetPlayURLParameters(String userName, String userCode,
			String resourceCode, String providerID, String assetID,
			String subID, String productCode, Integer playType, Long delay,
			Long shifttime, Long shiftend,Long timecode, Integer fmt, String areaCode,String serviceId,String catalogId,String deviceName,Integer isSeekStatus,String bitRate) {
		super();
		this.userName = userName;
		this.userCode = userCode;
		this.resourceCode = resourceCode;
		this.providerID = providerID;
		this.assetID = assetID;
		this.subID = subID;
		this.productCode = productCode;
		this.playType = playType;
		this.delay = delay;
		this.shifttime = shifttime;
		this.shiftend = shiftend;
		this.timecode = timecode;
		this.fmt = fmt;
		this.areaCode = areaCode;
		this.serviceId = serviceId;
		this.catalogId = catalogId;
		this.deviceName = deviceName;
		this.isSeekStatus = isSeekStatus;
		this.bitRate = bitRate;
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

	public String getProviderID() {
		return providerID;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public String getAssetID() {
		return assetID;
	}

	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}

	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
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
	public int getFmt() {
		return fmt;
	}

	public void setFmt(int fmt) {
		this.fmt = fmt;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	
	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	/**
	 * Boxed overloads of the int setters; they accept null, and a null literal or an Integer
	 * variable selects this version over the int one.
	 */
	public void setPlayType(Integer playType) {
		this.playType = playType;
	}

	public void setDelay(Long delay) {
		this.delay = delay;
	}
	

	public void setFmt(Integer fmt) {
		this.fmt = fmt;
	}

	
	public Integer getIsSeekStatus() {
		return isSeekStatus;
	}

	public void setIsSeekStatus(Integer isSeekStatus) {
		this.isSeekStatus = isSeekStatus;
	}

	
	public String getBitRate() {
		return bitRate;
	}

	public void setBitRate(String bitRate) {
		this.bitRate = bitRate;
	}

	@Override
	public IDFError checkParams() {
		IDFError error = null;
		// The allowed play-type set comes from configuration and is fetched before any check; its
		// entries are compared as strings below.
		Set<String> playFun = IDFServiceAgentConfig.getInstance().getExtranetAuthSet();//获取在参数文件中配置的能执行的播放业务
		// Checks run in sequence and stop at the first failure, so only one error is returned; a
		// null playType is caught here before the comparison below unboxes it.
		if (IDFTextUtil.isNull(playType)) {
			error = new IDFError(IDFError.CHECK_ERROR, "playType", "playType不能为空");
		} else if(playType != 1 && IDFTextUtil.isNull(resourceCode)){
			error = new IDFError(IDFError.CHECK_ERROR, "resourceCode", "resourceCode不能为空");
		}else if(IDFTextUtil.isNull(userCode)){
			error = new IDFError(IDFError.CHECK_ERROR, "userCode", "userCode不能为空");
		}
		else if(!playFun.contains(playType+"")){
			// The message prefix names the network side from getLAN: 在内网 when it returns true, 在外网
			// otherwise.
			String networkInternalOrExternal = IDFServiceAgentConfig.getInstance().getLAN()?"在内网":"在外网";
			error = new IDFError(IDFError.NO_EXTRANETAUTH, "playType",networkInternalOrExternal+"无权限操作此功能");
		}
		
		// null means every check passed.
		return error;
	}

	@Override
	public Map<String, Object> getParamsMap() {
		// All nineteen fields are sent regardless of play type, so shifttime and shiftend go out
		// even when playType is not 5, as null values if unset; TreeMap orders keys by String
		// comparison, e.g. areaCode before assetID.
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("userName", userName);
		map.put("userCode", userCode);
		map.put("resourceCode",resourceCode);
		map.put("providerID", providerID);
		map.put("assetID", assetID);
		map.put("subID", subID);
		map.put("productCode", productCode);
		map.put("playType", playType);
		map.put("delay", delay);
		map.put("shifttime", shifttime);
		map.put("shiftend", shiftend);
		map.put("timecode",timecode);
		map.put("fmt", fmt);
		map.put("areaCode", areaCode);
		map.put("serviceId", serviceId);
		map.put("catalogId", catalogId);
		map.put("deviceName", deviceName);
		map.put("isSeekStatus", isSeekStatus);
		map.put("bitRate", bitRate);
		return map;
	}

	@Override
	public PlayURLJson fromJson(String srcJson) {
		PlayURLJson resultJson = null;
		try {
			// Any exception while parsing is logged and the result stays null.
			resultJson = gson.fromJson(srcJson,new TypeToken<PlayURLJson>(){}.getType());
		} catch (Exception e) {
			IDFLog.e("转换PlayURLJson对象时出错");
		}
		return resultJson;
	}

}
