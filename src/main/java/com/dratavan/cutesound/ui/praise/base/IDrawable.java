/*
 * Declares something that draws itself on a Canvas at a given time and reports when it has
 * finished.
 */
package com.dratavan.cutesound.ui.praise.base;

import android.graphics.Canvas;

public interface IDrawable {

    boolean isFinished();

    void draw(Canvas canvas, long time);
}
