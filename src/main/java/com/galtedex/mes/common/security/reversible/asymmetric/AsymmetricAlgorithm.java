/*
 * Base for the public-key helpers. Each subclass constructor fills keyAlgorithm, signAlgorithm,
 * cipherAlgorithm and keysize, and the methods here look up JCA engines by those names on every
 * call. initKey stores a new pair in keyPair, which the two getters read. Callers can also rebuild
 * keys from encoded bytes and pass them to sign, verify or cipher. Every JCA failure is rethrown
 * as ReversibleException with the cause kept.
 */
package com.galtedex.mes.common.security.reversible.asymmetric;

import com.galtedex.mes.common.security.reversible.ReversibleException;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Asymmetric Cryptographic Algorithm
 * 非对称加密算法基类：DH, DSA, RSA
 */
public abstract class AsymmetricAlgorithm {
    /**
     * Stays null until initKey or a subclass sets it, so the key getters throw
     * NullPointerException before that.
     */
    protected KeyPair keyPair = null;
    protected String keyAlgorithm;
    protected String signAlgorithm;
    protected String cipherAlgorithm;
    protected int keysize;

    /**
     * 初始化密钥对，密钥放在成员变量里
     * 
     * @throws ReversibleException
     */
    public void initKey() throws ReversibleException {
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator
                    .getInstance(keyAlgorithm);
            // keysize is the bit length set by the subclass constructor, for example 2048 for RSA.
            keyPairGen.initialize(keysize);
            keyPair = keyPairGen.genKeyPair();
        } catch (Exception ex) {
            throw new ReversibleException("Initialize Key error", ex);
        }
    }

    /**
     * 获取PublicKey
     * 
     * @return
     */
    public PublicKey getPublicKey() {
        return keyPair.getPublic();
    }

    /**
     * 获取PrivateKey
     * 
     * @return
     */
    public PrivateKey getPrivateKey() {
        return keyPair.getPrivate();
    }

    /**
     * 生成PublicKey
     * 
     * @param key
     * @return
     * @throws ReversibleException
     */
    public PublicKey generatePublicKey(byte[] key) throws ReversibleException {
        // Expects X.509 encoded bytes, the form PublicKey.getEncoded returns. Other bytes fail in
        // generatePublic and are wrapped.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            // 初始化公钥，转换公钥材料
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
            // 产生公钥
            return keyFactory.generatePublic(x509KeySpec);
        } catch (Exception ex) {
            throw new ReversibleException("Generate PublicKey error", ex);
        }
    }

    /**
     * 生成PrivateKey
     * 
     * @param key
     * @return
     * @throws ReversibleException
     */
    public PrivateKey generatePrivateKey(byte[] key)
            throws ReversibleException {
        // Expects PKCS#8 encoded bytes, the form PrivateKey.getEncoded returns.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            // 初始化私钥，转换私钥材料
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
            // 产生私钥
            return keyFactory.generatePrivate(pkcs8KeySpec);
        } catch (Exception ex) {
            throw new ReversibleException("Generate PrivateKey error", ex);
        }
    }

    /**
     * 签名数据
     * 
     * @param data
     * @param priKey
     * @return
     * @throws ReversibleException
     */
    public byte[] sign(byte[] data, PrivateKey priKey)
            throws ReversibleException {
        try {
            // signAlgorithm must be set by the subclass. A missing or unknown name fails this
            // lookup and is wrapped like any other error.
            Signature signature = Signature.getInstance(signAlgorithm);
            signature.initSign(priKey);
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new ReversibleException("Digital signature error", e);
        }
    }

    /**
     * 验证数字签名
     * 
     * @param data
     * @param pubKey
     * @param sign
     * @return
     * @throws ReversibleException
     */
    public boolean verify(byte[] data, PublicKey pubKey, byte[] sign)
            throws ReversibleException {
        try {
            Signature signature = Signature.getInstance(signAlgorithm);
            signature.initVerify(pubKey);
            signature.update(data);
            // A signature that does not match returns false. Only malformed input or setup errors
            // become exceptions.
            return signature.verify(sign);
        } catch (Exception e) {
            throw new ReversibleException("Verify digital signature error", e);
        }
    }

    /**
     * 运算
     * 
     * @param key
     * @param mode
     * @param data
     * @return
     * @throws ReversibleException
     */
    byte[] cipher(Key key, int mode, byte[] data) throws ReversibleException {
        // Package-private; RSA and DH reach it through their encrypt and decrypt. mode is
        // Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE, and the whole input goes through one doFinal
        // call.
        try {
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            throw new ReversibleException("Encrypt or Decrypt data error", ex);
        }
    }
}
