/*
 * Builds a flat zip of a folder's regular files, naming each entry by the file's name alone. Every
 * file streams through one shared 8 KB buffer.
 */
package com.dratavan.xchat_android_library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Zips the files directly in srcDir into zipPath; returns zipPath, or null on failure.
     */
    public static String zip(String srcDir, String zipPath) {
        File[] files = new File(srcDir).listFiles();
        // listFiles gives null when srcDir is missing or not a folder.
        if (files == null) {
            return null;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Subfolders are skipped, so nested content is not included.
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return zipPath;
        } catch (IOException e) {
            return null;
        }
    }
}
