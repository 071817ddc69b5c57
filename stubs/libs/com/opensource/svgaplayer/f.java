// Stand-in for SVGAPlayer's SVGAParser under its scrambled name f. A plain stand-in: it parses
// nothing and hands back, on the main thread, an animation with no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class f {
    public f(Context context) {
    }

    public void a(URL url, b callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(new m()));
    }

    public interface b {
        void onComplete(m videoItem);

        void onError();
    }
}
