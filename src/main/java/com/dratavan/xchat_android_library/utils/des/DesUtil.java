/*
 * Turns text into UTF-8 bytes, runs them through DES under the fixed key and returns Base64
 * without line breaks; decrypt reverses each step. Both use one helper that builds a new Cipher
 * per call.
 */
package com.dratavan.xchat_android_library.utils.des;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the app's key, Base64 text outside. The server side uses the
 * same key.
 */
public class DesUtil {
    private static final String KEY = "dratavan";

    public static String encrypt(String text) {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String base64) {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec reads the first 8 bytes of the key text.
            cipher.init(mode, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Any cipher failure becomes an unchecked IllegalArgumentException naming the
            // direction. An example is decrypt input whose length is not a multiple of 8, or whose
            // padding is bad.
            throw new IllegalArgumentException("DES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
