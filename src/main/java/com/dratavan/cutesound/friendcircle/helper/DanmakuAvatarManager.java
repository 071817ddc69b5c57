/*
 * Shows floating text items in a DanmakuView, each made of a circle-cropped avatar followed by
 * text with emoticons, drawn over a translucent rounded background. The constructor builds a
 * DanmakuContext with AvatarCacheStuffer as the drawing style. When the view is present, it also
 * attaches a callback, a cache stuffer and that context to the view. showAvatarDanmaku loads the
 * avatar with Glide and, once the image is ready, builds a spanned text and adds an item to the
 * view. The constants below fix the avatar's bounds and the background's top offset in pixels.
 */
package com.dratavan.cutesound.friendcircle.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;

import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.j;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.l;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuAvatarManager {

    private static final float horizontalMargin = ScreenUtil.dip2px(15f);
    private static final int bottomBound = ScreenUtil.dip2px(35f);
    private static final int topBound = ScreenUtil.dip2px(14f);
    private static final int paddingDp5 = ScreenUtil.dip2px(5);
    /**
     * Integer arithmetic, so the half padding rounds down. At a density of 2 it is 28 + 10 / 2 =
     * 33 px.
     */
    private static final int avatarOffsetY = topBound + paddingDp5 / 2;
    private DanmakuView danmakuView;
    private master.flame.danmaku.danmaku.a.a cacheStuffer;
    private DanmakuContext danmakuContext;

    public DanmakuAvatarManager(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        initDanmaku();
    }

    private void initDanmaku() {
        // Both maps use key 1 and are handed to the context setters below.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        danmakuContext = DanmakuContext.a();
        danmakuContext
                .a(0, new float[]{})
                .a(false)
                .a(1.2f)
                .a(new AvatarCacheStuffer(), emptyEventListener)// 绘制样式
                .a(maxLinesPair)
                .b(overlappingEnablePair)
                .a(0);
        // With a null view the context is still built, but no callback, stuffer or context is
        // attached to a view.
        if (danmakuView != null) {
            cacheStuffer = createCacheStuffer();
            danmakuView.setCallback(new master.flame.danmaku.a.c.a() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                    danmakuView.h();
                }

                @Override
                public void a(d danmaku) {

                }

                @Override
                public void a(f danmakuTimer) {

                }
            });
            danmakuView.a(cacheStuffer, danmakuContext);
            danmakuView.a(false);
            danmakuView.b(false);
        }
    }

    /**
     * Returns an anonymous subclass whose overridden method returns a new instance from a() on
     * every call.
     */
    private master.flame.danmaku.danmaku.a.a createCacheStuffer() {
        return new master.flame.danmaku.danmaku.a.a() {

            @Override
            protected l b() {
                return a();
            }

            protected master.flame.danmaku.danmaku.model.android.e a() {
                return new master.flame.danmaku.danmaku.model.android.e();
            }
        };
    }

    public void showAvatarDanmaku(String avatarUrl, String text) {
        // Glide ties the request to danmakuView's lifecycle, and circleCrop makes the avatar round
        // before it is drawn.
        GlideApp.with(danmakuView)
                .asDrawable()
                .circleCrop()
                .load_5(avatarUrl)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                        // The cast matches asDrawable(), which makes Glide deliver a Drawable to
                        // this raw SimpleTarget.
                        Drawable drawable = (Drawable) resource;
                        showDanmaku(drawable, transition);
                    }

                    public void showDanmaku(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                        Drawable avatarDrawable = resource;
                        d danmaku = danmakuContext.t.a(1);

                        // When no item is returned, the loaded avatar is dropped and nothing is
                        // shown.
                        if (danmaku == null) return;

                        // The drawable is 21 dp square, shifted 10 dp left. At a density of 2 its
                        // bounds are left 28 - 20 = 8, top 28, right 70 - 20 = 50 and bottom 70,
                        // which gives 42 x 42 px.
                        avatarDrawable.setBounds(topBound - ScreenUtil.dip2px(10), topBound, bottomBound - ScreenUtil.dip2px(10), bottomBound);

                        danmaku.b = buildAvatarSpan(avatarDrawable, text);
                        danmaku.m = 5;
                        danmaku.n = 1;
                        danmaku.x = true;
                        // 延后500毫秒显示
                        danmaku.d(danmakuView.getCurrentTime() + 500);
                        //弹幕显示时长6000毫秒
                        master.flame.danmaku.danmaku.model.g duration = new master.flame.danmaku.danmaku.model.g(6000);
                        danmaku.a(duration);
                        danmaku.k = horizontalMargin;
                        danmaku.f = Color.WHITE;
                        danmaku.i = 0;
                        danmakuView.a(danmaku);
                    }
                });
    }

    /**
     * Both callbacks do nothing. Field initializers run before the constructor body, so this field
     * is already set when initDanmaku passes it to the context.
     */
    private master.flame.danmaku.danmaku.model.android.b.a emptyEventListener = new master.flame.danmaku.danmaku.model.android.b.a() {
        @Override
        public void a(d danmaku) {

        }

        @Override
        public void a(d danmaku, boolean fromCache) {

        }
    };

    private SpannableStringBuilder buildAvatarSpan(Drawable avatarDrawable, String text) {
        // The word is only a placeholder: the ImageSpan over its six characters makes the avatar
        // drawable render in place of that text.
        SpannableStringBuilder ssb = new SpannableStringBuilder("bitmap");
        ssb.setSpan(new ImageSpan(avatarDrawable), 0, "bitmap".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Two spaces on each side of the emoticon text keep it apart from the avatar and from the
        // background's right edge.
        ssb.append("  ").append(MoonUtil.replaceEmoticons(danmakuView.getContext(), text, 0.5f, 0)).append("  ");
        return ssb;
    }

    /**
     * 带半透明圆角背景的弹幕样式
     */
    private static class AvatarCacheStuffer extends j {
        /**
         * One Paint is reused for every background, and its color is set again on each draw.
         */
        final Paint backgroundPaint = new Paint();

        @Override
        public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
            // paddingDp5 is assigned before delegating, so the superclass call runs with that
            // value already set on the item.
            danmaku.m = paddingDp5;
            super.a(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void a(d danmaku, String lineText, Canvas canvas, float left, float top,
                      Paint p) {
        }

        // 绘制背景
        @Override
        public void a(d danmaku, Canvas canvas, float left, float top) {
            // ARGB black with alpha 0x4c, which is about 30 percent opaque.
            backgroundPaint.setColor(0x4c000000);
            // The top edge sits avatarOffsetY below top, for example 33 px at a density of 2. The
            // corner radius is half of the same item field used for the bottom edge.
            canvas.drawRoundRect(new RectF(left, top + avatarOffsetY, left + danmaku.o, top + danmaku.p), danmaku.p / 2f, danmaku.p / 2f, backgroundPaint);
        }
    }
}
