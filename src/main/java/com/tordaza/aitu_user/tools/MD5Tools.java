/*
 * MD5 hashes the UTF-8 bytes of a string. It writes the 16 digest bytes as 32 lowercase hex
 * characters, two per byte with the high nibble first.
 */
package com.tordaza.aitu_user.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类说明 MD5 加密，返回 32 位小写十六进制
 */
public class MD5Tools {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String MD5(String s) {
        if (s == null) {
            // null gives the same hash as the empty string.
            s = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The & 0x0f mask drops the sign bits that >> copies in from negative bytes. For
                // the byte -1 both indexes are 15, giving "ff".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
