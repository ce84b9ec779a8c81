/*
 * Shared base for the one-way digest helpers. Subclasses pass one of the name constants to
 * encrypt, which runs either a plain MessageDigest or a keyed Mac and returns raw bytes that the
 * subclasses then hex-encode. The string form of isEqual decodes both hex strings back to bytes
 * and then compares them like the byte form.
 */
package com.galtedex.mes.common.security.Irreversible;

import com.galtedex.mes.common.util.HexConverter;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 不可逆算法类
 */
public abstract class IrreversibleAlgorithm {
    /**
     * Names for MessageDigest.getInstance; the Hmac names go to Mac.getInstance and SecretKeySpec
     * instead.
     */
    protected static final String MD5 = "MD5";
    protected static final String SHA1 = "SHA-1";
    protected static final String HMAC_MD5 = "HmacMD5";
    protected static final String HMAC_SHA1 = "HmacSHA1";
    protected static final String HMAC_SHA256 = "HmacSHA256";
    protected static final String HMAC_SHA384 = "HmacSHA384";
    protected static final String HMAC_SHA512 = "HmacSHA512";

    /**
     * 与子类通用方法
     * 
     * @param data
     * @param algorithm
     * @return
     * @throws NoSuchAlgorithmException
     */
    final static byte[] encrypt(byte[] data, String algorithm)
            throws NoSuchAlgorithmException {
        // A new MessageDigest is made on every call, so calls share no state. An unknown name
        // throws NoSuchAlgorithmException, which subclasses wrap.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(data);
        return md.digest();
    }

    /**
     * 与子类通用方法
     * 
     * @param data
     * @param key
     * @param algorithm
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    final static byte[] encrypt(byte[] data, byte[] key, String algorithm)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // The key spec carries the same algorithm name as the Mac. init throws InvalidKeyException
        // for a key it cannot use.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
        Mac mac = Mac.getInstance(algorithm);
        mac.init(secretKeySpec);
        mac.update(data);
        return mac.doFinal();
    }

    /**
     * 判断byte数组是否相同 take from MessageDigest
     * 
     * @param digesta
     * @param digestb
     * @return
     */
    public static final boolean isEqual(byte[] digesta, byte[] digestb) {
        return MessageDigest.isEqual(digesta, digestb);
    }

    /**
     * 判断两个16进制字符串是否相同
     * 
     * @param digesta
     * @param digestb
     * @return
     */
    public static final boolean isEqual(String digesta, String digestb) {
        byte[] originalDigest = HexConverter.hexStringToBytes(digesta);
        byte[] currentDigest = HexConverter.hexStringToBytes(digestb);
        return isEqual(originalDigest, currentDigest);
    }
}
