/*
 * Stand-in for the Alipay SDK's digest helper (com.alipay.sdk.c.b): the MD5 of the content and a
 * salt, as hex.
 */
package com.alipay.sdk.c;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b {
    public static String a(String content, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((content + salt).getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
