/*
 * Declares a praise item that can turn itself into a drawable for rendering.
 */
package com.dratavan.cutesound.ui.praise.base;

public interface IPraise {

    IDrawable toDrawable();
}
