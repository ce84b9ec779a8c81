package com.galtedex.multiscreen;

import com.galtedex.protocol.core.Client;
import com.galtedex.protocol.core.DeviceListManager;
import com.galtedex.protocol.core.IDFDevice;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.util.IDFSerializable;

import java.io.File;
import java.lang.reflect.Method;
import java.net.DatagramSocket;

import stb.SetTopBoxPeer;

/**
 * The set-top box stand-in for the multiscreen tests: on loopback, on free ports that the app's
 * link config (a temporary file, written before the app makes Client at its start) names.
 */
public class Box {
	public static final String MAC = "00:11:22:33:44:55";
	private static int discoveryPort, commandPort;

	/** Call from @BeforeClass: before the app starts. */
	public static void config() throws Exception {
		discoveryPort = freePort();
		commandPort = freePort();
		IDFConfig config = SetTopBoxPeer.loopbackConfig();
		config.setUdpBroadCastPort(discoveryPort);
		config.setUdpServPort(commandPort);
		config.setUdpClientPort(freePort());
		File file = File.createTempFile("config", ".data");
		file.deleteOnExit();
		IDFConfig.configPath = file.getPath();
		IDFSerializable.writeObject(config, IDFConfig.configPath);
	}

	/** A running box; Client (one per process) is left with no current device. */
	public static SetTopBoxPeer start() throws Exception {
		SetTopBoxPeer box = new SetTopBoxPeer(MAC, discoveryPort, commandPort);
		box.start();
		Method set = DeviceListManager.class.getDeclaredMethod("setCurrentDevice", IDFDevice.class);
		set.setAccessible(true);
		set.invoke(Client.getInstance().getDeviceListManager(), (Object) null);
		return box;
	}

	private static int freePort() throws Exception {
		DatagramSocket socket = new DatagramSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
