/*
 * Keyframe property animations for prize effects. playCollectAnimation shows a view, pops it to
 * 1.2× and then down to 0 while it fades in and out and travels to the centre of an end view over
 * 4 s, and removes it from its parent at the end. Over the same 4 s it spins a separate view four
 * turns. playAppearAnimation returns an unstarted 340 ms scale-in and alpha animator, which the
 * caller must start.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

public class PrizeAnimations {

    public static void playCollectAnimation(final View view, View spinView, View endView) {
        int[] position = new int[2];
        // The end point is in window coordinates, while view.getX and getY below are relative to
        // the view's parent.
        endView.getLocationInWindow(position);
        int endX = position[0] + endView.getWidth() / 2;
        int endY = position[1] + endView.getHeight() / 2;

        view.setVisibility(View.VISIBLE);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 1.2f), Keyframe.ofFloat(1f, 0));
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 1.2f), Keyframe.ofFloat(1f, 0));
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 1f), Keyframe.ofFloat(1f, 0));
        // This rotation is applied only to spinView; -1440 degrees is four full counter-clockwise
        // turns.
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.25f, -360f), Keyframe.ofFloat(0.5f, -720f),
                Keyframe.ofFloat(0.75f, -1080f), Keyframe.ofFloat(1f, -1440f));
        // The translation moves the view's centre onto the end centre; e.g. endX 500, view x 100
        // and width 80 give 500 - 100 - 40 = 360.
        PropertyValuesHolder translateXHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, endX - view.getX() - view.getWidth() / 2));
        PropertyValuesHolder translateYHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, endY - view.getY() - view.getHeight() / 2));
        ObjectAnimator animatorMajor = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, translateXHolder, translateYHolder, alphaHolder);
        animatorMajor.setDuration(4000);
        animatorMajor.start();
        // The listener is added after start, but the end callback still fires, since the animation
        // ends on a later frame.
        animatorMajor.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        });

        ObjectAnimator animatorOther = ObjectAnimator.ofPropertyValuesHolder(spinView, rotationHolder);
        animatorOther.setDuration(4000);
        animatorOther.start();

    }

    public static ObjectAnimator playAppearAnimation(View view) {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.6f, .3f),Keyframe.ofFloat(.99f, .6f), Keyframe.ofFloat(1f, 0));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, alphaHolder);
        animator.setDuration(340);
        return animator;
    }
}
