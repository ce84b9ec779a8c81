package com.galtedex.multiscreen.multiscreen.util;

import com.galtedex.easybus.transport.udp.EasybusUdp;
import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.easycontrol.mirroring.MirroringCommand;

/**
 * Sends toutoukan (Wi-Fi Display) mirroring commands to a box's Miracast access-point port.
 */
public class WfdApUdp {
	public EasybusUdp udpClient;

	public WfdApUdp(String ip) {
		udpClient = new EasybusUdp(ip, EasyConstants.REMOTE_PORT_MIRACAST_AP);
	}

	public void sendCommand(MirroringCommand command) throws Exception {
		udpClient.connect();
		udpClient.send(command);
	}
}
