/*
 * Runs a background loop that keeps searching the network for mDNS services of MdnsUtil.TYPE and
 * publishes what it finds to DeviceManager. startSearch starts one SearchThread. Each pass calls
 * searchRemoteDevicesByMDNS, which rebuilds the per-IPv4-address MdnsUtil list when the local
 * address is missing or has changed, or when searches keep coming back empty. It then queries each
 * MdnsUtil, removes devices with repeated MACs, hands each result to DeviceManager and ages old
 * cache records. stopSearch raises the exit flag, interrupts and drops the thread, and closes the
 * MdnsUtils on a separate thread. mdnsUtilList is shared by these threads through synchronized
 * accessors.
 */
package com.galtedex.multiscreen.devicelist.mdnsdevice;

import android.content.Context;
import android.text.TextUtils;

import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.log.DeviceLog;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.NetworkTopologyDiscovery;

public class DeviceFindWithMdns {
	private static final String TAG = DeviceFindWithMdns.class.getName();
	/**
	 * Milliseconds to sleep between passes, on top of the query time each MdnsUtil spends.
	 */
	private static final int SEARCH_SLEEP_TIME = 2000;
	/**
	 * The counter must exceed this to force a rebuild, so it takes two empty query results (2 >
	 * 1). These are counted per MdnsUtil query, not per pass.
	 */
	private static final int MAX_SEARCH_EMPTY = 1;
	//循环搜索开关
	private volatile boolean isMdnsThreadExit;
	private Context mContext;
	private volatile SearchThread searchThread;
	/**
	 * Empty query results since the last rebuild or the last non-empty result.
	 */
	private int searchEmptyCounter = 0;
	/**
	 * Static, so every instance shares it. It holds the IP read when the MdnsUtils were last
	 * created and is compared with the current IP to spot an address change.
	 */
	public static String currLocalHost = null;
	private List<MdnsUtil> mdnsUtilList = null;
	
	public DeviceFindWithMdns(Context context){
		mContext = context;
	}

	/**
	 * The flag is cleared before the null check, so calling this while a thread exists reuses that
	 * thread and never starts a second loop.
	 */
	public void startSearch() {		
		final String functionName = "startSearch";
		DeviceLog.showLog_MDNS(TAG, functionName, "");
		isMdnsThreadExit = false;
		// 开启线程循环搜索设备
		if (null == searchThread) {
			searchThread = new SearchThread();
			searchThread.start();
		}
	}
	
	public void stopSearch(){
		final String functionName = "stopSearch";
		if (!isMdnsThreadExit) {
			DeviceLog.showLog_MDNS(TAG, functionName, "");
			// Setting the flag first also makes any later stopSearch a no-op until startSearch
			// clears it.
			isMdnsThreadExit = true;
			if(null != searchThread)
			{
				// The interrupt cuts short a sleep in progress, and nulling searchThread makes the
				// old thread's loop test fail even if it missed the flag.
				searchThread.interrupt();
				searchThread = null;
			}
			//启动线程，清空 MDNS Cache列表, 添加的设备，不在主线程删除
			new Thread() {
				public void run() {
					// cleanMdnsUtil runs first and closes every JmDNS, then clearMDNSCacheList
					// runs.
					cleanMdnsUtil();
					clearMDNSCacheList();
				}
			}.start();
		}
	}
	
