// Stand-in for the GlideApp class Glide's annotation processor generated for the IM UI kit; delegates to Glide.
package com.netease.nim.uikit.support.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideApp {
    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.with(view));
    }
}
