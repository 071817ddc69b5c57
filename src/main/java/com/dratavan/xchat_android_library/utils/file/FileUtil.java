package com.dratavan.xchat_android_library.utils.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * A new empty file of that name in the pictures folder (see FileHelper), or null if it
     * cannot be created.
     */
    public static File createFile(Context context, String name) {
        File file = FileHelper.getFile(context, name);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file a camera writes its picture to.
     */
    public static File createImageUri(Context context, String name) {
        return createFile(context, name);
    }
}
