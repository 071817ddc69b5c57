/*
 * Supplies the two indicator drawables for the roll view pager. a() fills a rounded shape with
 * normalColor and b() with selectedColor, and both use the same corner radius and size computed
 * through c.a.
 */
package com.dratavan.cutesound.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.c;

public class IndicatorDotFactory extends com.jude.rollviewpager.b.b {

    private int normalColor;
    private int selectedColor;

    public IndicatorDotFactory(Context context, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }
    @Override
    public Drawable a() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(normalColor);
        gradientDrawable.setCornerRadius(c.a(getContext(), 3));
        // Width and height come from the same c.a call, so the dot is as wide as it is tall.
        gradientDrawable.setSize(c.a(getContext(), 6), c.a(getContext(), 6));
        return gradientDrawable;
    }

    @Override
    public Drawable b() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(selectedColor);
        gradientDrawable.setCornerRadius(c.a(getContext(), 3));
        gradientDrawable.setSize(c.a(getContext(), 6), c.a(getContext(), 6));
        return gradientDrawable;
    }

    @Override
    public void a(int position, int count) {
        // The count from the caller is replaced with 1 before it reaches the superclass, whatever
        // the real count is.
        super.a(position, 1);
    }
}
