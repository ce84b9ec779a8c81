/*
 * Describes one remote device (name, terminal type, ID, host, protocol, key code type and
 * connection status) and ties it to the data sender for its protocol. Both full constructors start
 * the device as DISCONNECTED and choose the sender once, through createAdapter, from the protocol
 * passed in. The no-argument constructor leaves the sender null.
 */
package com.galtedex.protocol.core;

import com.galtedex.protocol.adapter.mes.MESDeviceAdapter;
import com.galtedex.protocol.adapter.udp.UDPDeviceAdapter;
import com.galtedex.protocol.adapter.xmpp.XMPPDeviceAdapter;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.enums.KeyCodeType;
import com.galtedex.protocol.enums.ProtocolType;
import com.galtedex.protocol.enums.TerminalType;

public class IDFDevice {

	// Default key code type
	private KeyCodeType keyCodeType = KeyCodeType.GALTEDEX;

	private double version;
	// 设备名称
	private String deviceName;

	// 设备类型
	private TerminalType terminalType;

	// 设备id
	private String deviceID;

	// host ip address
	private String host = "";

	private int port;

	// 设备连接状态

	private ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;

	// 设备支持的协议
	private ProtocolType protocolType = ProtocolType.MSI_UDP;

	// 设备对应的数据发送器
	private DeviceAdapter adapter;

	public IDFDevice(){

	}

	public IDFDevice(double version,String deviceName,TerminalType terminalType,String deviceID,String host,ProtocolType protocolType)
	{
		this.version = version;
		this.deviceName = deviceName;
		this.terminalType = terminalType;
		this.deviceID = deviceID;
		this.host = host;
		this.protocolType = protocolType;
		this.connectionStatus = ConnectionStatus.DISCONNECTED;
		// createAdapter reads protocolType, so this call has to stay after protocolType is
		// assigned; moved earlier, it would always pick the MSI_UDP default.
		this.adapter =  createAdapter();
	}

	/**
	 * This is the same as the constructor above, but it replaces the GALTEDEX key code default.
	 */
	public IDFDevice(double version,String deviceName,TerminalType terminalType,String deviceID,String host,ProtocolType protocolType,KeyCodeType keyCodeType){
		this.version = version;
		this.deviceName = deviceName;
		this.terminalType = terminalType;
		this.deviceID = deviceID;
		this.host = host;
		this.protocolType = protocolType;
		this.connectionStatus = ConnectionStatus.DISCONNECTED;
		this.keyCodeType = keyCodeType;
		// The key code type is set before the adapter is created, but createAdapter does not read
		// it, so the two values are independent.
		this.adapter =  createAdapter();
	}


	public double getVersion() {
		return version;
	}

	public void setVersion(double version) {
		this.version = version;
	}

	public KeyCodeType getKeyCodeType() {
		return keyCodeType;
	}

	public void setKeyCodeType(KeyCodeType keyCodeType) {
		this.keyCodeType = keyCodeType;
	}

	public DeviceAdapter getDeviceAdapter()
	{
		// Null when the device was built with the no-argument constructor, or when its protocol is
		// none of MSI_UDP, MSI_XMPP or MSI_MES.
		return this.adapter;
	}


	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public TerminalType getTerminalType() {
		return terminalType;
	}

	public String getHost() {
		return host;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;

	}

	public void setTerminalType(TerminalType type) {
		this.terminalType = type;
	}

	public void setDeviceName(String name) {
		this.deviceName = name;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Only the field changes; the adapter chosen at construction is kept, so getDeviceAdapter
	 * still returns the sender for the old protocol.
	 */
	public void setProtocolType(ProtocolType protocolType) {
		this.protocolType = protocolType;
	}

	public ProtocolType getProtocolType() {
		return protocolType;
	}

	public ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatus(ConnectionStatus status) {
		this.connectionStatus = status;
	}

	/**
	 * Maps the three known protocols to the instance returned by each adapter class's getInstance
	 * and returns null for any other value. Because the constructors call it, a subclass override
	 * runs before that subclass's own fields are initialized.
	 */
	protected DeviceAdapter createAdapter() {
		DeviceAdapter adapter = null;
		if (protocolType == ProtocolType.MSI_UDP) {
			adapter = UDPDeviceAdapter.getInstance();
		} else if (protocolType == ProtocolType.MSI_XMPP) {
			adapter = XMPPDeviceAdapter.getInstance();
		} else if (protocolType == ProtocolType.MSI_MES) {
			adapter = MESDeviceAdapter.getInstance();
		}
		return adapter;
	}

}
