/*
 * Declares a drawing task that collects drawables, draws them onto a Canvas, clears them, and can
 * be started and stopped.
 */
package com.dratavan.cutesound.ui.praise.base;

import android.graphics.Canvas;

public interface IDrawTask {

    void addDrawable(IDrawable drawable);

    void draw(Canvas canvas);

    void clearDrawable();

    void start();

    void stop();
}
