/*
 * Static Glide helpers. Each public method goes through request, which returns null for a null
 * context or a destroyed Activity, and then through load or a custom view target. A missing
 * context or view therefore skips the load without error. The variants differ only in their
 * RequestOptions: placeholder and error drawables, circle or center crop, rounded corners, a tiny
 * decode size, or a view background in place of an ImageView.
 */
package com.dratavan.cutesound.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratavan.cutesound.R;

/**
 * Glide 图片加载：普通图片、头像（圆形）、圆角图、模糊背景、View 背景
 */
public class ImageLoadUtils {

    /**
     * 页面已销毁时不再加载，避免 Glide 抛出异常
     */
    private static RequestBuilder<Drawable> request(Context context, Object model) {
        // && binds tighter than ||, so this reads as: null, or an Activity that is destroyed. A
        // non-Activity context, such as the application context, always passes.
        if (context == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        return Glide.with(context).load(model);
    }

    private static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        RequestBuilder<Drawable> builder = request(context, model);
        // A null builder (no context, or a destroyed Activity) or a null view skips the load.
        if (builder != null && imageView != null) {
            builder.apply(options).into(imageView);
        }
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels with rounding. For example, 8dp at density 2.75 gives 22 + 0.5 =
        // 22.5, which truncates to 22.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int defaultRes) {
        // The same drawable stands in while loading and after a failure.
        load(context, model, imageView, new RequestOptions().placeholder(defaultRes).error(defaultRes));
    }

    public static void loadDefaultImage(Context context, ImageView imageView, int resId) {
        // The resource id itself is the model Glide loads, with no placeholder.
        load(context, resId, imageView, new RequestOptions());
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView, false);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, boolean isCircle) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_user_head).error(R.drawable.default_user_head);
        // Both shapes use the default head as placeholder and error; the flag picks circle crop
        // over center crop.
        load(context, url, imageView, isCircle ? options.circleCrop() : options.centerCrop());
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int defaultRes) {
        load(context, url, imageView, new RequestOptions().placeholder(defaultRes).error(defaultRes).circleCrop());
    }

    /**
     * radius 为像素
     */
    public static void loadRectImage(Context context, String url, ImageView imageView, int defaultRes, int radius) {
        // Center crop runs before rounding, so the corners are cut on the cropped image. A radius
        // of 0 or less becomes 1 pixel.
        load(context, url, imageView, new RequestOptions().placeholder(defaultRes).error(defaultRes)
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))));
    }

    public static void loadBannerImg(Context context, String url, ImageView imageView, int radius) {
        loadRectImage(context, url, imageView, R.drawable.default_cover, radius);
    }

    public static void loadBannerRoundBackground(Context context, String url, ImageView imageView) {
        // The radius is 8dp converted for the current screen, unlike loadBannerImg, which uses the
        // radius as pixels.
        loadRectImage(context, url, imageView, R.drawable.default_cover, dp(context, 8));
    }

    public static void loadKtvRoundBackground(Context context, String url, ImageView imageView) {
        loadRectImage(context, url, imageView, R.drawable.default_cover, dp(context, 8));
    }

    public static void loadSmallRoundBackground(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView, R.drawable.default_user_head);
    }

    public static void loadRoomBgBackground(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().centerCrop());
    }

    /**
     * 以很小的尺寸解码再拉伸显示，得到模糊效果
     */
    public static void loadImageWithBlurTransformation(Context context, String url, ImageView imageView) {
        // override(24) sets a 24 by 24 pixel target; center crop fills it before the view scales
        // it up.
        load(context, url, imageView, new RequestOptions().override(24).centerCrop());
    }

    /**
     * 加载为 View 的背景，失败时使用 defaultRes
     */
    public static void loadBackground(Context context, String url, int defaultRes, View view) {
        RequestBuilder<Drawable> builder = request(context, url);
        if (builder == null || view == null) {
            return;
        }
        // A custom target is needed because the drawable goes to setBackground rather than into an
        // ImageView. The error drawable is applied the same way.
        builder.apply(new RequestOptions().error(defaultRes)).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            // Nothing is reset here, so the last background stays on the view when Glide clears
            // the request.
            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }
}
