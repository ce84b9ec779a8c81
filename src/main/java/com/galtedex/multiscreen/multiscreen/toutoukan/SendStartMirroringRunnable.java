/*
 * Sends a UDP startmirroring command again and again to the device selected in DeviceManager,
 * asking it to play an RTSP stream served from this phone. It stops when another thread signals a
 * result or when the tries run out. Other threads control it through setMirroringCmdFlag, where
 * the value 2 stops further sends, and through setRunState. Both fields are volatile so run sees
 * those changes. When it gives up, it posts MSG_MIRRORING_TIMEOUT to the handler.
 */
package com.galtedex.multiscreen.multiscreen.toutoukan;

import android.os.Handler;

import com.galtedex.dvbott.util.NetTransportUtil;
import com.galtedex.easycontrol.mirroring.MirroringCommand;
import com.galtedex.easycontrol.mirroring.entity.StartMirroringEntity;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;
import com.galtedex.multiscreen.multiscreen.util.PropertyUtil;
import com.galtedex.multiscreen.multiscreen.util.WfdApUdp;
import com.galtedex.util.log.IDFLog;

public class SendStartMirroringRunnable implements Runnable {

	private volatile boolean isRuning = false;
	private static final String TAG = "SendStartMirroringRunnable";
	public static final int MSG_MIRRORING_TIMEOUT = 21002;
	public static final int MIRACAST_TIMEOUT = 5000;
	/**
	 * Each round sends the command ONCE_SEND_COUNT times and then waits MIRACAST_TIMEOUT ms. At
	 * most MAX_NUMBER rounds run, so a device that never answers gets 30 packets over about 15
	 * seconds.
	 */
	private static final int ONCE_SEND_COUNT = 10;
	private static final int MAX_NUMBER = 3;
	private volatile int mirroringCmdFlag = 0;
	private String playUrl;
	private WfdApUdp wfdApUdp = null;
	private Handler mHandler;

	public SendStartMirroringRunnable(Handler handler) {
		this.mHandler = handler;
		isRuning = false;
		wfdApUdp = null;
	}

	public void release() {
		// Exceptions from disconnect are ignored; nulling the client makes the next run build a
		// new one for whichever device is selected then.
		if (wfdApUdp != null) {
			try {
				wfdApUdp.udpClient.disconnect();
			} catch (Exception e) {
			}
			wfdApUdp = null;
		}
	}

	@Override
	public void run() {
		int sendCount = 0;

		int rstpPort = 0;
		// On Broadcom, 8554 is the control port MiracastService sets on its WFD service. With
		// neither property the port stays 0.
		if (PropertyUtil.isExistProp("marvell")) {
			// Android Marvell
			rstpPort = 6512;
		} else if (PropertyUtil.isExistProp("broadcom")) {
			// Android Broadcom
			rstpPort = 8554;
		} else {
			IDFLog.d(TAG, "unknown model...");
		}

		// run forces the flag to true, so setRunState(false) called before run starts has no
		// effect. A call during the loop ends it at the next loop check, which can be up to 5
		// seconds away while the thread sleeps.
		if (!isRuning) {
			isRuning = true;
		}
		while (isRuning) {
			IDFLog.d(TAG, "while isRuning..." + isRuning);
			try {
				if (sendCount < MAX_NUMBER
						&& (2 != mirroringCmdFlag)) {
					if (wfdApUdp == null) {
						MdnsDevice mdnsDevice = DeviceManager.newInstance()
								.getMdnsDevice();
						if (mdnsDevice != null) {
							wfdApUdp = new WfdApUdp(mdnsDevice.getIp());
							IDFLog.d(TAG, "[MIRACAST] IP ---> "
									+ mdnsDevice.getIp());
						}
					}
					if (wfdApUdp != null) {
						playUrl = "rtsp://" + NetTransportUtil.getIpAdress()
								+ ":" + rstpPort;
						StartMirroringEntity startMirroringEntity = new StartMirroringEntity(
								playUrl, "wfd_ap");
						MirroringCommand mirroringCommand = new MirroringCommand(
								"startmirroring", false, startMirroringEntity);
						if (2 != mirroringCmdFlag) {

							for (int i = 0; i < ONCE_SEND_COUNT; i++) {
								wfdApUdp.sendCommand(mirroringCommand);
								IDFLog.d(TAG,
										"connectWifiDisplay -> "
												+ new String(mirroringCommand
														.dataToBytes()));

							}

						} else {
							IDFLog.d(TAG, "mirroringCmdFlag "
									+ mirroringCmdFlag);
						}
						Thread.sleep(MIRACAST_TIMEOUT);
						sendCount++;
					} else {
						// With no selected device the loop stops at once, but it still reports a
						// timeout after 5 seconds.
						mHandler.sendEmptyMessageDelayed(MSG_MIRRORING_TIMEOUT,
								MIRACAST_TIMEOUT);
						IDFLog.d(TAG,
								"cann't sendStartMirroringMsg,because wfdApUdp is null\u3001mdnsDevice is null");
						isRuning = false;
						break;
					}

				} else {
					// Reached after three rounds or once the flag is 2; the same delayed timeout
					// message is posted in both cases.
					IDFLog.e(TAG, "sendCount > 3 mirroringCmdFlag="
							+ mirroringCmdFlag);
					isRuning = false;
					IDFLog.d(TAG, "[SendStartMirroringRunnable] set timeout...");
					mHandler.sendEmptyMessageDelayed(MSG_MIRRORING_TIMEOUT,
							MIRACAST_TIMEOUT);
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// An exception counts as a round, so repeated failures still end the loop after
				// three.
				sendCount++;
			}
		}
	}

	public void setRunState(boolean isRun) {
		this.isRuning = isRun;
	}

	public boolean getRunState() {
		return isRuning;
	}

	public void setMirroringCmdFlag(int flag) {
		IDFLog.d(TAG, "[setMirroringCmdFlag] flag = " + flag);
		mirroringCmdFlag = flag;
	}

	public int getMirroringCmdFlag() {
		IDFLog.d(TAG, "[setMirroringCmdFlag] flag = " + mirroringCmdFlag);
		return mirroringCmdFlag;
	}
}
