/*
 * Checks the phone–box envelope both ways: a KEYCODE request is encoded to JSON whose Param is
 * itself a JSON string, and a reply string is decoded back into enum values and a Param string.
 * Malformed or empty text is expected to decode to null rather than throw.
 */
package com.galtedex.protocol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galtedex.protocol.enums.Cmd;
import com.galtedex.protocol.enums.CmdType;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The envelope that goes between the phone and the box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IDFProtocolDataTest {

	@Test
	public void requestIsBuiltAndReplyParsed() throws Exception {
		IDFProtocolData request = new IDFProtocolData(Cmd.KEYCODE, CmdType.REQUEST, 7L,
				Collections.<String, Object>singletonMap("KeyCode", 23));
		JSONObject json = new JSONObject(request.coding());
		// The test pins KEYCODE to command number 105 and REQUEST to type 0, and below, 103 to
		// STATUS and type 1 to RESPONSE.
		assertEquals(105, json.getInt("Cmd"));
		assertEquals(0, json.getInt("Type"));
		// Param is a JSON string nested inside the envelope, so it is parsed a second time.
		assertEquals(23, new JSONObject(json.getString("Param")).getInt("KeyCode"));

		IDFProtocolData reply = IDFProtocolData.decoding(
				"{\"Param\":\"{\\\"PlayerState\\\":1}\",\"Cmd\":103,\"Type\":1,\"Timestamp\":9}");
		assertEquals(Cmd.STATUS, reply.getCmd());
		assertEquals(CmdType.RESPONSE, reply.getType());
		assertEquals(1, new JSONObject(reply.getParam()).getInt("PlayerState"));
	}

	@Test
	public void malformedReplyGivesNull() {
		assertNull(IDFProtocolData.decoding("{not an envelope"));
		assertNull(IDFProtocolData.decoding(""));
	}
}
