/*
 * Shows a list of strings one line at a time, flipping every 3 seconds. Each new line slides up
 * from below while the old one slides up and out, both over 500 ms. Animation resources passed to
 * setInAndOutAnimation replace the default slides.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的跑马灯：子视图依次从下方滑入、向上滑出
 */
public class MarqueeView extends ViewFlipper {

    private static final int DURATION = 500;
    private static final int INTERVAL = 3000;

    /**
     * 进出动画资源，0 表示使用默认的上下滑动
     */
    protected int inAnimResId;
    protected int outAnimResId;
    /**
     * 当前显示的数据位置
     */
    protected int position;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Both fields are still 0 here, so the default slide animations are installed.
        setInAndOutAnimation(inAnimResId, outAnimResId);
    }

    public void setInAndOutAnimation(int inAnimResId, int outAnimResId) {
        // A non-zero id is loaded as an animation resource; 0 picks the built-in slide.
        setInAnimation(inAnimResId != 0 ? AnimationUtils.loadAnimation(getContext(), inAnimResId) : slide(1f, 0f));
        setOutAnimation(outAnimResId != 0 ? AnimationUtils.loadAnimation(getContext(), outAnimResId) : slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the child's own height: 1 to 0 enters from one height below,
        // and 0 to -1 leaves to one height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 每条文字一行，多于一条时开始滚动
     */
    public void startWithList(List<String> texts) {
        // Stopping and clearing first lets the list be replaced at any time. An empty list leaves
        // nothing shown and no flipping.
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setSingleLine();
            view.setText(text);
            addView(view);
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
