// Stand-in for SVGAPlayer's SVGADynamicEntity (a plain stand-in: nothing is drawn, so the
// replacement images and texts are dropped).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

public class SVGADynamicEntity {
    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
    }
}
