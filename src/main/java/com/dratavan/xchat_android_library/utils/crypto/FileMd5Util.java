/*
 * Hashes a file with MD5 by streaming it through an 8 KB buffer, then writes each of the 16 digest
 * bytes as two hex digits.
 */
package com.dratavan.xchat_android_library.utils.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util {

    /**
     * The file's MD5 as 32 lower-case hex digits.
     */
    public static String getMd5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x keeps a leading zero, so byte 0x0a becomes "0a"; a negative byte prints as
                // its unsigned value.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
