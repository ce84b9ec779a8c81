/*
 * Tests Client's discovery, connection and command exchange against a SetTopBoxPeer on loopback,
 * and in one test through an MESServer. Each test writes a fresh config file from loopbackConfig,
 * starts the peer on the discovery and command ports and resets Client's current device. It also
 * installs listeners that turn callbacks into strings on one queue: "end" when a search ends,
 * "<cmd> <data>" for each reply and "timeout <cmd>" for each timeout. search and reply take events
 * off the queue in arrival order, so each test reads them in the same order the link produces
 * them.
 */
package com.galtedex.protocol.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.ConnectionStatus;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.protocol.util.IDFError;
import com.galtedex.util.IDFSerializable;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stb.SetTopBoxPeer;
import stub.mes.MESServer;

/**
 * The phone-to-box link through Client, against the set-top box stand-in (and the MES server
 * stand-in) on loopback. The app's config (written where IDFConfig.configPath points) names
 * 127.0.0.1 for every host. Client is one per process: each test starts with no current device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClientTest {

	private static final String BOX = "00:11:22:33:44:55";

	/**
	 * Filled from Client's threads and drained by the test thread with bounded polls, so a missing
	 * event fails the test instead of hanging it.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	private SetTopBoxPeer box;

	@Before
	public void setUp() throws Exception {
		File config = File.createTempFile("config", ".data");
		config.deleteOnExit();
		// The path is set before the file is written, so Client reads this test's file.
		IDFConfig.configPath = config.getPath();
		IDFSerializable.writeObject(SetTopBoxPeer.loopbackConfig(), IDFConfig.configPath);
		box = new SetTopBoxPeer(BOX, SetTopBoxPeer.DISCOVERY_PORT, SetTopBoxPeer.COMMAND_PORT);
		box.start();
		Client client = Client.getInstance();
		// Client is a single instance per process, so a device connected by the previous test is
		// dropped here.
		client.getDeviceListManager().setCurrentDevice(null);
		client.setOnDeviceSearchListener(new OnDeviceSearchListener() {
			public void onDeviceOnline(IDFDevice device) {
			}

			public void onSearchStart() {
			}

			public void onSearchEnd() {
				events.add("end");
			}
		});
		client.setClientRequestListener(new ClientRequestListener() {
			public void onSendData(IDFDevice device, String data, Cmd cmd) {
				// data is the reply's JSON text; reply() strips the "<cmd> " prefix again.
				events.add(cmd + " " + data);
			}

			public void onTimeOut(Cmd cmd) {
				events.add("timeout " + cmd);
			}

			public void onConnectError(IDFDevice remote, IDFError error) {
			}
		});
	}

	@After
	public void tearDown() {
		box.close();
	}

	private void search(int timeOut) throws Exception {
		search(Client.getConfig(), timeOut);
	}

	/** As Functions.initProtocl calls it: set the config, then search with auto-connect. */
	private void search(IDFConfig config, int timeOut) throws Exception {
		Client.setConfig(config);
		// Waits until DeviceListManager holds this very config object, in case setConfig applies
		// it later; there is no limit on this wait.
		while (DeviceListManager.mConfig != config) {
			Thread.sleep(10);
		}
		Client.getInstance().searchDeviceWithTimeout(timeOut, true);
		// The next event must be "end", arriving within timeOut plus 2000 ms; a reply or timeout
		// still queued ahead of it fails the test.
		assertEquals("end", events.poll(timeOut + 2000, TimeUnit.MILLISECONDS));
	}

	private JSONObject reply(Cmd cmd) throws Exception {
		String event = (String) events.poll(3, TimeUnit.SECONDS);
		assertNotNull("no reply to " + cmd, event);
		assertTrue(event, event.startsWith(cmd + " "));
		// For "KEYCODE {...}" the cut starts at the length of "KEYCODE" plus one for the space,
		// leaving the JSON.
		return new JSONObject(event.substring(cmd.toString().length() + 1));
	}

	@Test
	public void findsAndConnectsTheBox() throws Exception {
		search(1000);
		IDFDevice device = Client.getInstance().getDeviceList().get(0);
		assertEquals(BOX, device.getDeviceID());
		assertEquals("127.0.0.1", device.getHost());
		assertEquals(ConnectionStatus.CONNECTED, device.getConnectionStatus());
		assertTrue(Client.getInstance().isConnected());
	}

	@Test
	public void keyAndPlayReachTheBoxAndTheirRepliesComeBack() throws Exception {
		search(1000);
		Map<String, Object> key = new HashMap<String, Object>();
		key.put("KeyCode", 23);
		Client.getInstance().sendData(key, Cmd.KEYCODE, 3000);
		JSONObject keyReply = reply(Cmd.KEYCODE);
		// The peer answers with ReturnCode 100 in Status and echoes key code 23.
		assertEquals(100, keyReply.getJSONObject("Status").getInt("ReturnCode"));
		assertEquals(23, keyReply.getInt("KeyCode"));

		Map<String, Object> resource = new HashMap<String, Object>();
		resource.put("resourceCode", "r1");
		resource.put("duration", 600);
		Map<String, Object> play = new HashMap<String, Object>();
		play.put("ResourceInfo", resource);
		Client.getInstance().sendData(play, Cmd.PLAY, 3000);
		assertEquals(1, reply(Cmd.PLAY).getInt("PlayerState"));

		// Requests one STATUS without repeats, and the peer reports the state left by the PLAY
		// above: player state 1 with resource r1.
		Client.getInstance().syncStatusWithRepeats(false, 0, 3000);
		JSONObject status = reply(Cmd.STATUS);
		assertEquals(1, status.getInt("PlayerState"));
		assertEquals("r1", status.getJSONObject("ResourceInfo").getString("resourceCode"));
	}

	@Test
	public void overMesAsInitProtoclSetsItUp() throws Exception {
		MESServer server = new MESServer(9999).start();
		try {
			box.joinMes(9999, "12345@mes.example/STB", "123456");
			// Spins, with no limit, until the MES server has seen the peer, so the search below
			// has a box to find.
			while (server.lastSeen("12345@mes.example/STB") == null) {
				Thread.sleep(10);
			}
			IDFConfig config = Client.getConfig();
			// UDP is switched off, so the device can only be found and reached through MES.
			config.setUdpEnabled(false);
			config.setMesEnabled(true);
			config.setMesClientUserName("mesuser");
			config.setMesClientPassword("123456");
			config.setBindDeviceNo("12345");
			config.setTtl(60000);
			search(config, 8000);
			assertEquals(ConnectionStatus.CONNECTED, Client.getInstance().getCurrentDevice().getConnectionStatus());

			// The key code 4 travels over MES and comes back echoed.
			Client.getInstance().sendData(Collections.<String, Object>singletonMap("KeyCode", 4), Cmd.KEYCODE, 3000);
			assertEquals(4, reply(Cmd.KEYCODE).getInt("KeyCode"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void noBoxOrAMalformedReplyEndsInTimeouts() throws Exception {
		search(1000);
		// After the first search connects, the peer is closed, so the 500 ms search ends with an
		// empty list.
		box.close();
		search(500);
		assertTrue(Client.getInstance().getDeviceList().isEmpty());

		// A bare socket now holds the command port, so it receives the STATUS request in the
		// peer's place.
		DatagramSocket garbage = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				SetTopBoxPeer.COMMAND_PORT));
		garbage.setSoTimeout(5000);
		try {
			Client.getInstance().sendData(null, Cmd.STATUS, 500);
			DatagramPacket request = new DatagramPacket(new byte[2048], 2048);
			garbage.receive(request);
			byte[] junk = "{not an envelope".getBytes();
			// The junk is sent back to the request's source address; Client cannot parse it, so
			// after 500 ms only a STATUS timeout is queued.
			garbage.send(new DatagramPacket(junk, junk.length, request.getSocketAddress()));
			assertEquals("timeout " + Cmd.STATUS, events.poll(3, TimeUnit.SECONDS));
		} finally {
			garbage.close();
		}
	}
}
