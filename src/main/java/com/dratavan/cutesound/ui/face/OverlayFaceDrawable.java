package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * Result frame of a face whose result pictures are drawn on top of each other, all fitted into the
 * whole bounds, the first one at the bottom.
 */
public class OverlayFaceDrawable extends FlowFaceDrawable {

    public OverlayFaceDrawable(Context context, List<String> paths, int width, int height) {
        super(context, paths, width, height);
    }

    @Override
    protected RectF slot(Rect bounds, int i) {
        return new RectF(bounds);
    }
}
