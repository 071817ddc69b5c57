/*
 * Picks the disk cache directory: the external app cache when it exists and external storage is
 * mounted, otherwise the internal cache.
 */
package com.dratavan.xchat_android_library.net.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirUtils {
    public static String getDiskCachePath(Context context) {
        File internalCacheDir = context.getCacheDir();
        File externalCacheDir = context.getExternalCacheDir();

        // getExternalCacheDir can return null when shared storage is unavailable, so this falls
        // back to internal storage before checking the mount state.
        if (externalCacheDir == null) {
            return internalCacheDir.getAbsolutePath();
        }

        if (isExternalStorageMounted()) {
            return externalCacheDir.getAbsolutePath();
        } else {
            return internalCacheDir.getAbsolutePath();
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
