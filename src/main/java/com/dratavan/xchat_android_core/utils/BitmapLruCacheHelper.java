/*
 * Keeps one process-wide LRU cache of bitmaps keyed by string. Both the limit and each entry's
 * size are measured in kilobytes, so they share a unit.
 */
package com.dratavan.xchat_android_core.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache sized to an eighth of the heap.
 */
public class BitmapLruCacheHelper {
    private static final BitmapLruCacheHelper INSTANCE = new BitmapLruCacheHelper();
    private final LruCache<String, Bitmap> cache;

    private BitmapLruCacheHelper() {
        // Example: a 256 MB heap gives 268435456 / 1024 / 8 = 32768 KB of budget.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static BitmapLruCacheHelper getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);
    }

    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        // An entry already under the key is kept rather than replaced.
        if (cache.get(key) == null) {
            cache.put(key, bitmap);
        }
    }
}
