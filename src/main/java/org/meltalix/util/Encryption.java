package org.meltalix.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encryption {

    /**
     * Generate a 128-bit MD5 hash encoded as a number in the base-16 (hex) system.
     */
    public static String genHash(String info) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] bytesOfString = info.getBytes("UTF-8");
        byte[] digest = md.digest(bytesOfString);
        // Signum 1 reads the digest as non-negative, so no minus sign appears.
        BigInteger i = new BigInteger(1, digest);
        // toString(16) drops leading zeros, so a digest starting with zero bytes yields fewer than
        // 32 hex digits.
        String hash = i.toString(16);
        return hash;
    }
}
