package com.dratavan.xchat_android_library.utils.file;

import android.content.Context;

import com.dratavan.xchat_android_library.net.util.CacheDirUtils;

import java.io.File;

public class StorageUtils {

    /**
     * A file of that name in the app's cache folder.
     */
    public static File getStorageFile(Context context, String name) {
        return new File(CacheDirUtils.getDiskCachePath(context), name);
    }
}
