/*
 * Converts between bytes and two-digit lowercase hex; null gives null in both directions.
 */
package com.galtedex.mes.common.util;

/**
 * 字节数组与16进制字符串（小写）互转
 */
public class HexConverter {

	private static final String HEX = "0123456789abcdef";

	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(src.length * 2);
		for (byte b : src) {
			// The mask after the shift drops the sign bits, so byte -1 gives "ff".
			sb.append(HEX.charAt((b >> 4) & 0x0F)).append(HEX.charAt(b & 0x0F));
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		// An odd-length string loses its last digit, and a pair that is not hex throws
		// NumberFormatException.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}
}
