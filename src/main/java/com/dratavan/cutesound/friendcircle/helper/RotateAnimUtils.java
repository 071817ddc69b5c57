/*
 * Builds, without starting, an animator that spins a view one full turn every ten seconds at a
 * steady speed and repeats until cancelled.
 */
package com.dratavan.cutesound.friendcircle.helper;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RotateAnimUtils {
    public static ObjectAnimator createRotation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(10000);
        return animator;
    }
}
