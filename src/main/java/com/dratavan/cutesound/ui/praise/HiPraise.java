/*
 * Praise item with randomized timing that toDrawable wraps in a PraiseDrawable.
 */
package com.dratavan.cutesound.ui.praise;

import android.graphics.Bitmap;

import com.dratavan.cutesound.ui.praise.base.IDrawable;
import com.dratavan.cutesound.ui.praise.base.IPraise;

import java.util.Random;

public class HiPraise implements IPraise {
  protected Bitmap bitmap;
  public long duration;
  public long startDelay = 0L;
  public float scale = 1.0f;
  public float alpha = 1.0f;
  public long delayAplhaTime;

  public HiPraise(Bitmap bitmap) {
    this.bitmap = bitmap;
    duration = Utils.rondomRange(2500, 2000);
    // nextInt needs a positive bound, so duration must be at least 1. For duration 2000, nextInt
    // gives 0 to 1999, the modulo by 1501 gives 0 to 1500, and adding 500 gives a delay from 500
    // to 2000.
    delayAplhaTime = (new Random()).nextInt((int) duration) % (duration - 500 + 1) + 500;
  }

  @Override
  public IDrawable toDrawable() {
    //包装为Drawable对象
    return new PraiseDrawable(bitmap, scale, alpha, duration, startDelay, delayAplhaTime, 0.45f);
  }


}
