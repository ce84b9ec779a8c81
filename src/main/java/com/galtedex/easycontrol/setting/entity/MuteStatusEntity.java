package com.galtedex.easycontrol.setting.entity;

/**
 *   
 * Class name: MuteStatusEntity 
 * Description: 设置静音
 */ 
public class MuteStatusEntity {
	/**
	 * The state is exposed as getMute/setMute rather than under the field name. result starts null
	 * and no constructor sets it.
	 */
	private String mMuteState;
	private String mType;
	private String result;

	public MuteStatusEntity() {

	}

	/**
	 * The argument order is state first, then type. Both are strings, so swapping them still
	 * compiles.
	 */
	public MuteStatusEntity(String state,String type) {
		this.mMuteState = state;
		this.mType = type;
	}

	/**
	 * @Title: getMute
	 * @Description: 静音状态
	 * @return
	 */
	public String getMute() {
		return mMuteState;
	}

	/**
	 * @Title: getResult
	 * @Description: 结果 0:成功;500: 内部错误;490: 设备不存在
	 * @return
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @Title: setMute
	 * @Description: 设置静音状态
	 * @param state
	 */
	public void setMute(String state) {
		this.mMuteState = state;
	}

	/**
	 * @Title: setResult
	 * @Description: 结果 0:成功;500: 内部错误;490: 设备不存在
	 * @param result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @Title: getType
	 * @Description: 类型
	 * @return
	 */
	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}
	
}
