// Stand-in for the generated GlideRequest: a Glide RequestBuilder with the RequestOptions methods on it.
// load_5 is the name the callers use for load.
package com.netease.nim.uikit.support.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Unlike the generated GlideRequest, which is itself a RequestBuilder, this wraps one and holds
 * the options apart, applying them to the builder only in into and submit.
 */
public class GlideRequest<T> {
    private final RequestBuilder<T> builder;
    private final RequestOptions options = new RequestOptions();

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> load(Object model) {
        if (model instanceof Integer) {
            builder.load((Integer) model);
        } else {
            builder.load(model);
        }
        return this;
    }

    public GlideRequest<T> load_5(Object model) {
        return load(model);
    }

    public GlideRequest<T> placeholder(int resId) {
        options.placeholder(resId);
        return this;
    }

    public GlideRequest<T> placeholder(Drawable drawable) {
        options.placeholder(drawable);
        return this;
    }

    public GlideRequest<T> error(int resId) {
        options.error(resId);
        return this;
    }

    public GlideRequest<T> error(Drawable drawable) {
        options.error(drawable);
        return this;
    }

    public GlideRequest<T> dontAnimate() {
        options.dontAnimate();
        return this;
    }

    public GlideRequest<T> dontTransform() {
        options.dontTransform();
        return this;
    }

    public GlideRequest<T> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    public GlideRequest<T> override(int size) {
        options.override(size);
        return this;
    }

    public GlideRequest<T> fitCenter() {
        options.fitCenter();
        return this;
    }

    public GlideRequest<T> circleCrop() {
        options.circleCrop();
        return this;
    }

    public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
        options.transform(transformation);
        return this;
    }

    @SafeVarargs
    public final GlideRequest<T> transforms(Transformation<Bitmap>... transformations) {
        options.transforms(transformations);
        return this;
    }

    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<T> listener(RequestListener<T> listener) {
        builder.listener(listener);
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return builder.apply(options).into(view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return builder.apply(options).into(target);
    }

    public FutureTarget<T> submit() {
        return builder.apply(options).submit();
    }

    public FutureTarget<T> submit(int width, int height) {
        return builder.apply(options).submit(width, height);
    }
}
