/*
 * Diffie-Hellman helper that turns a key agreement into a DESede cipher key. initSelfKey takes the
 * other side's hex-encoded public key and generates a local pair on the same group parameters into
 * keyPair. setPublicKey stores the other side's encoded public key. encrypt and decrypt then
 * combine it with the caller's encoded private key through getSecretKey before running the shared
 * cipher. setPublicKey must be called before encrypt or decrypt.
 */
package com.galtedex.mes.common.security.reversible.asymmetric;

import com.galtedex.mes.common.security.reversible.ReversibleException;
import com.galtedex.mes.common.util.HexConverter;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

/**
 * Diffie-Hellman Key Exchange算法
 */
public class DH extends AsymmetricAlgorithm {
    /**
     * The other side's X.509 encoded public key, null until setPublicKey runs.
     */
    private byte[] publicKey = null;

    public DH() {
        // Only initKey uses keysize. initSelfKey takes its size from the other side's parameters
        // instead.
        this.keysize = 1024;
        this.keyAlgorithm = "DH";
        this.cipherAlgorithm = "DESede";
    }

    /**
     * 初始化自己的密匙对
     * 
     * @param key
     * @throws ReversibleException
     */
    public void initSelfKey(String key) throws ReversibleException {
        byte[] keyBytes = HexConverter.hexStringToBytes(key);
        // This runs outside the try below, so a bad key surfaces as the base class's own
        // ReversibleException.
        PublicKey pubKey = generatePublicKey(keyBytes);
        try {
            // 由公钥初始化参数
            DHParameterSpec dhParamSpec = ((DHPublicKey) pubKey).getParams();
            // 建立密钥对产生器
            KeyPairGenerator keyPairGenerator = KeyPairGenerator
                    .getInstance(keyAlgorithm);
            // 实例化密钥对生成器
            keyPairGenerator.initialize(dhParamSpec);
            // 产生密钥对
            keyPair = keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            throw new ReversibleException("Initialize SelfKey error", e);
        }
    }

    /**
     * 设置对方的public key
     * 
     * @param key
     */
    public void setPublicKey(String key) {
        publicKey = HexConverter.hexStringToBytes(key);
    }

    /**
     * 加密
     * 
     * @param data
     * @param key
     * @return
     * @throws ReversibleException
     */
    public byte[] encrypt(byte[] data, byte[] key) throws ReversibleException {
        return cipher(getSecretKey(publicKey, key), Cipher.ENCRYPT_MODE, data);
    }

    /**
     * 解密
     * 
     * @param data
     * @param key
     * @return
     * @throws ReversibleException
     */
    public byte[] decrypt(byte[] data, byte[] key) throws ReversibleException {
        return cipher(getSecretKey(publicKey, key), Cipher.DECRYPT_MODE, data);
    }

    /**
     * 获取对称密钥
     * 
     * @param pubKeyBytes
     * @param priKeyBytes
     * @return
     * @throws ReversibleException
     */
    private SecretKey getSecretKey(byte[] pubKeyBytes, byte[] priKeyBytes)
            throws ReversibleException {
        // Both ends reach the same secret: one side's private key with the other's public key
        // gives the same result as the reverse, so encrypt on one end and decrypt on the other use
        // one DESede key.
        try {
            // 实例化
            KeyAgreement keyAgree = KeyAgreement.getInstance(keyAlgorithm);
            // 初始化私钥
            PrivateKey priKey = generatePrivateKey(priKeyBytes);
            // 初始化密钥
            keyAgree.init(priKey);
            // 用公钥进行密钥交换
            PublicKey pubKey = generatePublicKey(pubKeyBytes);
            // true marks this as the last phase; a two-party agreement has only one.
            keyAgree.doPhase(pubKey, true);
            // 生成本地密钥
            return keyAgree.generateSecret(cipherAlgorithm);

        } catch (Exception e) {
            throw new ReversibleException("Generate SecretKey error", e);
        }

    }
}
