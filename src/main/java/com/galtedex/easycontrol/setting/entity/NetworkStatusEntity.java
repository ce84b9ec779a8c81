package com.galtedex.easycontrol.setting.entity;

/**
 *   
 * Class name: NetworkStatusEntity 
 * Description: 网络状态改变时实体
 */ 
public class NetworkStatusEntity {
	/**
	 * An instance made without arguments reports type "ap" and state "on". name, mac and result
	 * are null.
	 */
	private String type = "ap";
	private String name;
	private String mac;
	private String state = "on";
	private String result;

	public NetworkStatusEntity() {
	}

	/**
	 * @Description :网络类型
	 * @param type
	 */
	public NetworkStatusEntity(String type) {
		this.type = type;
	}

	/**
	 * @Description :type 类型, name: 名称, mac地址, state 状态
	 * @param type
	 * @param name
	 * @param mac
	 * @param state
	 */
	public NetworkStatusEntity(String type, String name, String mac,
			String state) {
		this.type = type;
		this.name = name;
		this.mac = mac;
		this.state = state;
	}

	/**
	 * @Description :type 类型, name: 名称, mac地址, state 状态, result 结果
	 * @param type
	 * @param name
	 * @param mac
	 * @param state
	 * @param result
	 */
	public NetworkStatusEntity(String type, String name, String mac,
			String state, String result) {
		this.type = type;
		this.name = name;
		this.mac = mac;
		this.state = state;
		this.result = result;
	}

	/**
	 * @Title: getMac
	 * @Description: mac地址
	 * @return
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @Title: getName
	 * @Description: 名称
	 * @return
	 */
	public String getName() {
		return name;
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
	 * @Title: getState
	 * @Description: 网络状态
	 * @return
	 */
	public String getState() {
		return state;
	}

	/**
	 * @Title: getType
	 * @Description: 网络类型 wifi , ap , wired
	 * @return
	 */
	public String getType() {
		return type;
	}

	/**
	 * @Title: setMac
	 * @Description: 设置BSSID
	 * @param mac
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * @Title: setName
	 * @Description: 设置SSID
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @Title: setResult
	 * @Description: 设置结果 0:成功;500: 内部错误;490: 设备不存在
	 * @param result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @Title: setState
	 * @Description: 连接 on,断开 off
	 * @param state
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @Title: setType
	 * @Description: 网络类型
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
}
