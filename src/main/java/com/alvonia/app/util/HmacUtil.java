/*
 * Computes an HMAC-SHA1 of a string with the given key and returns it Base64 encoded.
 */
package com.alvonia.app.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    /**
     * BASE64编码
     */
    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * HmacSHA1加密
     */
    public static String hmacSha1(String value, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec signinKey = new SecretKeySpec(key.getBytes(), mac.getAlgorithm());
            mac.init(signinKey);
            byte[] rawHmac = mac.doFinal(value.getBytes());
            // Base64.DEFAULT inserts line breaks, so they are removed to give a one-line value.
            // Any exception during signing is printed and the method returns null.
            return encodeBase64(rawHmac).replace("\n", "");// base64编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
