package com.dratavan.cutesound.ui.face;

import android.content.Context;

import java.util.Collections;

/**
 * One frame of a face animation: a single picture fitted into the bounds.
 */
public class OneFaceDrawable extends FlowFaceDrawable {

    public OneFaceDrawable(Context context, String path, int width, int height) {
        super(context, Collections.singletonList(path), width, height);
    }
}
