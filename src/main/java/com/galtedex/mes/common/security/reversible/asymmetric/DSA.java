/*
 * Sets up the base class for 1024-bit DSA keys and signatures, and adds no encrypt or decrypt
 * methods.
 */
package com.galtedex.mes.common.security.reversible.asymmetric;

/**
 * Digital Signature Algorithm
 */
public class DSA extends AsymmetricAlgorithm {
    public DSA() {
        this.keysize = 1024;
        this.keyAlgorithm = "DSA";
        this.signAlgorithm = "DSA";
        this.cipherAlgorithm = "DSA";
    }
}
