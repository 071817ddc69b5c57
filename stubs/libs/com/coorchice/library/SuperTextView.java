package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stands in for the SuperTextView library's SuperTextView: a TextView whose fill colour can be set. */
public class SuperTextView extends TextView {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the background with this colour (scrambled name of setSolid), keeping a shape background's corners. */
    public SuperTextView a(int color) {
        Drawable background = getBackground();
        GradientDrawable fill = background instanceof GradientDrawable ? (GradientDrawable) background.mutate() : new GradientDrawable();
        fill.setColor(color);
        setBackground(fill);
        return this;
    }
}
