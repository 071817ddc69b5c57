/*
 * Reads the screen width, draws a laid-out view into a bitmap and writes that bitmap as a PNG into
 * the cache directory for sharing. saveBitmap keeps the path it last wrote in a static field, and
 * getShareImagePath returns it. That path is null until a save has succeeded.
 */
package com.dratavan.cutesound.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 屏幕尺寸与分享截图
 */
public class DisplayUtils {

    private static String sShareImagePath;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 视图尚未布局（宽或高为 0）时返回 null
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes a pixel, so a 1080×1920 view takes about 8.3
        // million bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存为缓存目录下的分享图片，返回文件路径；失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // Every save uses the same file name, so each new share image overwrites the one before.
        File file = new File(context.getCacheDir(), "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write returns null and leaves the remembered path on the last image that
            // was saved.
            return null;
        }
        sShareImagePath = file.getAbsolutePath();
        return sShareImagePath;
    }

    /**
     * 最近一次 saveBitmap 保存的图片路径
     */
    public static String getShareImagePath() {
        return sShareImagePath;
    }
}
