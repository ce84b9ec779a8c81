/*
 * Sets up the base class for 2048-bit RSA keys and MD5withRSA signatures. It encrypts with an
 * encoded public key and decrypts with an encoded private key through the shared cipher.
 */
package com.galtedex.mes.common.security.reversible.asymmetric;

import com.galtedex.mes.common.security.reversible.ReversibleException;

import javax.crypto.Cipher;

/**
 * Rivest-Shamir-Adleman算法 RSA算法进行加解密时都有大小限制（小于数字签名算法），
 * 最大输入明文大小，默认为keysize/8-11，建议采用超长密钥（16384），
 * 或者用对称密钥加密数据后再对对称密钥用RSA私钥进行签名。
 */
public class RSA extends AsymmetricAlgorithm {
    public RSA() {
        this.keysize = 2048;
        this.keyAlgorithm = "RSA";
        this.signAlgorithm = "MD5withRSA";
        this.cipherAlgorithm = "RSA";
    }

    /**
     * @param data
     * @param key
     * @return
     * @throws ReversibleException
     */
    public byte[] encrypt(byte[] data, byte[] key) throws ReversibleException {
        // The key bytes are decoded again on every call. Under PKCS#1 padding a 2048-bit key takes
        // at most 2048/8-11 = 245 bytes.
        return cipher(generatePublicKey(key), Cipher.ENCRYPT_MODE, data);
    }

    /**
     * @param data
     * @param key
     * @return
     * @throws ReversibleException
     */
    public byte[] decrypt(byte[] data, byte[] key) throws ReversibleException {
        return cipher(generatePrivateKey(key), Cipher.DECRYPT_MODE, data);
    }
}
