// Stand-in for SVGAPlayer's SVGAParser. A plain stand-in: it downloads and parses nothing and
// hands back, on the main thread, an animation with no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(new SVGAVideoEntity()));
    }

    public void a(URL url, ParseCompletion callback) {
        parse(url, callback);
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
