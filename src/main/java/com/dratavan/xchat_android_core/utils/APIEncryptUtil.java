package com.dratavan.xchat_android_core.utils;

import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and parameter encryption shared with the server.
 */
public class APIEncryptUtil {

    /**
     * The parameters as JSON, DES-encrypted (DesUtil).
     */
    public static String encryptParams(Map<String, String> params) {
        return DesUtil.encrypt(new Gson().toJson(params));
    }

    /**
     * MD5 (lower-case hex) of the parameters sorted by name and joined as k1=v1&k2=v2; empty
     * values are left out.
     */
    public static String paramsToSign(Map<String, String> params) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Reads a form-encoded body (a=1&b=2) into a map.
     */
    public static Map<String, String> urlEncodeToMap(String body) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
