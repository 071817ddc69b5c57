/*
 * Drawable that decodes a list of image files once, in the constructor. On every draw it scales
 * each decoded bitmap to fit the rectangle returned by slot(bounds, i), keeping the aspect ratio,
 * and centres it there. Subclasses change only the layout, by overriding slot. Intrinsic size is
 * the width and height passed in, whatever the bitmaps measure, and alpha and colour filter act
 * through the one shared paint.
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
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Result frame of a face: the result pictures side by side in one row, each scaled to fit its
 * slot and centred. Files that cannot be read are left out.
 */
public class FlowFaceDrawable extends Drawable {

    protected final List<Bitmap> bitmaps = new ArrayList<>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;

    public FlowFaceDrawable(Context context, List<String> paths, int width, int height) {
        this.width = width;
        this.height = height;
        for (String path : paths) {
            // A null decode result, from a missing or unreadable file, is skipped. Slot indices
            // therefore count only the decoded bitmaps.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) bitmaps.add(bitmap);
        }
    }

    /**
     * The area picture i is fitted into; here slot i of equal slots across the bounds.
     */
    protected RectF slot(Rect bounds, int i) {
        // max(1, …) avoids dividing by zero when nothing decoded. For example, bounds 300 wide
        // with 3 bitmaps give 100-px slots, and slot 1 spans left+100 to left+200.
        float w = bounds.width() / (float) Math.max(1, bitmaps.size());
        return new RectF(bounds.left + w * i, bounds.top, bounds.left + w * (i + 1), bounds.bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            RectF slot = slot(bounds, i);
            // The smaller ratio makes both sides fit. A 200×100 bitmap in a 100×100 slot scales by
            // min(0.5, 1) = 0.5 to 100×50, then sits 25 px below the slot top.
            float scale = Math.min(slot.width() / bitmap.getWidth(), slot.height() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            RectF dst = new RectF(slot.centerX() - w / 2, slot.centerY() - h / 2, slot.centerX() + w / 2, slot.centerY() + h / 2);
            // A null source rectangle draws the whole bitmap into dst.
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the fitted images can leave transparent gaps inside the
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Comes from the constructor argument, not from the bitmaps.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
