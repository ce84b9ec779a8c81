package com.galtedex.mes.common.security.Irreversible;

import com.galtedex.mes.common.util.HexConverter;

/**
 * Secure Hash Algorithm
 */
public class SHA1 extends IrreversibleAlgorithm {
	/**
	 * SHA1 摘要算法
	 * 
	 * @param data
	 * @return
	 * @throws IrreversibleException
	 */
	public static String sha1(byte[] data) throws IrreversibleException {
		try {
			return HexConverter.bytesToHexString(encrypt(data, SHA1));
		} catch (Exception e) {
			throw new IrreversibleException("SHA-1 crypt data exception", e);
		}
	}

	/**
	 * HMAC SHA1 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String sha1(byte[] data, byte[] key)
			throws IrreversibleException {
		try {
			return HexConverter.bytesToHexString(encrypt(data, key, HMAC_SHA1));
		} catch (Exception e) {
			throw new IrreversibleException("SHA-1 crypt data exception", e);
		}
	}
}
