/*
 * Describes a box found by mDNS and sends it remote-control keys. Every instance returns the same
 * static KeyAdapter, whose single worker thread runs the sends one at a time in submission order.
 * Each send opens an EasybusUdp link to the box's ip on EasyConstants.REMOTE_PORT, sends a
 * KeyCommand and disconnects. KeyCommand turns a key code into the easybus text payload and parses
 * it back.
 */
package com.galtedex.multiscreen.devicelist.mdnsdevice;

import com.galtedex.easybus.message.AbstractEasybusCommand;
import com.galtedex.easybus.transport.udp.EasybusUdp;
import com.galtedex.easybus.util.EasyConstants;
import com.galtedex.easybus.util.EasyEventKey;
import com.galtedex.easybus.util.EasyMsgDataParser;
import com.galtedex.util.log.IDFLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A box found by mDNS (service _easycontrol._udp): its name, address and MAC (TXT "deviceid").
 * Its adapter sends Android key codes to the box over easybus UDP.
 */
public class MdnsDevice {
	private static final String TAG = MdnsDevice.class.getName();
	/**
	 * Shared by all devices, so keys sent to different boxes also queue behind one another.
	 */
	private static final KeyAdapter ADAPTER = new KeyAdapter();

	private String name;
	private String ip;
	private String mac;

	public MdnsDevice(String name, String ip, String mac) {
		this.name = name;
		this.ip = ip;
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	public KeyAdapter adapter() {
		return ADAPTER;
	}

	/** Sends keys in the order given, off the caller's thread. */
	public static class KeyAdapter {
		/**
		 * A single worker thread means keys reach the network in the order key was called, even
		 * when several calls come quickly.
		 */
		private final ExecutorService sender = Executors.newSingleThreadExecutor();

		public void key(final MdnsDevice device, final int keyCode) {
			sender.execute(new Runnable() {
				public void run() {
					// Opens a fresh link for each key, so no connection state is carried from one
					// key to the next.
					EasybusUdp udp = new EasybusUdp(device.getIp(), EasyConstants.REMOTE_PORT);
					try {
						udp.connect();
						udp.send(new KeyCommand(keyCode));
					} catch (Exception e) {
						IDFLog.e(TAG, "key " + keyCode + " not sent: " + e);
					} finally {
						// Runs even when connect throws, so disconnect is also called on a link
						// that never opened.
						udp.disconnect();
					}
				}
			});
		}
	}

	/** The easybus key message: "action=key&keyvalue=<Android key code>". */
	public static class KeyCommand extends AbstractEasybusCommand {
		private int keyValue;

		public KeyCommand(int keyValue) {
			this.keyValue = keyValue;
		}

		public int getKeyValue() {
			return keyValue;
		}

		@Override
		public void dataFromBytes(byte[] msgData) throws Exception {
			// Splits the payload into key/value pairs and parses the key value entry. For example,
			// a keyvalue of 66 sets keyValue to 66. A missing entry or a non-number throws
			// NumberFormatException out of this method.
			keyValue = Integer.parseInt(EasyMsgDataParser.parserMsgDataByTokenizer(new String(msgData))
					.get(EasyEventKey.KEY_VALUE));
		}

		@Override
		public byte[] dataToBytes() throws Exception {
			// For key code 23 this gives the ACTION name, "=key&", the KEY_VALUE name and "=23".
			// getBytes uses the platform default charset.
			return (EasyEventKey.ACTION + "=key&" + EasyEventKey.KEY_VALUE + "=" + keyValue).getBytes();
		}

		@Override
		public String getCurrentMsgType() {
			return "easykey";
		}

		@Override
		public int getCurrentMsgDataLen() {
			// Encodes the payload again just to measure it, and gives 0 if encoding fails.
			try {
				return dataToBytes().length;
			} catch (Exception e) {
				return 0;
			}
		}
	}
}
