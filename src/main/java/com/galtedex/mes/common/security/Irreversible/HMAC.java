package com.galtedex.mes.common.security.Irreversible;

import com.galtedex.mes.common.util.HexConverter;

/**
 * HMAC 加密算法类
 */
public class HMAC extends IrreversibleAlgorithm {
	/**
	 * HMAC MD5 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String hmacMD5(byte[] data, byte[] key)
			throws IrreversibleException {
		return hmac(data, key, HMAC_MD5);
	}

	/**
	 * HMAC-SHA1 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String hmacSHA1(byte[] data, byte[] key)
			throws IrreversibleException {
		return hmac(data, key, HMAC_SHA1);
	}

	/**
	 * HMAC-SHA256 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String hmacSHA256(byte[] data, byte[] key)
			throws IrreversibleException {
		return hmac(data, key, HMAC_SHA256);
	}

	/**
	 * HMAC-SHA384 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String hmacSHA384(byte[] data, byte[] key)
			throws IrreversibleException {
		return hmac(data, key, HMAC_SHA384);
	}

	/**
	 * HMAC-SHA512 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String hmacSHA512(byte[] data, byte[] key)
			throws IrreversibleException {
		return hmac(data, key, HMAC_SHA512);
	}

	/**
	 * 各种HMAC摘要算法
	 * 
	 * @param data
	 * @param key
	 * @param algorithm
	 * @return
	 * @throws IrreversibleException
	 */
	private static String hmac(byte[] data, byte[] key, String algorithm)
			throws IrreversibleException {
		try {
			return HexConverter.bytesToHexString(encrypt(data, key, algorithm));
		} catch (Exception e) {
			throw new IrreversibleException("HMAC crypt data exception", e);
		}
	}
}
