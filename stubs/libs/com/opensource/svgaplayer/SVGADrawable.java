// Stand-in for SVGAPlayer's SVGADrawable (a plain stand-in: a transparent drawable).
package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    public SVGADrawable(SVGAVideoEntity videoItem) {
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
    }
}
