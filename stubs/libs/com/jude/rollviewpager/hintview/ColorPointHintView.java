package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;

/** Stands in for RollViewPager's ColorPointHintView: round page dots in two colours. */
public class ColorPointHintView extends com.jude.rollviewpager.b.b {

    private final int focusColor;
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    public Drawable makeFocusDrawable() {
        return dot(focusColor);
    }

    public Drawable makeNormalDrawable() {
        return dot(normalColor);
    }

    private Drawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(Util.dip2px(getContext(), 6), Util.dip2px(getContext(), 6));
        return dot;
    }

    @Override
    public Drawable a() {
        return makeNormalDrawable();
    }

    @Override
    public Drawable b() {
        return makeFocusDrawable();
    }
}
