/*
 * Animator evaluator that moves a point along a cubic Bézier curve from the start value through
 * two fixed control points to the end value.
 */
package com.dratavan.cutesound.ui.praise;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
  PointF pointF1;
  PointF pointF2;

  public BezierEvaluator(PointF pointF1, PointF pointF2) {
    this.pointF1 = pointF1;
    this.pointF2 = pointF2;
  }

  @Override
  public PointF evaluate(float fraction, PointF startValue,
      PointF endValue) {
    // Each axis uses the weights (1-f)^3, 3f(1-f)^2, 3f^2(1-f) and f^3; at f = 0.5 they are 0.125,
    // 0.375, 0.375 and 0.125, so x going from 0 to 100 with controls 0 and 100 gives 50.
    PointF point = new PointF();
    //x y 轴分开计算
    point.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction)
        + 3 * pointF1.x * fraction * (1 - fraction) * (1 - fraction)
        + 3 * pointF2.x * fraction * fraction * (1 - fraction)
        + endValue.x * fraction * fraction * fraction;
    point.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction)
        + 3 * pointF1.y * fraction * (1 - fraction) * (1 - fraction)
        + 3 * pointF2.y * fraction * fraction * (1 - fraction)
        + endValue.y * fraction * fraction * fraction;
    return point;
  }
}
