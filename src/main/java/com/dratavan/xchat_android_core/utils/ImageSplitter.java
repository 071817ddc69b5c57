/*
 * Cuts a horizontal strip of square frames, each as wide as the bitmap is tall, into Drawables,
 * halving each frame's size except in splitFirst. splits caches each frame in BitmapLruCacheHelper
 * under the key plus its index, and split(String, Bitmap) keeps whole lists in AvRoomDataManager's
 * mHeadWearMap. Caught failures yield an empty or partial list, or null from splitFirst.
 */
package com.dratavan.xchat_android_core.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {

    /**
     * Frame i is cached under key+i, e.g. "hat" and 2 give "hat2", and a cached frame is used as
     * is, whatever bitmap is passed.
     */
    public static List<Drawable> splits(String key, Bitmap bitmap) {
        List<Drawable> drawables = new ArrayList<Drawable>();
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(0.50f, 0.50f);
            int bitmapWidth = bitmap.getWidth();
            int splitWidth = bitmap.getHeight();
            int splitHeight = bitmap.getHeight();
            Bitmap bit;
            // Integer division drops leftover columns: a 450x100 strip gives 4 frames at x = 0,
            // 100, 200, 300, each scaled to 50x50; a zero height throws and yields an empty list.
            int len = bitmapWidth / splitHeight;
            for (int i = 0; i < len; i++) {
                bit = BitmapLruCacheHelper.getInstance().getBitmapFromMemCache(key + i);
                if (bit == null) {
                    bit = Bitmap.createBitmap(bitmap, i * splitWidth,
                            0, splitWidth, splitHeight, matrix, true);
                    BitmapLruCacheHelper.getInstance().addBitmapToMemCache(key + i, bit);
                }
                Drawable drawable = new BitmapDrawable(bit);
                drawables.add(drawable);
            }
        } catch (Exception e) {
        }
        return drawables;
    }

    /**
     * Returns the leftmost frame at full size, or null when the bitmap is null or narrower than it
     * is tall.
     */
    public static Drawable splitFirst(Bitmap bitmap) {
        try {
            int splitWidth = bitmap.getHeight();
            int splitHeight = bitmap.getHeight();
            Bitmap bit = Bitmap.createBitmap(bitmap, 0,
                    0, splitWidth, splitHeight);
            return new BitmapDrawable(bit);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Slices like splits but caches nothing, so every call creates new bitmaps.
     */
    public static List<Drawable> split(Bitmap bitmap) {
        List<Drawable> drawables = new ArrayList<Drawable>();
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(0.50f, 0.50f);
            int bitmapWidth = bitmap.getWidth();
            int splitWidth = bitmap.getHeight();
            int splitHeight = bitmap.getHeight();
            Bitmap bit;
            int len = bitmapWidth / splitHeight;
            for (int i = 0; i < len; i++) {
                bit = Bitmap.createBitmap(bitmap, i * splitWidth,
                        0, splitWidth, splitHeight, matrix, true);
                Drawable drawable = new BitmapDrawable(bit);
                drawables.add(drawable);
            }
        } catch (Exception e) {
        }
        return drawables;
    }

    public static List<Drawable> split(String key, Bitmap bitmap) {
        // A stored list is returned without reading the bitmap, and the list is stored even when a
        // failure left it empty or partial.
        if (AvRoomDataManager.get().mHeadWearMap.get(key) != null) {
            return AvRoomDataManager.get().mHeadWearMap.get(key);
        }
        List<Drawable> drawables = new ArrayList<Drawable>();
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(0.50f, 0.50f);
            int bitmapWidth = bitmap.getWidth();
            int splitWidth = bitmap.getHeight();
            int splitHeight = bitmap.getHeight();
            Bitmap bit;
            int len = bitmapWidth / splitHeight;
            for (int i = 0; i < len; i++) {
                bit = Bitmap.createBitmap(bitmap, i * splitWidth,
                        0, splitWidth, splitHeight, matrix, true);
                Drawable drawable = new BitmapDrawable(bit);
                drawables.add(drawable);
            }
        } catch (Exception e) {
        }
        AvRoomDataManager.get().mHeadWearMap.put(key, drawables);
        return drawables;
    }

}
