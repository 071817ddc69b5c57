// Stand-in for the generated GlideRequests: a Glide RequestManager whose requests take the generated options.
// load_4 / load_10 are the names the callers use for load.
package com.netease.nim.uikit.support.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideRequests {
    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Bitmap> asBitmap() {
        return new GlideRequest<>(manager.asBitmap());
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(manager.asDrawable());
    }

    public GlideRequest<File> asFile() {
        return new GlideRequest<>(manager.asFile());
    }

    public GlideRequest<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public GlideRequest<Drawable> load_4(String url) {
        return load(url);
    }

    public GlideRequest<Drawable> load_10(Object model) {
        return load(model);
    }

    public void clear(View view) {
        manager.clear(view);
    }
}
