package com.dratavan.cutesound.ui.praise;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Implements OnDrawCallback itself so it can relay finish events to the stored callback.
 */
public class PraiseWithCallbackDrawable extends PraiseDrawable implements OnDrawCallback{

  private OnDrawCallback mOnDrawCallback;

  /**
   * @param bitmap         绘制目标
   * @param initialScale   初始比例
   * @param initialAlpha   初始透明度
   * @param totalDuration  totalDuration
   * @param startDelay     startDelay
   * @param delayAlphaTime 延时启动透明度动画的时间
   */
  public PraiseWithCallbackDrawable(@NonNull Bitmap bitmap, float initialScale, float initialAlpha, long totalDuration, long startDelay, long delayAlphaTime, float maxScreenPecent, OnDrawCallback callback) {
    super(bitmap, initialScale, initialAlpha, totalDuration, startDelay, delayAlphaTime, maxScreenPecent);
    mOnDrawCallback = callback;
  }

  @Override
  public void onFinish() {
    // The callback may be null; then the finish event is dropped.
    if (mOnDrawCallback != null) mOnDrawCallback.onFinish();
  }
}
