package stb;

import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.easycontrol.mirroring.MirroringCommand;
import com.galtedex.easycontrol.mirroring.entity.StartMirroringEntity;
import com.galtedex.easycontrol.mirroring.entity.StopMirroringEntity;
import com.galtedex.easycontrol.screenmirror.ScreenCommand;
import com.galtedex.easycontrol.screenmirror.entity.HandshakeScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StartScreenEntity;
import com.galtedex.easycontrol.screenmirror.entity.StopScreenEntity;
import com.galtedex.mes.common.security.Irreversible.SHA1;
import com.galtedex.mes.common.util.XMLContentUtil;
import com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;
import com.galtedex.protocol.util.IDFConfig;
import com.galtedex.util.IDFSerializable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the set-top box that the phone links to (a device, not rebuilt here). It listens
 * on loopback only: the phone's discovery on one UDP port (9001) and its commands on another
 * (10052), each answered to the packet's source in the envelope that IDFProtocolData writes
 * ({"Param":"<json>","Cmd":n,"Type":1,"Timestamp":ms}). It keeps its own play state (resource,
 * player state, progress, volume) so that STATUS, CONTROL and PULL answer from earlier commands.
 * On the easybus port (12170) it answers the screen-mirror handshake, start and stop with success.
 * On the Miracast access-point port (6512) it mirrors the phone's RTSP stream from startmirroring
 * until stopmirroring, and answers both with success.
 * With joinMes it also logs in at the MES server stand-in as the box JID and answers the same
 * envelopes that arrive there as "control" messages with "controlResp".
 *
 * Command line: java -cp ... stb.SetTopBoxPeer [--config PATH]... [--mes PORT] writes, for each
 * PATH, the app's IDFConfig with every host it names set to 127.0.0.1, joins the MES server on
 * 127.0.0.1:PORT as 12345@mes.example/STB, then serves until killed.
 */
public class SetTopBoxPeer {

	public static final int DISCOVERY_PORT = 9001;
	public static final int COMMAND_PORT = 10052;

	private static final int OK = 100, FAILED = 101;
	private static final int PLAYING = 1, PAUSED = 2, STOPPED = 3, COMPLETE = 4;

	private final String deviceId;
	private final DatagramSocket discovery;
	private final DatagramSocket command;
	private final DatagramSocket screen;
	private final DatagramSocket miracast;
	private DatagramSocket mes = null;

	private JsonObject resource = null;
	private int playerState = STOPPED;
	private long progressMs = 0;
	private long playingSince = 0;
	private int volume = 50;
	private String mirroring = null;

	public SetTopBoxPeer(String deviceId, int discoveryPort, int commandPort) throws SocketException {
		this.deviceId = deviceId;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		discovery = new DatagramSocket(new InetSocketAddress(loopback, discoveryPort));
		command = new DatagramSocket(new InetSocketAddress(loopback, commandPort));
		screen = new DatagramSocket(new InetSocketAddress(loopback, EasyConstants.REMOTE_PORT));
		miracast = new DatagramSocket(new InetSocketAddress(loopback, EasyConstants.REMOTE_PORT_MIRACAST_AP));
	}

	public static void main(String[] args) throws Exception {
		SetTopBoxPeer box = new SetTopBoxPeer("00:11:22:33:44:55", DISCOVERY_PORT, COMMAND_PORT);
		box.start();
		for (int i = 0; i + 1 < args.length; i += 2) {
			if ("--config".equals(args[i])) {
				IDFSerializable.writeObject(loopbackConfig(), args[i + 1]);
			} else if ("--mes".equals(args[i])) {
				box.joinMes(Integer.parseInt(args[i + 1]), "12345@mes.example/STB", "123456");
			}
		}
		System.out.println("set-top box stand-in on 127.0.0.1:" + DISCOVERY_PORT + " and :" + COMMAND_PORT);
		Thread.currentThread().join();
	}

	/** The app's default config with the box, XMPP and MES hosts on this machine. */
	public static IDFConfig loopbackConfig() {
		IDFConfig config = new IDFConfig();
		config.setUdpBroadCastHost("127.0.0.1");
		config.setXmppServerHost("127.0.0.1");
		config.setMesUserIp("127.0.0.1");
		config.setMesScanOnlineFriendsAddr("http://127.0.0.1:7070");
		return config;
	}

	public void start() {
		serve(discovery);
		serve(command);
		serve(screen);
		serve(miracast);
	}

