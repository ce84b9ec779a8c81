/*
 * encrypt derives the key from the password and returns the raw cipher bytes; parseByte2HexStr
 * turns them into lowercase hex for sending as text. Any failure on the way, including a null
 * argument, comes out as MESException.
 */
package com.galtedex.mes.androidsdk.util;

import com.galtedex.mes.androidsdk.SDKConstents;
import com.galtedex.mes.common.MESException;
import com.galtedex.mes.common.security.Irreversible.MD5;
import com.galtedex.mes.common.util.HexConverter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密消息内容：密钥为密码的MD5（128位），AES/ECB/PKCS5Padding
 */
public class AESUtil {

	public static byte[] encrypt(String content, String password) {
		try {
			// The MD5 result is used as hex text, which is decoded back into the 16 digest bytes
			// an AES-128 key needs.
			byte[] key = HexConverter.hexStringToBytes(MD5.md5(password.getBytes(SDKConstents.CHARSET)));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of text give 32 bytes of
			// output.
			return cipher.doFinal(content.getBytes(SDKConstents.CHARSET));
		} catch (Exception e) {
			throw new MESException("AES encrypt error", e);
		}
	}

	public static String parseByte2HexStr(byte[] buf) {
		return HexConverter.bytesToHexString(buf);
	}
}
