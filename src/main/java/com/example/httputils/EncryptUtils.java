/*
 * Signs a request by hashing the uri followed by the nonce with SHA-1 and returning the 20-byte
 * digest as 40 lowercase hex characters. A null part counts as empty, and the result is an empty
 * string if the platform has no SHA-1.
 */
package com.example.httputils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 说明：请求签名
 */
public class EncryptUtils {

    /**
     * 请求签名：uri 与 nonce（时间戳）拼接后的 SHA-1，小写十六进制
     */
    public static String getSHA1Encryption(String uri, String nonce) {
        String text = (uri == null ? "" : uri) + (nonce == null ? "" : nonce);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, so
                // every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
