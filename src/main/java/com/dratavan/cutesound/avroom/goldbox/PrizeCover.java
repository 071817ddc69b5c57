/*
 * Overlay view that turns queued prizes into floating bubbles. addPrizes queues prizes, and a 200
 * ms main-thread timer started at construction takes one queued prize per tick, loads its image
 * with Glide at 50dp and adds a FloatingPrize sized to the view. draw ages each bubble: rising for
 * its first 2 s, flying to the end point until 4 s, then removed. draw re-invalidates itself to
 * keep the animation running while shown. The timer is disposed on detach.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrizeCover extends View {
    private Context context;
    /**
     * Bubbles are added in the Glide callback and iterated in draw; both run on the main thread.
     */
    private ArrayList<FloatingPrize> bubbles;
    private int bubbleSize;
    private int viewWidth;
    private int viewHeight;

    private io.reactivex.disposables.Disposable timerDisposable;
    private ArrayList<PrizeInfo> pendingPrizes;
    private int endX;
    private int endY;
    /**
     * When false, draw returns before invalidating, which stops the redraw loop until show is
     * called.
     */
    private boolean visible = true;

    public PrizeCover(Context context) {
        this(context, null);
    }

    public PrizeCover(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bubbleSize = ScreenUtil.dip2px(50);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        bubbles = new ArrayList<>();
        pendingPrizes = new ArrayList<>();
        startSpawning();
    }

    // Every 200 ms takes the next pending prize and loads its image as a new bubble
    private void startSpawning() {
        // The first tick fires at once; ticks with an empty queue are filtered out, so at most
        // five prizes start per second.
        timerDisposable = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter((Predicate<Long>) aLong -> pendingPrizes.size() > 0).subscribe(aLong -> {

            // The filter has already guaranteed a non-empty queue, so the URL is read first and
            // the head is then removed.
            String bubblePath = pendingPrizes.get(0).getPrizeImgUrl();
            if (pendingPrizes.size() > 0) {
                pendingPrizes.remove(0);
            }

            // A prize with an empty image URL is dequeued without producing a bubble.
            if (!TextUtils.isEmpty(bubblePath)) {
                GlideApp.with(context).asBitmap()
                        .override(bubbleSize)
                        .load_5(bubblePath)
                        .error(R.drawable.icon_gold)
                        .placeholder(R.drawable.icon_gold)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                                addBubble((Bitmap) resource, transition);
                            }

                            public void addBubble(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // viewWidth and viewHeight are 0 until the first onSizeChanged,
                                // and bubbles capture whatever values they hold at load time.
                                bubbles.add(new FloatingPrize(resource, viewWidth, viewHeight));

                            }

                        });
            }

        }, throwable -> startSpawning());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void addPrizes(List<PrizeInfo> prizes) {
        if (CollectionUtils.isEmpty(prizes)) {
            return;
        }
        // This loop removes filtered prizes from the caller's own list, so that list must support
        // Iterator.remove.
        Iterator<PrizeInfo> iterator = prizes.iterator();
        while (iterator.hasNext()) {
            PrizeInfo prize = iterator.next();
            if (prize.getPrizeTypeDesc().contains("全麦礼物")) {
                iterator.remove();
            }
        }

        pendingPrizes.addAll(prizes);
    }

    public void setEndView(View view) {
        // Posting defers the measurement until after layout, so size and window position are
        // valid; endX and endY stay 0 until then.
        view.post(() -> {
            int[] position = new int[2];
            view.getLocationInWindow(position);
            endX = position[0] + view.getWidth() / 2;
            endY = position[1] + view.getHeight() / 2;
        });
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!visible) return;
        Iterator<FloatingPrize> iterator = bubbles.iterator();
        while (iterator.hasNext()) {
            FloatingPrize bubble = iterator.next();
            // A bubble aged 2500 ms, for example, falls by the second branch.
            if (System.currentTimeMillis() - bubble.getStartTime() < 2000) {
                bubble.drawRising(canvas);
            } else if (System.currentTimeMillis() - bubble.getStartTime() < 4000) {
                bubble.drawFalling(canvas, endX, endY);
            } else {
                iterator.remove();
            }
        }


        // This schedules the next frame even when no bubbles remain, so the view redraws
        // continuously while visible.
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timerDisposable != null) {
            // The timer is not restarted on reattach, because startSpawning is called only from
            // init.
            timerDisposable.dispose();
        }
    }
}
