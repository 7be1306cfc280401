/*
 * Decrypts a hex-encoded AES/CBC/PKCS5-padded ciphertext into a string, with toByte turning the
 * hex text into bytes before the cipher runs.
 */
package com.peldavex.asha.commonclass;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncyption {

    public static String decryptNew(String encrypted, String cipherKey, String iv) throws Exception {
        byte[] iv_byte = iv.getBytes();
        byte[] sha256key = cipherKey.getBytes("utf-8");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] cipherKey_byte = digest.digest(sha256key);
        SecretKeySpec sKey = new SecretKeySpec(cipherKey_byte, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is the UTF-8 bytes of cipherKey, so it must be 16, 24 or 32 bytes long, and the
        // IV must be 16 bytes, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cipherKey.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv_byte));
        byte[] decodedByte = cipher.doFinal(toByte(encrypted));
        return new String(decodedByte);
    }
    /**
     * Reads two hex characters per byte, so "0aff" gives {0x0a, -1}; an odd trailing character is
     * ignored and a non-hex pair throws NumberFormatException.
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }
}
