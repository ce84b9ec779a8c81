/*
 * Wraps one JmDNS instance, usually bound to one local address, and turns mDNS lookups into
 * MdnsDevice records. getRemoteDetectIPListByType lists services of a type within a timeout. It
 * then turns each service address that passes NetTransportUtil.compareIp and has a deviceid
 * property into a device with a name, an IP and a lowercased MAC. cleanCache reaches into the
 * JmDNS implementation's cache and marks records of TYPE that are older than TTL_TIMEOUT as about
 * to expire, then returns the devices they describe. The list methods create a default JmDNS when
 * the field is null; the registration methods use the field as it is.
 */
package com.galtedex.multiscreen.devicelist.mdnsdevice;

import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.util.log.IDFLog;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.DNSCache;
import javax.jmdns.impl.DNSEntry;
import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.DNSRecordAccess;
import javax.jmdns.impl.JmDNSImpl;

public class MdnsUtil {
	public static final String TYPE = "_easycontrol._udp.local.";  
	private static final String TAG = MdnsUtil.class.getName();
	private JmDNS jmdns;
	/**
	 * Compared with a record's TTL minus its remaining TTL, that is its age, in the same unit as
	 * the TTL.
	 */
	private static final int TTL_TIMEOUT=65;
	/**
	 * Lookup timeout in milliseconds, passed to JmDNS.list.
	 */
	public static final long TIMEOUT = 1000;
	public static final int TTL_DEVICE=7000;
	
	public MdnsUtil() throws IOException {
		jmdns = JmDNS.create();
	}
 
	/**
	 * An IOException from JmDNS.create passes straight to the caller, and no MdnsUtil is made.
	 */
	public MdnsUtil(InetAddress addr) throws IOException
	{
		jmdns = JmDNS.create(addr);
	}
	
	public MdnsUtil(String name) throws IOException
	{
		jmdns = JmDNS.create(name);
	}
	
	public MdnsUtil(InetAddress addr, String name) throws IOException
	{
		jmdns = JmDNS.create(addr, name);
	}
  

	/**
	 * With no timeout given, JmDNS.list uses its own default wait.
	 */
	public ServiceInfo[] listByType(String type) throws IOException {
		if (jmdns == null) {// 如果JmDNS没有初始化 初始化JmDNS
			jmdns = JmDNS.create();
		}

		return jmdns.list(type);
	}

	public ServiceInfo[] listByType(String type, long timeout) throws IOException {
		// 如果JmDNS没有初始化 初始化JmDNS
		if (jmdns == null) {
			jmdns = JmDNS.create();
		}
		// 在超时时间内 寻找与type匹配的所有服务器
		return jmdns.list(type, timeout);
	}
	
	/**
	 * JmDNS.getServiceInfo returns null if the named service does not resolve within the timeout.
	 */
	public ServiceInfo listByTypeNameTimeout(String type, String name, long timeout) throws IOException{
		if (jmdns == null) {
			jmdns = JmDNS.create();
		}
		return jmdns.getServiceInfo(type, name, timeout);
	}

	/**
	 * 遍历服务器列表中的所有元素 获取地址
	 */
	public List<String> getIpList(ServiceInfo[] serviceInfos) throws Exception {
		// A null array gives null, not an empty list.
		List<String> ipList = null;
		if (serviceInfos != null) {
			ipList = new ArrayList<String>();
			for (ServiceInfo service : serviceInfos) {
				for (InetAddress address : service.getInetAddresses()) {
					ipList.add(address.getHostAddress());
				}
			}
		}

		return ipList;
	}
	
	/**
	 * 根据服务器列表 返回设备信息
	 */
	public ArrayList<MdnsDevice> getDeviceInfoList(ServiceInfo[] serviceInfos) throws Exception {
		// Each address of each service is checked on its own, so a service with two matching
		// addresses gives two devices with the same MAC.
		ArrayList<MdnsDevice> ipList = null;
		if (serviceInfos != null) {
			ipList = new ArrayList<MdnsDevice>();
			String localIp = NetTransportUtil.getIpAdress();
			for (ServiceInfo service : serviceInfos) {
				for (InetAddress address : service.getInetAddresses()) {
					// 屏蔽掉非局域网范围的设备
					if(NetTransportUtil.compareIp(localIp, address.getHostAddress()))
					{
						String name = service.getName();
						String ip = address.getHostAddress();
						// A service with no deviceid property is skipped.
						String mac = service.getPropertyString("deviceid");
						if (mac == null) {
							continue;
						}
						// Lowercased so the MAC comparison in filterMDNSDevice does not depend on
						// case.
						mac = mac.toLowerCase();
						MdnsDevice mdnsDevice= new MdnsDevice(name,ip,mac);
						ipList.add(mdnsDevice);
					}
				}
			}
		}

		return ipList;
	}

