package com.galtedex.mes.common.security.Irreversible;

import com.galtedex.mes.common.util.HexConverter;

/**
 * Message Digest Algorithm
 */
public class MD5 extends IrreversibleAlgorithm {
	/**
	 * MD5 摘要算法
	 * 
	 * @param data
	 * @return
	 * @throws IrreversibleException
	 */
	public static String md5(byte[] data) throws IrreversibleException {
		try {
			return HexConverter.bytesToHexString(encrypt(data, MD5));
		} catch (Exception e) {
			throw new IrreversibleException("MD5 crypt data exception", e);
		}
	}

	/**
	 * HMAC MD5 摘要算法
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws IrreversibleException
	 */
	public static String md5(byte[] data, byte[] key)
			throws IrreversibleException {
		try {
			return HexConverter.bytesToHexString(encrypt(data, key, HMAC_MD5));
		} catch (Exception e) {
			throw new IrreversibleException("MD5 crypt data exception", e);
		}
	}

}
