/*
 * Runs the MES SDK against a local MESServer over UDP on loopback, with a DatagramSocket acting as
 * the set-top box. One server, one User and one listener are set up for the whole class, because
 * the SDK's parts are singletons, so tests share login state and the received queue. Each test
 * that needs a session calls login, which logs out first; the listener feeds received, and next
 * takes messages from it by type. The box side builds and parses the same XML messages directly,
 * which lets a test check what crossed the wire.
 */
package com.galtedex.mes.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtedex.mes.androidsdk.mgr.LoginAndRegisterMgr;
import com.galtedex.mes.androidsdk.receive.ReceiveHandler;
import com.galtedex.mes.androidsdk.service.HeartbeatService;
import com.galtedex.mes.bean.OnlineUserInfo;
import com.galtedex.mes.common.security.Irreversible.SHA1;
import com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

import stub.mes.MESServer;

/** The SDK's UDP session against the MES stand-in. The SDK is made of singletons: one server port for the class. */
public class MESSessionTest {
	private static final String PHONE = "mesuser@mes.example/ANDROID";
	private static final String STB = "12345@mes.example/STB";
	/**
	 * The password goes out as the SHA-1 hex of the plain text, as login and the box's login body
	 * both expect.
	 */
	private static final String PASSWORD = SHA1.sha1("123456".getBytes());
	/**
	 * Filled by the listener for all tests; next discards messages of other types, so stale ones
	 * from earlier tests do not match.
	 */
	private static final BlockingQueue<InternalXMLParser> received = new LinkedBlockingQueue<InternalXMLParser>();
	private static MESServer server;
	private static User user;

	@BeforeClass
	public static void startSession() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reports to the User and to the
		// box.
		server = new MESServer(0).start();
		HeartbeatService.getInstance(10); // the shortest interval the SDK allows, instead of 60 s
		user = new User("127.0.0.1", server.getPort());
		// Registered once for the class; a second registration would put each message in the queue
		// twice.
		MessageListenerRegister.registListener(received::add);
	}

	private static void login() throws Exception {
		// Logging out first makes the wait below depend on this login, whatever state an earlier
		// test left.
		user.logout(PHONE);
		user.login(PHONE, PASSWORD);
		waitFor(() -> LoginAndRegisterMgr.getInstance().isLogin(), 5000);
	}

	@Test
	public void loginThenHeartbeatKeepsTheSessionAlive() throws Exception {
		login();
		long loggedIn = server.lastSeen(PHONE);
		// With the 10 s heartbeat, a 15 s wait allows one beat to move the server's last-seen time
		// past the login.
		waitFor(() -> server.lastSeen(PHONE) > loggedIn, 15000);
	}

	@Test
	public void statusQueryFindsTheBoxAndControlReplyReachesTheListener() throws Exception {
		login();
		// A 5 s timeout makes receiveAtBox fail with an exception instead of blocking for ever if
		// nothing arrives.
		DatagramSocket box = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		box.setSoTimeout(5000);
		sendFromBox(box, "login", "mes@mes.example", "{\"password\":\"" + PASSWORD + "\"}");
		assertEquals("loginResp", receiveAtBox(box).getType());

		new UsersChat().queryStatusBatch(PHONE, "{\"loginCodes\":\"12345\"}");
		OnlineUserInfo online = OnlineUserInfo.decoding(next("queryStatusBatchResp").getBody());
		// The server reports the box as its full address, then its IP and the port it sent from,
		// joined as shown.
		assertEquals(STB + "|127.0.0.1," + box.getLocalPort(), online.getStatus().get(0));

		// The title holds < and &, so the body must survive XML escaping on the way and arrive
		// unchanged.
		String command = "{\"Param\":\"{\\\"Title\\\":\\\"a<b & c\\\"}\",\"Cmd_2\":101,\"Type\":0,\"Timestamp\":1}";
		new MSInteractive().sendMSICmdMessage(PHONE, STB, command);
		InternalXMLParser control = receiveAtBox(box);
		assertEquals("control", control.getType());
		assertEquals(PHONE, control.getFrom());
		assertEquals(command, control.getBody());

		// The reply is the same command with Type changed from 0 to 1.
		String answer = command.replace("\"Type\":0", "\"Type\":1");
		sendFromBox(box, "controlResp", PHONE, answer);
		InternalXMLParser reply = next("controlResp");
		assertEquals(STB, reply.getFrom());
		assertEquals(answer, reply.getBody());
		box.close();
	}

	@Test
	public void noServerAnswerLeavesTheUserLoggedOut() throws Exception {
		int port = server.getPort();
		// With the server stopped, login gets no reply; the 1.5 s sleep gives the SDK time to
		// finish trying.
		server.stop();
		try {
			user.logout(PHONE);
			user.login(PHONE, PASSWORD);
			Thread.sleep(1500);
			assertFalse(LoginAndRegisterMgr.getInstance().isLogin());
		} finally {
			// Restarted on the same port because the singleton User still sends there, which later
			// tests need.
			server = new MESServer(port).start();
		}
	}

	@Test
	public void malformedReplyIsDroppedAndBadLoginBodyDoesNotLogIn() throws Exception {
		LoginAndRegisterMgr.getInstance().setLogin(false);
		// This message lacks its closing tag and the next one has a cut-off JSON body; neither may
		// log the user in, while the well-formed third one does.
		ReceiveHandler.getInstance().executeTask("<msg id=\"1\" type=\"loginResp\"><body>{\"result\":\"1\"</body>");
		ReceiveHandler.getInstance().executeTask("<msg id=\"2\" type=\"loginResp\"><body>{\"result\":</body></msg>");
		assertFalse(LoginAndRegisterMgr.getInstance().isLogin());
		ReceiveHandler.getInstance().executeTask("<msg id=\"3\" type=\"loginResp\"><body>{\"result\":1}</body></msg>");
		assertTrue(LoginAndRegisterMgr.getInstance().isLogin());
	}

	private static InternalXMLParser next(String type) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		InternalXMLParser msg;
		// Each poll waits only for the time left of the 5 s; once it is used up, poll returns null
		// and the loop ends.
		while ((msg = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (type.equals(msg.getType())) {
				return msg;
			}
		}
		throw new AssertionError("no " + type);
	}

	private static void sendFromBox(DatagramSocket box, String type, String to, String body) throws Exception {
		// & is escaped before <, so the & in each &lt; produced is not escaped a second time.
		String xml = new InternalXMLBuilder().buildXML("STB1^12345", STB, to, type, body.replace("&", "&amp;").replace("<", "&lt;"));
		byte[] data = xml.getBytes(StandardCharsets.UTF_8);
		box.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), server.getPort()));
	}

	private static InternalXMLParser receiveAtBox(DatagramSocket box) throws Exception {
		// 8192 bytes is the largest message the box accepts; a longer datagram would be cut short.
		DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
		box.receive(packet);
		InternalXMLParser msg = new InternalXMLParser();
		msg.parseXML(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
		return msg;
	}

	private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// Fails the test once the deadline passes, checking every 50 ms until then.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
