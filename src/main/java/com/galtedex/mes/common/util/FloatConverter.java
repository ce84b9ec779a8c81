/*
 * Converts a float to four bytes of its IEEE 754 bits, lowest-order byte first, and back again.
 */
package com.galtedex.mes.common.util;

/**
 * 把float型转换为byte数组或者反过来
 */
public class FloatConverter {
	/**
	 * float转byte
	 * @param value
	 * @return
	 */
	public static final byte[] floatToByte(float value) {
		byte[] b = new byte[4];
		int i = Float.floatToIntBits(value);
		for (int x = 0, length = b.length; x < length; x++) {
			// Keeps the low 8 bits of i; the shift that follows brings the next byte down.
			b[x] = new Long(i).byteValue();
			i = i >> 8;
		}

		return b;
	}
	
	/**
	 * byte 转float
	 * @param b
	 * @return
	 */
	public static final float byteToFloat(byte[] b) {
		return Float.intBitsToFloat(((b[3] & 0xFF) << 24) | ((b[2] & 0xFF) << 16) | ((b[1] & 0xFF) << 8) | ((b[0] & 0xFF) << 0));
	}
}
