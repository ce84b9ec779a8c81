/*
 * Round-trips easybus command packets through their byte form: a ScreenCommand handshake read back
 * out of an oversized receive buffer, and an ImeCommand built from a key=value body. The receiving
 * side always calls getMsgDataBytes to extract the message data from the raw bytes, then
 * dataFromBytes to fill the command's fields.
 */
package com.galtedex.easybus.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galtedex.easycontrol.inputcontrol.ImeCommand;
import com.galtedex.easycontrol.screenmirror.ScreenCommand;
import com.galtedex.easycontrol.screenmirror.entity.HandshakeScreenEntity;

import org.junit.Test;

/** Easybus packets as SendUdpSocket and ImeDataSendAndReceive send and read them. */
public class AbstractEasybusCommandTest {

	@Test
	public void handshakeGoesThroughAReceiveBuffer() throws Exception {
		byte[] packet = new ScreenCommand("handshake", false,
				new HandshakeScreenEntity(1234, "http", "unicast", "ts", "720p", 1536)).toBytes();
		// The packet sits at the start of a 1024-byte buffer with zeros after it, as a socket
		// receive would leave it, so getMsgDataBytes must find the data's end itself.
		byte[] buffer = new byte[1024];
		System.arraycopy(packet, 0, buffer, 0, packet.length);

		ScreenCommand received = new ScreenCommand();
		received.dataFromBytes(received.getMsgDataBytes(buffer));
		assertEquals("handshake", received.getAction());
		assertEquals(1234, received.getHandshakeScreenEntity().getPort());
		assertEquals("http", received.getHandshakeScreenEntity().getProtocol());

		// The same buffer read as an IME command yields null, so a packet of the other command
		// type is not taken as input data.
		assertNull(new ImeCommand().getMsgDataBytes(buffer));
	}

	@Test
	public void imeMessageRoundTrips() throws Exception {
		ImeCommand sent = new ImeCommand();
		// Fields are set by parsing an ampersand-separated key=value body; imeoptins is spelled as
		// the code reads it.
		sent.dataFromBytes("action=show&command=input&inputcontent=abc&inputtype=1&imeoptins=6&encrypt=0".getBytes());
		ImeCommand received = new ImeCommand();
		received.dataFromBytes(received.getMsgDataBytes(sent.toBytes()));
		assertEquals("show", received.getAction());
		assertEquals("abc", received.getInputContent());
		assertEquals(1, received.getInputType());
		assertEquals(6, received.getImeoptins());
	}
}
