/*
 * Checks the MES codecs offline: message XML built then parsed back field by field, JSON bodies to
 * and from beans, fixed digests and HMACs, an RSA round trip and signature, and an AES chat body
 * decrypted independently with the JCE. Each test is self-contained and needs no server.
 */
package com.galtedex.mes.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galtedex.mes.androidsdk.util.AESUtil;
import com.galtedex.mes.bean.CommonMessage;
import com.galtedex.mes.bean.OnlineUserInfo;
import com.galtedex.mes.common.json.JSONValue;
import com.galtedex.mes.common.security.Irreversible.HMAC;
import com.galtedex.mes.common.security.Irreversible.IrreversibleAlgorithm;
import com.galtedex.mes.common.security.Irreversible.MD5;
import com.galtedex.mes.common.security.Irreversible.SHA1;
import com.galtedex.mes.common.security.reversible.asymmetric.RSA;
import com.galtedex.mes.common.util.HexConverter;
import com.galtedex.mes.common.util.XMLContentUtil;
import com.galtedex.mes.common.xml.LoginInfo;
import com.galtedex.mes.common.xml.QueryOLMReturnInfo;
import com.galtedex.mes.common.xml.builder.internal.ControlRespXMLBuilder;
import com.galtedex.mes.common.xml.builder.internal.InternalXMLBuilder;
import com.galtedex.mes.common.xml.parser.internal.InternalXMLParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class MESCodecTest {

	@Test
	public void messageBuildThenParseGivesBackEveryField() throws Exception {
		String body = "{\"Param\":\"a<b & c\"}";
		// The body goes through XMLContentUtil.transform before building, and the parser returns
		// the untransformed text, so the escaping is undone on reading.
		String xml = new ControlRespXMLBuilder("11").buildXML("ANDROID1^u", "u@d/ANDROID", "s@d/STB", "control", XMLContentUtil.transform(body));
		InternalXMLParser parser = new InternalXMLParser();
		parser.parseXML(xml);
		assertEquals("ANDROID1^u", parser.getId());
		assertEquals("u@d/ANDROID", parser.getFrom());
		assertEquals("s@d/STB", parser.getTo());
		assertEquals("control", parser.getType());
		assertEquals("11", parser.getBtype());
		assertEquals(body, parser.getBody());

		parser = new InternalXMLParser();
		parser.parseXML(new ControlRespXMLBuilder("11").buildXML("2", "s@d/STB", "u@d/ANDROID", "control", "{\"result\":\"1\"}"));
		// CommonMessage reads the result field from the parsed JSON body.
		assertEquals("1", new CommonMessage(parser).getInfo().getResult());

		parser = new InternalXMLParser();
		parser.parseXML(new InternalXMLBuilder().buildXML("1", "u@d/A", "mes@d", "heart", null));
		assertEquals("heart", parser.getType());
		// A message built with a null body parses back to a null body rather than an empty string.
		assertNull(parser.getBody());
	}

	@Test
	public void jsonBodiesRoundTrip() throws Exception {
		LoginInfo login = new LoginInfo();
		login.setPassword("p");
		Map<?, ?> sent = (Map<?, ?>) JSONValue.parse(login.toJSON());
		assertEquals("p", sent.get("password"));
		// stbType is present in the JSON even though it was never set.
		assertTrue(sent.containsKey("stbType"));

		QueryOLMReturnInfo reply = new QueryOLMReturnInfo();
		// The numeric result reads back as the string "1", offlineMsg stays raw JSON text, and the
		// unknown key is ignored.
		reply.toObject("{\"result\":1,\"offlineMsg\":[{\"msgId\":\"7\"}],\"unknown\":\"x\"}");
		assertEquals("1", reply.getResult());
		assertEquals("[{\"msgId\":\"7\"}]", reply.getOfflineMsg());

		// Text that is not JSON decodes to null instead of throwing.
		assertNull(OnlineUserInfo.decoding("not json"));
	}

	@Test
	public void digestsAndHmacs() {
		byte[] data = "what do ya want for nothing?".getBytes(StandardCharsets.UTF_8);
		byte[] key = "Jefe".getBytes(StandardCharsets.UTF_8);
		assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", SHA1.sha1("123456".getBytes()));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc".getBytes()));
		assertEquals("750c783e6ab0b503eaa86e310a5db738", HMAC.hmacMD5(data, key));
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", HMAC.hmacSHA1(data, key));
		// The two-argument sha1 gives the same value as hmacSHA1.
		assertEquals(HMAC.hmacSHA1(data, key), SHA1.sha1(data, key));
		// The keyed md5 matches the HMAC-MD5 value written in upper case, so isEqual accepts a
		// difference in letter case.
		assertTrue(IrreversibleAlgorithm.isEqual(MD5.md5(data, key), "750C783E6AB0B503EAA86E310A5DB738"));
	}

	@Test
	public void rsaEncryptDecryptAndSign() {
		RSA rsa = new RSA();
		rsa.initKey();
		byte[] data = "box 12345".getBytes(StandardCharsets.UTF_8);
		// Encryption takes the public key's encoded bytes and decryption the private key's;
		// signing and verifying take the key objects.
		byte[] secret = rsa.encrypt(data, rsa.getPublicKey().getEncoded());
		assertArrayEquals(data, rsa.decrypt(secret, rsa.getPrivateKey().getEncoded()));
		assertTrue(rsa.verify(data, rsa.getPublicKey(), rsa.sign(data, rsa.getPrivateKey())));
	}

	@Test
	public void aesChatBodyDecryptsWithThePasswordsKey() throws Exception {
		String hex = AESUtil.parseByte2HexStr(AESUtil.encrypt("你好 box", "secret"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key is the 16 raw bytes of the password's MD5, an AES-128 key, so this decrypts
		// AESUtil's output only if AESUtil derives its key the same way, with ECB and PKCS5
		// padding.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexConverter.hexStringToBytes(MD5.md5("secret".getBytes(StandardCharsets.UTF_8))), "AES"));
		assertEquals("你好 box", new String(cipher.doFinal(HexConverter.hexStringToBytes(hex)), StandardCharsets.UTF_8));
	}
}