	/**
	 * 开启 JmDNS ，循环搜索，通知消息
	 */
	private synchronized void searchRemoteDevicesByMDNS() {
		// Synchronized, so passes never overlap with createMdnsUtils or cleanMdnsUtil on this
		// object.
		final String functionName = "searchRemoteDevicesByMDNS";
		DeviceLog.showLog_MDNS(TAG, functionName, "start--->" );
		try {
			// 本地ip不可用或变更，或者 mdns连续两次未搜索到，清空重新创建 列表 和 mdnsUtil
			if (NetTransportUtil.getLocalInetAddress() == null
					|| (currLocalHost != null && !currLocalHost.equals(NetTransportUtil.getIpAdress())) ||(this.searchEmptyCounter>MAX_SEARCH_EMPTY)) {
				// Resetting the counter here stops the next pass from rebuilding again straight
				// away.
				this.searchEmptyCounter = 0;
				cleanMdnsUtil();
				DeviceManager.newInstance().clearMdnsList();
			}
			if (getMdnsUtilList() == null || getMdnsUtilList().isEmpty()) {
				createMdnsUtils();
			}
			if (getMdnsUtilList() != null && !getMdnsUtilList().isEmpty()) {
				//在每个mdnsutil 中进行搜索
				for (int k = getMdnsUtilList().size() - 1; k >= 0; k--) {
					ArrayList<MdnsDevice> deviceInfos = getMdnsUtilList()
							.get(k).getRemoteDetectIPListByType(
									MdnsUtil.TYPE, MdnsUtil.TIMEOUT);
					if (deviceInfos != null && deviceInfos.size()!=0) {
						//搜索到设备 清空计数器
						this.searchEmptyCounter = 0;
						for (MdnsDevice clientInfo : deviceInfos) {
							DeviceLog.showLog_MDNS(TAG, functionName, "mdns列表   device.name = " + clientInfo.getName() + "--macAddress = " + clientInfo.getMac() + "--ip = " +  clientInfo.getIp());
						}
						// Removes repeated MACs within this one MdnsUtil's result.
						deviceInfos = filterMDNSDevice(currLocalHost, deviceInfos);
						for (MdnsDevice clientInfo : deviceInfos) {
							DeviceLog.showLog_MDNS(TAG, functionName, "mdns过滤后的列表device.name = " + clientInfo.getName() + "--macAddress = " + clientInfo.getMac() + "--ip = " +  clientInfo.getIp());
						}
						
					}else{
						this.searchEmptyCounter++;
						DeviceLog.showLog_MDNS(TAG, functionName, "deviceInfos is null,search empty Counter "+this.searchEmptyCounter);
					}
					DeviceManager.newInstance().setMdnsList(deviceInfos);
				}
			} else {
				DeviceLog.showLog_MDNS(TAG, functionName, "<<<<<<<<<<<<<<, no mDNS serverinfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every pass, even after an exception, so cache records of TYPE keep ageing
			// out.
			clearMDNSCacheList();
		}
		DeviceLog.showLog_MDNS(TAG, functionName, "end");
	}
	
	/**
	 * 清空mdns缓存列表
	 */
	private void clearMDNSCacheList(){
		// Only logs what cleanCache returns; nothing is sent to DeviceManager from here.
		final String functionName = "clearMDNSCacheList";
		if (getMdnsUtilList() != null && !getMdnsUtilList().isEmpty()) {
			for (MdnsUtil clean : getMdnsUtilList()) {
				ArrayList<MdnsDevice> cleanCacheList = clean.cleanCache();
				if (cleanCacheList != null && cleanCacheList.size() != 0) {
					DeviceLog.showLog_MDNS(TAG, functionName, "cleanCacheList = "+cleanCacheList.size());
				}
				else{
					DeviceLog.showLog_MDNS(TAG, functionName, "cleanCacheList 为空");
				}
				if (cleanCacheList != null) {
					for (MdnsDevice clientInfo : cleanCacheList) {
						DeviceLog.showLog_MDNS(TAG, functionName, "clean cache list, " + " name =" + clientInfo.getName() + " address = " + clientInfo.getIp());
					}
				} 
			}
		}else {
			DeviceLog.showLog_MDNS(TAG, functionName, "<<<<<<<<<<<<<<,finally, no mDNS serverinfo");
		}
	}
	
	/**
	 * Creates one MdnsUtil for each IPv4 address that NetworkTopologyDiscovery reports; other
	 * addresses are skipped. If a constructor throws, the ones already made stay in the list and
	 * currLocalHost is left unchanged.
	 */
	private synchronized void createMdnsUtils(){
		final String functionName = "createMdnsUtils";
		DeviceLog.showLog_MDNS(TAG, functionName, "begin");
		if (getMdnsUtilList() == null || getMdnsUtilList().isEmpty()) {
			setMdnsUtilList(new ArrayList<MdnsUtil>());
			MdnsUtil mdnsUtil = null;
			//枚举本地ip地址，为每个ip创建一个mdnsUtil，在每个mdnsUtil中执行监听
			try {
				InetAddress address[] = NetworkTopologyDiscovery.Factory
						.getInstance().getInetAddresses();
				for (int i = 0; i < address.length; i++) {
					if (address[i] instanceof Inet4Address) {
						DeviceLog.showLog_MDNS(TAG, functionName, "addresses=" + address[i]);
						mdnsUtil = new MdnsUtil(address[i]);
						mdnsUtilList.add(mdnsUtil);
					}
				}
				currLocalHost = NetTransportUtil.getIpAdress();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		DeviceLog.showLog_MDNS(TAG, functionName, "end");
	}
	/**
	 * clean MdnsUtil
	 */
	public synchronized void cleanMdnsUtil(){
		// An IOException from one close is printed and the loop goes on to the rest. Setting the
		// list to null makes the next pass call createMdnsUtils.
		final String functionName = "cleanMdnsUtil";
		DeviceLog.showLog_MDNS(TAG, functionName, "begin");
		if (getMdnsUtilList() != null && !getMdnsUtilList().isEmpty()) {
			for (MdnsUtil close : getMdnsUtilList()) {
				try {
					close.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			getMdnsUtilList().clear();
			setMdnsUtilList(null);
		} else {
			DeviceLog.showLog_MDNS(TAG, functionName, "MdnsUtilList is empty");
		}
		DeviceLog.showLog_MDNS(TAG, functionName, "end");
	}
	
	/**
	 * 搜索 mdns设备
	 */
	public class SearchThread extends Thread{
		@Override
		public void run() {
			final String functionName = "SearchThread";
			DeviceLog.showLog_MDNS(TAG, functionName, "start...");
			// Any exception, including an interrupt, is caught. The loop keeps going until
			// isMdnsThreadExit is true or this thread is no longer the current searchThread.
			while(!isMdnsThreadExit && searchThread == this){
				try {
					searchRemoteDevicesByMDNS();
					Thread.sleep(SEARCH_SLEEP_TIME);
				} catch (Exception e) {
					DeviceLog.showLog_MDNS(TAG, functionName, "search remote devices by MDNS error");
					DeviceLog.showLog_MDNS(TAG, functionName, "end...");
					e.printStackTrace();
				}
			}
			DeviceLog.showLog_MDNS(TAG, functionName, "end...");
		}
	}
	
	/**
	 * 过滤MDNS设备，去掉Mac重复的设备，返回去重后的设备列表
	 */
	public ArrayList<MdnsDevice> filterMDNSDevice(String curLocalHost,ArrayList<MdnsDevice> deviceList){
		if (!TextUtils.isEmpty(curLocalHost)) {
			String[] ipArr = curLocalHost.split("\\.");
			String section = null;
			if (ipArr.length > 2) {
				section = new StringBuilder().append(ipArr[0]).append(".").append(ipArr[1]).toString();// 取ip前两段作为局域网范围
			}
		}
		// The first device seen with each MAC is kept, and later ones are collected as repeats,
		// with a null MAC treated as a value of its own. For [A mac1, B mac2, C mac1], C is
		// collected. removeAll then takes out of deviceList, in place, every element that equals a
		// collected one under MdnsDevice.equals.
		ArrayList<String> hasDeviceList = new ArrayList<String>();
		ArrayList<MdnsDevice> repateDeviceList = new ArrayList<MdnsDevice>();
		for(int i=0;i<deviceList.size();i++){
			MdnsDevice device = deviceList.get(i);
			String ip = deviceList.get(i).getIp();
			String mac = deviceList.get(i).getMac();
			if(hasDeviceList.contains(mac)){
				repateDeviceList.add(device);
			}else{
				hasDeviceList.add(mac);
			}
		}
   	 	//向原列表中删除重复项
   	 	if(repateDeviceList != null && repateDeviceList.size()>0){
   	 		deviceList.removeAll(repateDeviceList);
   	 	}
		return deviceList;
	}

	
	/**
	 * Synchronized, so the search thread and the stop thread read and replace the same list
	 * reference under one lock.
	 */
	public synchronized List<MdnsUtil> getMdnsUtilList() {
		return mdnsUtilList;
	}

	public synchronized void setMdnsUtilList(List<MdnsUtil> mdnsUtilList) {
		this.mdnsUtilList = mdnsUtilList;
	}

	public boolean isMdnsThreadExit() {
		return isMdnsThreadExit;
	}

	/**
	 * Setting true ends the loop at its next check but skips the teardown that stopSearch does,
	 * and makes stopSearch do nothing afterwards.
	 */
	public void setMdnsThreadExit(boolean isMdnsThreadExit) {
		this.isMdnsThreadExit = isMdnsThreadExit;
	}
	
}
