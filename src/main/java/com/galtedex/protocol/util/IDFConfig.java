/*
 * Holds mutable settings for device identity and for three transports (UDP broadcast, XMPP and
 * MES), each with its own enable flag, plus a live time. Fields start with defaults and change
 * through setters, except that two getters rewrite their own field when read:
 * getXmppClientUserName trims a domain part and getMesScanOnlineFriendsAddr normalizes the
 * address. setTtl clamps its input into a fixed range. The class is Serializable, so its instance
 * fields, including MAX_TTL, form its serialized state.
 */
package com.galtedex.protocol.util;

import com.galtedex.protocol.enums.TerminalType;

import java.io.Serializable;

/**
 * 配置文件
 * 
 */
public class IDFConfig implements Serializable {
	/**
	 * An instance field rather than static, so each object carries 60000 ms; setTtl uses it as the
	 * upper bound.
	 */
	private final long MAX_TTL = 60 * 1000;// 最大TTL时间
	/**
	 * Lower bound in ms (6000) to which setTtl raises any smaller value.
	 */
	public static final long TTL_TIME = 6 * 1000;//TTL最小时间
	/**
	 * Static and not final, so any code may repoint it; being static, it is not part of the
	 * serialized state.
	 */
	public static String configPath = "/mnt/sdcard/aidufei/config.data";//手机配置文件位置
	
	/**
	 * A new config reports itself as APHONE until setTerminalType changes it.
	 */
	private TerminalType terminalType = TerminalType.APHONE;//设备终端类型
	private String deviceID = "";//手机UDID
	private String currentDeviceID = "";//当前绑定的机顶盒UDID
	/**
	 * Unlike the other strings, it starts as null, so getBindDeviceNo returns null until set.
	 */
	private String bindDeviceNo;//绑定的机顶盒编号
	
	private String deviceName = "iFly";// 手机昵称
	private String udpBroadCastHost = "255.255.255.255";// 发送广播地址
	private int udpBroadCastPort = 9001;// 发送广播端口
	private int udpClientPort = 10051;// 接收广播端口
	private int udpServPort = 10052;// 广播服务端口
	private boolean udpEnabled = true;// 广播协议是否启用
	
	private boolean xmppEnabled = false;// XMPP协议是否启用
	private String xmppServerHost = "172.21.11.201";
	private int xmppServerPort = 5222;
	private String xmppServer = "xmpp.example";
	private String xmppClientUserName = "phoneuser";
	private String xmppClientPassword = "PASSWORD";
	private String xmppDeviceAddress = "stbuser@xmpp.example";
	
	private boolean mesEnabled = false;// MES协议是否启用
	private String mesClientUserName = "mesuser";//MES登录用户名
	private String mesClientPassword = "PASSWORD";//MES登录密码
	private String mesUserIp = "10.9.219.13";//MES服务器IP
	private int mesUserPORT = 9999;//MES服务器端口
	private String mesScanOnlineFriendsAddr = "http://10.9.219.13:7070";//在线用户查询服务URL
	private String mesDomain = "mes.example";//MES domain
	
	/**
	 * Default of 12000 ms already lies inside the 6000 to 60000 range; field defaults do not pass
	 * through the clamp in setTtl.
	 */
	private long ttl = 6000 * 2;// 存活时间

	/**
	 * 
	 * 获取存活时间
	 */
	public long getTtl() {
		return ttl;
	}

