package com.dratavan.cutesound.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 正方形的网络图片 span，边长为 size
 */
public class GlideImageSpan extends GlideImageSpan2 {

    public GlideImageSpan(Drawable drawable, TextView textView, String imageUrl, int size) {
        super(drawable, textView, imageUrl, size, size);
    }
}
