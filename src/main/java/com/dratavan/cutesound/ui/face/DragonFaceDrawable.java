/*
 * Draws one frame that lays several result images side by side in a row, vertically centred, over
 * an optional full-size background image. Everything is loaded in the constructor through Glide's
 * blocking FutureTarget.get, so it must be built off the main thread, as AnimFactory's Single
 * does. draw then only paints the cached bitmaps. Every item is scaled to one width, derived from
 * the frame width and the item count, and one height, taken from the first image's aspect ratio.
 */
package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.FutureTarget;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class DragonFaceDrawable extends Drawable {

    private static final String TAG = "drawable";

    private Context mContext;

    private Bitmap bgBitmap;
    private Paint mPaint;
    private List<String> images;
    private List<Pair> data;
    private int mWidth;
    private int mHeight;

    private String bgimage;

    private float ratio;
    private int mSpaceX = 10;
    private int mSpaceY;
    private int leftMargin;


    public DragonFaceDrawable(Context context, String bgimage, List<String> images, int width, int height) {
        this.images = images;
        mWidth = width;
        mHeight = height;
        mContext = context;

        this.bgimage = bgimage;
        // With one image or none, init is skipped, so data, mPaint and bgBitmap stay unset.
        if (images.size() > 1) {
            init();
        }
    }

    private void init() {
        data = new ArrayList<>();
        int size = images.size();

        BitmapFactory.Options opx = new BitmapFactory.Options();
        opx.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the first file's pixel size, without allocating a bitmap.
        BitmapFactory.decodeFile(images.get(0), opx);

        //每个item宽度
        int w = (mWidth - ScreenUtil.dip2px(9 + 8 + 8f) - mSpaceX * (size + 1)) / size;
        int h;

        leftMargin = (mWidth - w * size - mSpaceX * (size - 1)) / 2;

        int ox = opx.outWidth;
        int oy = opx.outHeight;
        float scale = w / (ox + 0f);

        // All items share this height; a 100×150 first image with w = 161 gives h = 241.
        h = (int) (oy * scale);

        for (int i = 0; i < size; i++) {

            FutureTarget<Bitmap> future = GlideApp.with(mContext)
                    .asBitmap()
                    .dontAnimate()
                    .dontTransform()
                    .override(w, h)
                    .load(images.get(i)).submit();
            Bitmap bitmap = null;
            try {
                bitmap = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed load skips that item, but later items keep their slots because calcRect
            // uses the loop index, which leaves a gap.
            if (bitmap == null) {
                continue;
            }
            Pair pair = new Pair(bitmap, calcRect(bitmap, i));
            data.add(pair);
        }

        FutureTarget<Bitmap> future = GlideApp.with(mContext)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .override(mWidth, mHeight)
                .load(bgimage).submit();

        try {
            bgBitmap = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The vertical offset uses the computed h, not each bitmap's height; a height of 400 and h
        // of 241 give 79.
        mSpaceY = (mHeight - h) / 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    //i 第几张
    private Rect calcRect(Bitmap bitmap, int i) {
        Rect src = new Rect();


        // Uses the loaded bitmap's own width: with width 161 and margin 48, items 0, 1 and 2 start
        // at x = 48, 219 and 390.
        src.left = i * (bitmap.getWidth() + mSpaceX) + leftMargin;
        src.top = 0;
        src.right = src.left + bitmap.getWidth();
        src.bottom = bitmap.getHeight();
        return src;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // A background that failed to load is simply not drawn.
        if (bgBitmap != null)
            canvas.drawBitmap(bgBitmap, 0, 0, mPaint);

        for (int i = 0; i < data.size(); i++) {
            canvas.drawBitmap(data.get(i).bitmap, data.get(i).rect.left, mSpaceY + data.get(i).rect.top, mPaint);
        }
    }

    @Override
    public void setAlpha(int i) {
        mPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    /**
     * Pairs a loaded item bitmap with the rectangle that gives its horizontal placement.
     */
    private class Pair {
        private Bitmap bitmap;
        private Rect rect;

        Pair(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }
}