	/**
	 * 设置存活时间，限定在最小与最大值之间
	 * @param ttl
	 */
	public void setTtl(long ttl) {
		// Clamps into [TTL_TIME, MAX_TTL] but leaves Integer.MAX_VALUE untouched: 3000 becomes
		// 6000, 90000 becomes 60000, 20000 stays, and 2147483647 is stored as is.
		if (ttl < TTL_TIME) {
			ttl = TTL_TIME;
		} else if (ttl > MAX_TTL && ttl != Integer.MAX_VALUE) {
			ttl = MAX_TTL;
		}
		this.ttl = ttl;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	
	public String getCurrentDeviceID() {
		return currentDeviceID;
	}
	
	public void setCurrentDeviceID(String currentDeviceID) {
		this.currentDeviceID = currentDeviceID;
	}
	
	public String getDeviceName() {
		return deviceName;
	}

	public String getUdpBroadCastHost() {
		return udpBroadCastHost;
	}

	public void setUdpBroadCastHost(String udpBroadCastHost) {
		this.udpBroadCastHost = udpBroadCastHost;
	}

	public int getUdpBroadCastPort() {
		return udpBroadCastPort;
	}

	public void setUdpBroadCastPort(int udpBroadCastPort) {
		this.udpBroadCastPort = udpBroadCastPort;
	}

	public int getUdpClientPort() {
		return udpClientPort;
	}

	public void setUdpClientPort(int udpClientPort) {
		this.udpClientPort = udpClientPort;
	}

	public int getUdpServPort() {
		return udpServPort;
	}

	public void setUdpServPort(int udpServPort) {
		this.udpServPort = udpServPort;
	}

	public String getXmppServerHost() {
		return xmppServerHost;
	}

	public void setXmppServerHost(String xmppServerHost) {
		this.xmppServerHost = xmppServerHost;
	}

	public int getXmppServerPort() {
		return xmppServerPort;
	}

	public void setXmppServerPort(int xmppServerPort) {
		this.xmppServerPort = xmppServerPort;
	}

	public String getXmppServer() {
		return xmppServer;
	}

	public void setXmppServer(String xmppServer) {
		this.xmppServer = xmppServer;
	}
	
	public String getXmppClientUserName() {
		if(xmppClientUserName.contains("@")){
			xmppClientUserName = xmppClientUserName.substring(0,xmppClientUserName.lastIndexOf("@"));
		}
		return xmppClientUserName;
	}

	public void setXmppClientUserName(String xmppClientUserName) {
		this.xmppClientUserName = xmppClientUserName;
	}

	public String getXmppClientPassword() {
		return xmppClientPassword;
	}

	public void setXmppClientPassword(String xmppClientPassword) {
		this.xmppClientPassword = xmppClientPassword;
	}

	public String getXmppDeviceAddress() {
		return xmppDeviceAddress;
	}

	public void setXmppDeviceAddress(String xmppDeviceAddress) {
		this.xmppDeviceAddress = xmppDeviceAddress;
	}
	
	public TerminalType getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(TerminalType terminalType) {
		this.terminalType = terminalType;
	}

	public boolean getUdpEnabled() {
		return udpEnabled;
	}

	public void setUdpEnabled(boolean udpEnabled) {
		this.udpEnabled = udpEnabled;
	}

	public boolean getXmppEnabled() {
		return xmppEnabled;
	}

	public void setXmppEnabled(boolean xmppEnabled) {
		this.xmppEnabled = xmppEnabled;
	}

	public String getMesUserIp() {
		return mesUserIp;
	}

	public void setMesUserIp(String mesUserIp) {
		this.mesUserIp = mesUserIp;
	}

	public int getMesUserPORT() {
		return mesUserPORT;
	}

	public void setMesUserPORT(int mesUserPORT) {
		this.mesUserPORT = mesUserPORT;
	}

	public String getMesScanOnlineFriendsAddr() {
		if(!mesScanOnlineFriendsAddr.startsWith("http://") && !mesScanOnlineFriendsAddr.startsWith("https://")){
			mesScanOnlineFriendsAddr="http://"+mesScanOnlineFriendsAddr;
		}
		if(!mesScanOnlineFriendsAddr.endsWith("/")){
			mesScanOnlineFriendsAddr=mesScanOnlineFriendsAddr+"/";
		}
		// The query path is appended on each read but never stored, so repeated calls return the
		// same URL.
		return mesScanOnlineFriendsAddr+"mes-onlinestate/queryOnlineUser";
	}

	public void setMesScanOnlineFriendsAddr(String mesScanOnlineFriendsAddr) {
		this.mesScanOnlineFriendsAddr = mesScanOnlineFriendsAddr;
	}

	public String getMesDomain() {
		return mesDomain;
	}

	public void setMesDomain(String mesDomain) {
		this.mesDomain = mesDomain;
	}

	public boolean getMesEnabled() {
		return mesEnabled;
	}

	public void setMesEnabled(boolean mesEnabled) {
		this.mesEnabled = mesEnabled;
	}
	
	public String getMesClientUserName() {
		return mesClientUserName;
	}

	public void setMesClientUserName(String mesClientUserName) {
		this.mesClientUserName = mesClientUserName;
	}

	public String getMesClientPassword() {
		return mesClientPassword;
	}

	public void setMesClientPassword(String mesClientPassword) {
		this.mesClientPassword = mesClientPassword;
	}

	public String getBindDeviceNo() {
		return bindDeviceNo;
	}

	public void setBindDeviceNo(String bindDeviceNo) {
		this.bindDeviceNo = bindDeviceNo;
	}
}
