/*
 * Builds a stopmirroring command whose play URL is an RTSP address on this device's own IP, then
 * sends it several times through a WfdApUdp. The no-argument constructor finds the target from
 * DeviceManager's chosen device and its mDNS record. The other constructor takes a ready WfdApUdp.
 * run() sleeps between sends, so it belongs on a background thread.
 */
package com.galtedex.multiscreen.multiscreen.toutoukan;

import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.easycontrol.mirroring.MirroringCommand;
import com.galtedex.easycontrol.mirroring.entity.StopMirroringEntity;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.util.PropertyUtil;
import com.galtedex.multiscreen.multiscreen.util.WfdApUdp;
import com.galtedex.util.log.IDFLog;

public class SendStopMirroringRunnable implements Runnable{
	private static final String TAG="SendStopMirroringRunnable";
	
	private WfdApUdp mWfdApUdp=null;
	
	/**
	 * If there is no chosen device or no mDNS device, mWfdApUdp stays null and run() only logs.
	 */
	public SendStopMirroringRunnable() {
		if(DeviceManager.newInstance().getChoiceDevice()!=null){
			MdnsDevice mdnsDevice = DeviceManager.newInstance().getMdnsDevice();
			if(mdnsDevice!=null){
				mWfdApUdp=new WfdApUdp(mdnsDevice.getIp());
			}else{
				IDFLog.d(TAG, " no mdnsDevice in this lan");
			}
		}else {
			IDFLog.d(TAG, " not choice a device,can not do anything");
		}
	}
	
	public SendStopMirroringRunnable(WfdApUdp wfdApUdpTcp) {
		this.mWfdApUdp=wfdApUdpTcp;
	}

	@Override
	public void run() {
		try {
			// The port stays 0 when neither platform property exists, so the URL then ends in :0
			// and the command is still sent.
			int mRSTPPort =0;
			if(PropertyUtil.isExistProp("marvell")){
				mRSTPPort=6512;
			}else if(PropertyUtil.isExistProp("broadcom")){
				mRSTPPort=8554;
			}else {
				IDFLog.d(TAG, "unknown model...");
			}
			
			if(mWfdApUdp!=null){
				String playUrlStr= "rtsp://"+NetTransportUtil.getIpAdress()+":"+mRSTPPort;
				StopMirroringEntity stopMirroringEntity = new StopMirroringEntity();
				stopMirroringEntity.setPlayUrl(playUrlStr);
				MirroringCommand cmd = new MirroringCommand("stopmirroring", false, stopMirroringEntity);
				// i runs from 1 to 9, so the command goes out nine times. There is a one-second
				// pause after the 3rd, 6th and 9th send, about three seconds in all.
				for (int i = 1; i < 10; i++) {
					IDFLog.d(TAG, "[Stop Miracast] ---> " + playUrlStr);
					mWfdApUdp.sendCommand(cmd);
					if(i%3==0){
						Thread.sleep(1000);
					}
				}
			}else {
				IDFLog.d(TAG, "mWfdApUdp is null");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
