/*
 * Checks how the toutoukan receiver reacts when Wi-Fi is turned off while mirroring. The test sets
 * the started flag, chooses a loopback box and binds a UDP socket at REMOTE_PORT_MIRACAST_AP. It
 * then sends a Wi-Fi-disabled broadcast through the application, so the receiver declared in the
 * manifest handles it. After that, the flag must read false, and one datagram must decode as a
 * MirroringCommand stopping an rtsp play URL. The socket is closed in finally because the class
 * has no tearDown.
 */
package com.galtedex.multiscreen.multiscreen.toutoukan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.easycontrol.mirroring.MirroringCommand;
import com.galtedex.multiscreen.Box;
import com.galtedex.multiscreen.devicelist.DeviceManager;
import com.galtedex.multiscreen.devicelist.device.Device;
import com.galtedex.multiscreen.devicelist.mdnsdevice.MdnsDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The toutoukan receiver (declared in the manifest): Wi-Fi turning off while mirroring tells the
 * chosen box to stop mirroring and clears the started flag.
 */
@RunWith(RobolectricTestRunner.class)
public class ToutoukanBroadcastTest {

	@BeforeClass
	public static void loopbackConfig() throws Exception {
		Box.config();
	}

	@Test
	public void wifiOffWhileMirroringStopsTheMirroringOnTheBox() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is already stored when the receiver reads it.
		app.getSharedPreferences("ttk_status", Context.MODE_PRIVATE).edit().putBoolean("ttk_start", true).commit();
		DeviceManager.newInstance().setMdnsList(new ArrayList<MdnsDevice>(
				Collections.singletonList(new MdnsDevice("TV", "127.0.0.1", Box.MAC))));
		DeviceManager.newInstance().setChoiceDevice(new Device("TV", "127.0.0.1", Box.MAC));
		// Bound before the broadcast, because a UDP packet sent to an unbound port would be lost.
		DatagramSocket miracastAp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				EasyConstants.REMOTE_PORT_MIRACAST_AP));
		try {
			miracastAp.setSoTimeout(3000);
			app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
					.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
			// The idle delivers the broadcast to the receiver on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			// The default of true means the assertion passes only if the receiver really wrote
			// false.
			assertFalse(app.getSharedPreferences("ttk_status", Context.MODE_PRIVATE).getBoolean("ttk_start", true));

			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			// Blocks for up to 3 s waiting for the stop command.
			miracastAp.receive(packet);
			MirroringCommand stop = new MirroringCommand();
			// getMsgDataBytes takes the message data out of the buffer, and dataFromBytes parses
			// it into action and entity.
			stop.dataFromBytes(stop.getMsgDataBytes(packet.getData()));
			assertEquals("stopmirroring", stop.getAction());
			assertTrue(stop.getStopMirroringEntity().getPlayUrl().startsWith("rtsp://"));
		} finally {
			miracastAp.close();
		}
	}
}
