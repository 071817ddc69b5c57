/*
 * Unlike the library's RollPagerView, the constructor passes attrs only to FrameLayout, so the
 * view's own XML attributes, such as play delay and hint gravity, have no effect; showHint always
 * centres the dots, with an 8dp bottom margin.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.b.b;

import java.lang.reflect.Field;

/**
 * Stands in for RollViewPager's RollPagerView: a ViewPager that turns to the next page every
 * play delay (back to the first after the last) with page dots along its bottom.
 */
public class RollPagerView extends FrameLayout {

    private final ViewPager pager;
    private b hint;
    private int delay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hint != null) {
                    hint.setCurrent(position);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showHint();
            }
        });
        showHint();
    }

    public void setHintView(b hintView) {
        if (hint != null) {
            removeView(hint);
        }
        hint = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = Util.dip2px(getContext(), 8);
        addView(hint, lp);
        showHint();
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        schedule();
    }

    /** Sets how long a page turn takes, by giving the pager a scroller of that duration. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own duration
        }
    }

    private void showHint() {
        if (hint != null && pager.getAdapter() != null) {
            hint.a(pager.getAdapter().getCount(), 1);
            hint.setCurrent(pager.getCurrentItem());
        }
    }

    private void schedule() {
        removeCallbacks(next);
        if (delay > 0 && isAttachedToWindow()) {
            postDelayed(next, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
