/*
 * Appends one UTF-8 line to a file.
 */
package com.dratavan.xchat_android_library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * Appends the text and a line break to the file.
     */
    public static void writeToFile(File file, String text) throws IOException {
        // Append mode keeps earlier lines, and the writer closes even when a write fails. The
        // IOException then goes to the caller.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(text);
            writer.write('\n');
        }
    }
}
