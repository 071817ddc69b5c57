package com.dratavan.cutesound.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;

public class DesignUtils {

    /**
     * Reveals the view with a circle growing from its center on Lollipop and later; older versions
     * just make it visible at once.
     */
    private void show(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;

            // get the final radius for the clipping circle
            int finalRadius = Math.max(view.getWidth(), view.getHeight());

            // create the animator for this view (the start radius is zero)
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

            // make the view visible and start the animation
            view.setVisibility(View.VISIBLE);
            // The view is made visible before the animator starts, so the growing circle has
            // content to show from the first frame.
            anim.start();
        } else {
            // set the view to visible without a circular reveal animation below Lollipop
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在动画播放完成时，myview必须为final 才能够在其他地方使用
     *
     * @param myView
     */
    private void hide(final View myView) {
        // check if we are running on Android 5.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            int cx = myView.getWidth() / 2;
            int cy = myView.getHeight() / 2;

            // get the initial radius for the clipping circle
            int initialRadius = myView.getWidth();

            // create the animation (the final radius is zero)
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                // The view turns INVISIBLE only when the shrink has ended; doing it earlier would
                // cut the animation off. INVISIBLE keeps the view's layout space.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            });

            // start the animation
            anim.start();
        } else {
            // set the view to invisible without a circular reveal animation below Lollipop
            myView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param activity
     * @param type     1-Explode 2-Slide 3-Fade
     */
    private void showAnim(Activity activity, int type) {
        // Window enter transitions need Lollipop or later; older versions get no transition. A
        // type other than 1, 2 or 3 leaves the current enter transition unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch (type) {
                case 1:
                    Explode explode = new Explode();
                    explode.setDuration(300);
                    activity.getWindow().setEnterTransition(explode);
                    break;
                // All three transitions run for 300 ms; Slide enters from the right edge.
                case 2:
                    //Slide分为四个方向   Slide.LEFT RIGHT TOP DOWN
                    Slide slide = new Slide(Gravity.RIGHT);
                    slide.setDuration(300);
                    activity.getWindow().setEnterTransition(slide);
                    break;
                case 3:
                    Fade fade = new Fade();
                    fade.setDuration(300);
                    activity.getWindow().setEnterTransition(fade);
                    break;
            }
        }
    }
}
