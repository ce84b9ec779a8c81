/*
 * Same as RSA, but the cipher name fixes ECB mode and PKCS#1 padding explicitly instead of leaving
 * them to provider defaults.
 */
package com.galtedex.mes.common.security.reversible.asymmetric;

/**
 * Rivest-Shamir-Adleman算法 RSA算法使用ECB模式进行加解密时都有大小限制（小于数字签名算法），最大输入明文大小，
 * 默认为keysize/8-11，建议采用超长密钥（16384），或者用对称密钥加密数据后再对对称密钥用RSA私钥进行签名。
 */
public class RSAECB extends RSA {

	public RSAECB() {
		this.keysize = 2048;
		this.keyAlgorithm = "RSA";
		this.signAlgorithm = "MD5withRSA";
		this.cipherAlgorithm = "RSA/ECB/PKCS1Padding";
	}
}
