/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters. It returns an
 * empty string if the platform lacks MD5.
 */
package com.zennevik.kites.helpers;

import com.zennevik.library.LoggingHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so a non-ASCII message hashes
            // differently on devices whose default charset differs.
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();

            for (byte aDigest : digest) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" and not
                // "ffffffff". The loop pads one-digit parts, so 0x0A becomes "0a" and every byte
                // gives exactly two characters.
                String hexPart = Integer.toHexString(0xFF & aDigest);
                while (hexPart.length() < 2) {
                    hexPart = "0" + hexPart;
                }
                hex.append(hexPart);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            LoggingHelper.logException(e);
            return "";
        }
    }
}
