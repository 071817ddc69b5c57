// Stand-in for SVGAPlayer's SVGAImageView. A plain stand-in: it shows nothing of the animation; a
// started animation ends at once (on the main thread) and calls the callback's finish, a().
// Scrambled members as the callers write them: a() isAnimating, b() start, c() / a(clear) stop.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = () -> stopAnimation(false);
    private SVGACallback callback;
    private boolean clearsAfterStop = true;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean a() {
        return animating;
    }

    public void startAnimation() {
        stopAnimation(false);
        animating = true;
        handler.post(finish);
    }

    public void b() {
        startAnimation();
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(finish);
        if (!animating) {
            return;
        }
        animating = false;
        if (clear || clearsAfterStop) {
            setImageDrawable(null);
        }
        if (callback != null) {
            callback.a();
        }
    }

    public void a(boolean clear) {
        stopAnimation(clear);
    }

    public void c() {
        stopAnimation(false);
    }
}
