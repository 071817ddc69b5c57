/*
 * Base for clickable text spans that, when given a color, draw their text in that color with an
 * underline; subclasses supply the click action.
 */
package com.dratavan.cutesound.common.widget;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {
    private final Integer color;

    public ColorClickableSpan() {
        this(null);
    }

    public ColorClickableSpan(@ColorInt Integer color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // With no color the paint is left as is: no super call, so ClickableSpan's default link
        // color and underline are not applied.
        if (this.color != null) {
            ds.setColor(this.color);
            ds.setUnderlineText(true);
        }
    }
}