	public List<String> getIpPortList(ServiceInfo[] serviceInfos) throws Exception {
		List<String> ipPortList = null;
		if (serviceInfos != null) {
			ipPortList = new ArrayList<String>();
			for (ServiceInfo service : serviceInfos) {
				for (InetAddress address : service.getInetAddresses()) {
					// Each entry is the host address, a colon, then the service port.
					ipPortList.add(new StringBuffer().append(address.getHostAddress()).append(":").append(service.getPort()).toString());
				}
			}
		}

		return ipPortList;
	}

// 注册服务
	public void registerService(ServiceInfo serviceInfo) throws IOException {
		// Unlike the list methods, these do not create jmdns when it is null.
		jmdns.registerService(serviceInfo);
	}

	public boolean registerServiceType(String type) throws IOException{
		return jmdns.registerServiceType(type);
	}

	public void unregisterService(ServiceInfo serviceInfo) {
		jmdns.unregisterService(serviceInfo);
	}

	/* 释放JmDNS占用资源 */
	public void close() throws IOException {
		if (jmdns != null)
		{
			jmdns.close();
		}
	}

	/* 取得 JmDNS */
	public JmDNS getJmdns() {
		return jmdns;
	}
	
	/* 设置 JmDNS */
	public void setJmdns(JmDNS jmdns) {
		this.jmdns = jmdns;
	}

	/**
	 * 根据TYPE搜索MDNS服务的局域网设备的清单
	 * 
	 * @throws Exception
	 */
	public ArrayList<MdnsDevice> getRemoteDetectIPListByType(String type, long timeout) throws Exception {
		// Returns null, not an empty list, when no service of the type answers within the timeout.
		ArrayList<MdnsDevice> deviceList = null;
		ServiceInfo[] serviceInfos = listByType(type, timeout);
		if (serviceInfos != null && serviceInfos.length > 0) {
			deviceList = getDeviceInfoList(serviceInfos);
		}

		return deviceList;
	}

	/**
	 * 当mdns cache中TYPE类型记录的已存活时间超过TTL_TIMEOUT时，将该记录置为即将过期，防止缓存列表中出现无效内容
	 * 返回被清除的设备列表
	 */
	public ArrayList<MdnsDevice> cleanCache(){
		ArrayList<MdnsDevice> cleanCacheList = null;
		if(jmdns!=null)
		{
			cleanCacheList = new ArrayList<MdnsDevice>();
			// The cast sits outside the per-entry try, so a JmDNS that is not a JmDNSImpl throws
			// ClassCastException out of this method.
			JmDNSImpl jmDNSImpl = (JmDNSImpl) jmdns;
			DNSCache cache = jmDNSImpl.getCache();
			long now = System.currentTimeMillis();
			for (DNSEntry each : cache.allValues()) {
				// Each entry has its own try, so a non-DNSRecord entry or a failure skips just
				// that entry.
				try{
					DNSRecord record = (DNSRecord) each;
					// Records whose type differs from TYPE are skipped, while a null type gets
					// through this check.
					if (record.getType() != null && !TYPE.equals(record.getType())) {
						continue;
					}
					// Example: TTL 120 with 50 left gives an age of 70, and 70 > 65, so the record
					// is marked.
					if (record.getTTL() - DNSRecordAccess.getRemainingTTL(record, now) > TTL_TIMEOUT) {
						MdnsDevice deviceInfoDevice = null;
						DNSRecordAccess.setWillExpireSoon(record, now);
						IDFLog.d(TAG, "remove record.getName()=" + record.getName() + " TTL=" + record.getTTL() + " RemainingTTL=" + DNSRecordAccess.getRemainingTTL(record, now));
						deviceInfoDevice = getDeviceInfo(record);
						if (deviceInfoDevice != null) {
							try {
								boolean isExist = false;
								// Entries are matched by name and IP, so several records of one
								// instance add just one device.
								for (MdnsDevice dev : cleanCacheList) {
									if (deviceInfoDevice.getName().equals(dev.getName()) && deviceInfoDevice.getIp().equals(dev.getIp())) {
										isExist = true;
										break;
									}
								}

								if (!isExist) {
									cleanCacheList.add(deviceInfoDevice);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
		}
		return cleanCacheList;
	}

	public MdnsDevice getDeviceInfo(DNSRecord record) throws Exception {
		// Returns null when the record, its qualified name map or its source is missing. Otherwise
		// it builds a device from the instance name and the source address, with an empty MAC.
		MdnsDevice deviceInfo = null;
		if (record == null) {
			return deviceInfo;
		}
		if (record.getQualifiedNameMap() == null || record.getRecordSource() == null) {
			IDFLog.e(TAG, " record.getQualifiedNameMap() or record.getRecordSource() is null");
		} else {
			deviceInfo = new MdnsDevice(record.getQualifiedNameMap().get(ServiceInfo.Fields.Instance), record.getRecordSource().getHostAddress(), "");
		}
		return deviceInfo;
	}
}
