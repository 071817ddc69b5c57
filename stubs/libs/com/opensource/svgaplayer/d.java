// Stand-in for SVGAPlayer's SVGADrawable under its scrambled name d (a plain stand-in: transparent).
package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

public class d extends ColorDrawable {
    public d(m videoItem) {
    }
}