	public void close() {
		discovery.close();
		command.close();
		screen.close();
		miracast.close();
		if (mes != null) {
			mes.close();
		}
	}

	/**
	 * Logs in at the MES server on 127.0.0.1:serverPort as jid, and answers the control messages
	 * that it relays.
	 */
	public void joinMes(final int serverPort, final String jid, String password) throws Exception {
		mes = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		final InetSocketAddress server = new InetSocketAddress(InetAddress.getLoopbackAddress(), serverPort);
		final String login = "{\"password\":\"" + SHA1.sha1(password.getBytes()) + "\"}";
		sendMes(server, jid, "mes@mes.example", "login", login);
		mes.setSoTimeout(60000);
		Thread t = new Thread("stb:mes") {
			public void run() {
				byte[] buf = new byte[8192];
				while (!mes.isClosed()) {
					try {
						DatagramPacket in = new DatagramPacket(buf, buf.length);
						mes.receive(in);
						InternalXMLParser msg = new InternalXMLParser();
						msg.parseXML(new String(in.getData(), 0, in.getLength(), "UTF-8"));
						if ("control".equals(msg.getType())) {
							sendMes(server, jid, msg.getFrom(), "controlResp", answer(msg.getBody()));
						}
					} catch (SocketTimeoutException e) {
						try { // a quiet minute: log in again, which keeps the session alive
							sendMes(server, jid, "mes@mes.example", "login", login);
						} catch (Exception closed) {
						}
					} catch (Exception e) {
						// closed, or a message that does not parse: no answer
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private void sendMes(InetSocketAddress server, String from, String to, String type, String body) throws Exception {
		String xml = new InternalXMLBuilder().buildXML("STB" + System.nanoTime(), from, to, type,
				XMLContentUtil.transform(body));
		byte[] data = xml.getBytes("UTF-8");
		mes.send(new DatagramPacket(data, data.length, server));
	}

	private void serve(final DatagramSocket socket) {
		Thread t = new Thread("stb:" + socket.getLocalPort()) {
			public void run() {
				byte[] buf = new byte[4096];
				while (!socket.isClosed()) {
					try {
						DatagramPacket in = new DatagramPacket(buf, buf.length);
						socket.receive(in);
						byte[] packet = java.util.Arrays.copyOf(in.getData(), in.getLength());
						byte[] out = socket == screen ? answerScreen(packet) : socket == miracast ? answerMirroring(packet)
								: answer(new String(packet, "UTF-8")).getBytes("UTF-8");
						if (out != null) {
							socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
						}
					} catch (Exception e) {
						// closed, or a packet that is no envelope: no answer
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** The reply envelope to one request envelope; throws for one that does not parse. */
	synchronized String answer(String request) {
		JsonObject envelope = JsonParser.parseString(request).getAsJsonObject();
		int cmd = envelope.get("Cmd").getAsInt();
		String paramText = envelope.has("Param") ? envelope.get("Param").getAsString() : "";
		JsonObject param = paramText.isEmpty() ? new JsonObject() : JsonParser.parseString(paramText).getAsJsonObject();
		JsonObject reply;
		switch (cmd) {
		case 100: // CONNECT: who this box is
			reply = new JsonObject();
			reply.addProperty("Version", 2.0);
			reply.addProperty("DeviceID", deviceId);
			reply.addProperty("TerminalType", 6);
			reply.addProperty("DeviceName", "Set-top box stand-in");
			reply.addProperty("KeyCodeType", 2);
			break;
		case 101: // PLAY
			if (!param.has("ResourceInfo")) {
				reply = status(FAILED, "no ResourceInfo");
				break;
			}
			resource = param.getAsJsonObject("ResourceInfo");
			playerState = STOPPED;
			progressMs = resource.has("timeCode") ? resource.get("timeCode").getAsLong() * 1000 : 0;
			play(PLAYING);
			reply = state();
			break;
		case 102: // PULL: hand the playing resource back to the phone and stop
			reply = resource == null ? status(FAILED, "nothing playing") : state();
			resource = null;
			play(STOPPED);
			break;
		case 103: // STATUS
			reply = resource == null ? status(FAILED, "nothing playing") : state();
			break;
		case 104: // CONTROL
			reply = control(param);
			break;
		case 105: // KEYCODE
			reply = status(OK, "key");
			if (param.has("KeyCode")) {
				reply.add("KeyCode", param.get("KeyCode"));
			}
			break;
		case 106: // HEARTBEAT
			reply = status(OK, "alive");
			break;
		default:
			reply = status(FAILED, "unknown command");
		}
		JsonObject out = new JsonObject();
		out.addProperty("Param", reply.toString());
		out.addProperty("Cmd", cmd);
		out.addProperty("Type", 1);
		out.addProperty("Timestamp", System.currentTimeMillis());
		return out.toString();
	}

	/** The easybus reply to a screen-mirror packet; null for another packet. */
	byte[] answerScreen(byte[] packet) throws Exception {
		ScreenCommand request = new ScreenCommand();
		request.dataFromBytes(request.getMsgDataBytes(packet));
		String action = request.getAction();
		ScreenCommand reply;
		if ("handshake".equals(action)) {
			HandshakeScreenEntity asked = request.getHandshakeScreenEntity();
			HandshakeScreenEntity answer = new HandshakeScreenEntity("success",
					EasyConstants.PLAY_HTTP + "//127.0.0.1:" + asked.getPort(), "h.264", "aac", asked.getProtocol(),
					asked.getTransferMode(), asked.getStreamFormat(), asked.getResolution(), asked.getVideoBitrate());
			answer.setPort(asked.getPort());
			answer.setDisplayMetric("1280*720");
			answer.setVersion(asked.getVersion());
			reply = new ScreenCommand(action, true, answer);
		} else if ("start".equals(action)) {
			reply = new ScreenCommand(action, true, new StartScreenEntity("success"));
		} else if ("stop".equals(action)) {
			reply = new ScreenCommand(action, true, new StopScreenEntity("success", null));
		} else {
			return null;
		}
		return reply.toBytes();
	}

	/** The easybus reply to a Miracast packet; null for another packet. */
	synchronized byte[] answerMirroring(byte[] packet) throws Exception {
		MirroringCommand request = new MirroringCommand();
		request.dataFromBytes(request.getMsgDataBytes(packet));
		if ("startmirroring".equals(request.getAction())) {
			mirroring = request.getStartMirroringEntity().getPlayUrl();
			return new MirroringCommand("startmirroring", true, new StartMirroringEntity("success")).toBytes();
		} else if ("stopmirroring".equals(request.getAction())) {
			mirroring = null;
			return new MirroringCommand("stopmirroring", true, new StopMirroringEntity("success")).toBytes();
		}
		return null;
	}

	/** The phone's stream that the box mirrors now, or null. */
	public synchronized String mirroring() {
		return mirroring;
	}

	private JsonObject control(JsonObject param) {
		if (resource == null) {
			return status(FAILED, "nothing playing");
		}
		int type = param.has("ControlType") ? param.get("ControlType").getAsInt() : 0;
		if (type == 1) {
			play(PAUSED);
		} else if (type == 2) {
			play(PLAYING);
		} else if (type == 3) {
			play(STOPPED);
		} else if ((type == 4 || type == 5) && param.has("Progress")) {
			advance();
			progressMs = param.get("Progress").getAsLong() * 1000;
		} else if (type == 6 && param.has("Volume")) {
			volume = param.get("Volume").getAsInt();
		} else {
			return status(FAILED, "unknown control");
		}
		return state();
	}

	/** Changes the player state, keeping the progress reached so far. */
	private void play(int state) {
		advance();
		playerState = state;
	}

	/** Counts the progress on while playing; playback completes at the duration (seconds). */
	private void advance() {
		long now = System.currentTimeMillis();
		if (playerState == PLAYING) {
			progressMs += now - playingSince;
			long duration = resource != null && resource.has("duration") ? resource.get("duration").getAsLong() * 1000 : 0;
			if (duration > 0 && progressMs >= duration) {
				progressMs = duration;
				playerState = COMPLETE;
			}
		}
		playingSince = now;
	}

	private JsonObject state() {
		JsonObject reply = status(OK, "ok");
		advance();
		int at = (int) (progressMs / 1000);
		if (resource != null) {
			JsonObject info = resource.deepCopy();
			info.addProperty("timeCode", at);
			reply.add("ResourceInfo", info);
		}
		reply.addProperty("PlayerState", playerState);
		reply.addProperty("Volume", volume);
		reply.addProperty("Progress", at);
		return reply;
	}

	private static JsonObject status(int code, String description) {
		JsonObject status = new JsonObject();
		status.addProperty("ReturnCode", code);
		status.addProperty("Description", description);
		JsonObject reply = new JsonObject();
		reply.add("Status", status);
		return reply;
	}
}
