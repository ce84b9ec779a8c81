/*
 * Sends easybus commands as single UDP datagrams to a fixed host and port, and reads replies from
 * the same local socket. connect must come first: it resolves the host name and opens the socket
 * that send and receive use. disconnect closes that socket, after which connect can open a new
 * one.
 */
package com.galtedex.easybus.transport.udp;

import com.galtedex.easybus.message.AbstractEasybusCommand;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Sends easybus packets to one remote host and port, and receives its replies on the same socket.
 */
public class EasybusUdp {
	private final String remoteHost;
	private final int remotePort;
	private InetAddress remoteAddress;
	private DatagramSocket socket;

	public EasybusUdp(String remoteHost, int remotePort) {
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
	}

	/**
	 * Resolves the host again on each call but keeps an open socket, so a second call creates no
	 * new socket.
	 */
	public void connect() throws SocketException, UnknownHostException {
		remoteAddress = InetAddress.getByName(remoteHost);
		if (socket == null) {
			socket = new DatagramSocket();
		}
	}

	public void disconnect() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	public void send(AbstractEasybusCommand command) throws Exception {
		byte[] data = command.toBytes();
		// Needs connect first, which sets both socket and remoteAddress; the whole packet goes in
		// one datagram.
		socket.send(new DatagramPacket(data, data.length, remoteAddress, remotePort));
	}

	/**
	 * Blocks until a packet arrives; returns its bytes.
	 */
	public byte[] receive() throws Exception {
		// A datagram longer than 2048 bytes is cut to its first 2048.
		DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
		socket.receive(packet);
		// Copies only the bytes received, so a 300-byte reply gives a 300-byte array, not the
		// 2048-byte buffer.
		byte[] data = new byte[packet.getLength()];
		System.arraycopy(packet.getData(), 0, data, 0, data.length);
		return data;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public int getRemotePort() {
		return remotePort;
	}
}
