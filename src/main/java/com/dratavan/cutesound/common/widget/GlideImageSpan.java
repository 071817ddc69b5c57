/*
 * Draws an image inside text: it first shows the drawable it was given at a fixed width and
 * height, then loads a URL through Glide and swaps the loaded drawable in. Once the new picture is
 * set, the host TextView is redrawn. getDrawable returns the current field instead of ImageSpan's
 * cached copy, so draw and getSize always use the newest picture.
 */
package com.dratavan.cutesound.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.lang.ref.WeakReference;

public class GlideImageSpan extends ImageSpan {
    /**
     * Weak, so a pending load does not keep the TextView alive; a cleared reference stops the load
     * from starting and the swap from being applied.
     */
    private WeakReference<TextView> textViewRef;
    private String imageUrl;
    /**
     * Keeps repeated loadImage calls from starting a second request while one is running; both
     * outcomes reset it.
     */
    private boolean loading;
    private int width, height;
    private Drawable drawable;

    public GlideImageSpan(Drawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    public GlideImageSpan(Drawable drawable, TextView textView, String imageUrl, int width, int height) {
        super(drawable);
        this.imageUrl = imageUrl;
        this.textViewRef = new WeakReference<>(textView);
        this.width = width;
        this.height = height;
        // Must be assigned before the next line, because getDrawable reads this field and would
        // return null until then.
        this.drawable =drawable;

        getDrawable().setBounds( 0, 0, width, height ) ;
        loadImage();
    }

    /**
     * 正方形的网络图片 span，边长为 size
     */
    public GlideImageSpan(Drawable drawable, TextView textView, String imageUrl, int size) {
        this(drawable, textView, imageUrl, size, size);
    }

    private void loadImage() {
        // An empty URL or a TextView that is already gone means no request, so the placeholder
        // stays.
        if (!loading && !TextUtils.isEmpty(imageUrl) && textViewRef.get() != null) {

            loading = true;
            // submit() loads into no view target; the listener below does the swap, and override
            // makes Glide decode at the span's own size.
            GlideApp.with(textViewRef.get())
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .override(width, height)
                    .load(imageUrl)
                    .listener(new RequestListener() {


                        @Override
                        public boolean onResourceReady(  Object resource,  Object model, Target target,DataSource source, boolean isFirstResource) {
                            return onResourceLoaded((Drawable)resource,model,target,source,isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable  GlideException e,  Object model,  Target target, boolean isFirstResource) {
                            loading = false;
                            // Returning false leaves the failure to Glide's default handling; the
                            // placeholder stays and a later loadImage may try again.
                            return false;
                        }

                        public boolean onResourceLoaded(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading = false;
                            TextView textView = textViewRef.get();
                            if (textView != null && resource != null) {
                                drawable = resource;
                                drawable.setBounds(0, 0, width, height);
                                // postInvalidate can be called from any thread, so the redraw does
                                // not depend on which thread Glide calls back on.
                                textView.postInvalidate();
                            }
                            // True tells Glide the result is handled here, so no target is
                            // notified.
                            return true;
                        }
                    })
                    .submit();
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (getDrawable() == null) {
            return;
        }
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // By default the image's bottom sits on the line's bottom; ALIGN_BASELINE lifts it by the
        // descent.
        int transY = bottom - getDrawable().getBounds().bottom;
        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ImageSpan.ALIGN_BOTTOM) {
            // Centres the image on the text: with y=40, ascent=-30, descent=8 and a 20 px image,
            // (48+10)/2 - 10 = 19, so it spans 19 to 39 around the text middle 29.
            transY = (y + fm.descent + y + fm.ascent) / 2
                    - getDrawable().getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        getDrawable().draw(canvas);
        canvas.restore();


    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int size;
        if (getDrawable() != null) {
            Rect bounds = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                //draw at center vertical
                int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
                int drHeight = bounds.bottom - bounds.top;
                // With a 40 px image and a 32 px font, top=12 and bottom=28, so the line gets
                // ascent -28 and descent 12.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // Adds a 3 dp gap after the image; with no drawable the span takes no width.
            size = bounds.right + Utils.dip2px(BasicConfig.INSTANCE.getAppContext(),3);
        } else {
            size = 0;
        }
        return size;
    }
}
