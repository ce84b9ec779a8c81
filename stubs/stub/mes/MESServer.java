/*
 * Stand-in for the MES message server, an outside server that can't be had here. A small loopback
 * UDP server speaking the SDK's wire format (one <msg> document per datagram, see
 * com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder): it answers login, regist,
 * logout, heart and queryStatusBatch, and relays every other message (control, controlResp, user
 * chat ...) to the address last seen for its "to" JID, e.g. a set-top box logged in as
 * 12345@mes.example/STB. Accounts: mesuser and 12345, password SHA-1 of "123456"; regist adds more.
 * Run: java -cp ... stub.mes.MESServer [port] (default 9999, the app's mesUserPORT).
 */
package stub.mes;

import com.galtedex.mes.androidsdk.util.ParserJID;
import com.galtedex.mes.common.json.JSONValue;
import com.galtedex.mes.common.security.Irreversible.SHA1;
import com.galtedex.mes.common.util.DateUtil;
import com.galtedex.mes.common.util.XMLContentUtil;
import com.galtedex.mes.common.xml.LoginReturnInfo;
import com.galtedex.mes.common.xml.ReturnInfo;
import com.galtedex.mes.common.xml.builder.internal.ReceiveRespXMLBuilder;
import com.galtedex.mes.common.xml.parser.XMLParserException;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MESServer implements Runnable {

	/** a session without login or heart for this long is offline (three heartbeat intervals) */
	private static final long SESSION_TTL = 180000L;

	private final DatagramSocket socket;
	/** login code -> SHA-1 hex of the password */
	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	/** full JID -> address its last datagram came from */
	private final Map<String, InetSocketAddress> sessions = new ConcurrentHashMap<String, InetSocketAddress>();
	/** full JID -> time of its last login or heart */
	private final Map<String, Long> lastSeen = new ConcurrentHashMap<String, Long>();

	/** port 0 picks a free one */
	public MESServer(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		String password = SHA1.sha1("123456".getBytes(StandardCharsets.UTF_8));
		accounts.put("mesuser", password);
		accounts.put("12345", password);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public MESServer start() {
		Thread thread = new Thread(this, "MESServer");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void stop() {
		socket.close();
	}

	/** time of the JID's last login or heart, null if never */
	public Long lastSeen(String jid) {
		return lastSeen.get(jid);
	}

	public void run() {
		byte[] buffer = new byte[8192];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(packet);
				handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8),
						(InetSocketAddress) packet.getSocketAddress());
			} catch (Exception e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handle(String xml, InetSocketAddress source) throws IOException {
		InternalXMLParser msg = new InternalXMLParser();
		try {
			msg.parseXML(xml);
		} catch (XMLParserException e) {
			return;
		}
		String from = msg.getFrom();
		String type = String.valueOf(msg.getType());
		String loginCode = new ParserJID(from).getLoginCode();
		Object json = JSONValue.parse(msg.getBody());
		Map<?, ?> body = json instanceof Map ? (Map<?, ?>) json : new HashMap<Object, Object>();
		long now = System.currentTimeMillis();
		if (type.equals("login")) {
			String password = accounts.get(loginCode);
			LoginReturnInfo info = new LoginReturnInfo();
			info.setResult(password == null ? "3" : password.equals(body.get("password")) ? "1" : "4");
			if ("1".equals(info.getResult())) {
				sessions.put(from, source);
				lastSeen.put(from, now);
				info.setLoginTime(DateUtil.dateToStr(new Date(now), "yyyy-MM-dd HH:mm:ss"));
				info.setHeartbeatTime("60");
				info.setOfflineMsg("0");
				info.setRecords("0");
			}
			reply(msg, source, "loginResp", info.toJSON());
		} else if (type.equals("regist")) {
			ReturnInfo info = new ReturnInfo();
			Object password = body.get("password");
			info.setResult(password == null ? "0" : accounts.putIfAbsent(loginCode, password.toString()) == null ? "1" : "2");
			reply(msg, source, "registResp", info.toJSON());
		} else if (type.equals("logout")) {
			sessions.remove(from);
			lastSeen.remove(from);
		} else if (type.equals("heart")) {
			if (isOnline(from)) {
				sessions.put(from, source);
				lastSeen.put(from, now);
			}
		} else if (type.equals("queryStatusBatch")) {
			List<String> codes = Arrays.asList(String.valueOf(body.get("loginCodes")).split(","));
			List<String> status = new ArrayList<String>();
			for (Map.Entry<String, InetSocketAddress> session : sessions.entrySet()) {
				if (codes.contains(new ParserJID(session.getKey()).getLoginCode()) && isOnline(session.getKey())) {
					InetSocketAddress address = session.getValue();
					status.add(session.getKey() + "|" + address.getAddress().getHostAddress() + "," + address.getPort());
				}
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("result", "1");
			result.put("status", status);
			reply(msg, source, "queryStatusBatchResp", JSONValue.toJSONString(result));
		} else if (isOnline(from) && isOnline(msg.getTo())) {
			send(sessions.get(msg.getTo()), msg.getId(), from, msg.getTo(), type, msg.getBody());
		}
	}

	private boolean isOnline(String jid) {
		Long seen = jid == null ? null : lastSeen.get(jid);
		return seen != null && System.currentTimeMillis() - seen < SESSION_TTL;
	}

	private void reply(InternalXMLParser request, InetSocketAddress source, String type, String body) throws IOException {
		send(source, request.getId(), "mes@" + new ParserJID(request.getFrom()).getDomain(), request.getFrom(), type, body);
	}

	private void send(InetSocketAddress address, String id, String from, String to, String type, String body) throws IOException {
		String now = DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");
		String xml = new ReceiveRespXMLBuilder(now).buildXML(id, from, to, type, XMLContentUtil.transform(body));
		byte[] data = xml.getBytes(StandardCharsets.UTF_8);
		socket.send(new DatagramPacket(data, data.length, address));
	}

	public static void main(String[] args) throws IOException {
		MESServer server = new MESServer(args.length > 0 ? Integer.parseInt(args[0]) : 9999);
		System.out.println("MES stand-in on 127.0.0.1:" + server.getPort());
		server.run();
	}
}
