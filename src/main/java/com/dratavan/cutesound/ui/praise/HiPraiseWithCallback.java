/*
 * Variant of HiPraise with the same timing whose drawable is a PraiseWithCallbackDrawable, which
 * forwards its onFinish to the callback given here.
 */
package com.dratavan.cutesound.ui.praise;

import android.graphics.Bitmap;

import com.dratavan.cutesound.ui.praise.base.IDrawable;

public class HiPraiseWithCallback extends HiPraise {
  private OnDrawCallback mOnDrawCallback;
  public HiPraiseWithCallback(Bitmap bitmap, OnDrawCallback callback) {
    super(bitmap);
    mOnDrawCallback = callback;
  }

  @Override
  public IDrawable toDrawable() {
    //包装为Drawable对象
    return new PraiseWithCallbackDrawable(bitmap, scale, alpha, duration, startDelay, delayAplhaTime, 0.45f, mOnDrawCallback);
  }
}
