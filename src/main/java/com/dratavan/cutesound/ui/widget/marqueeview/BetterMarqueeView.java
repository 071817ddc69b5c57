/*
 * Cycles adapter-supplied items through the inherited flipping behaviour while only ever creating
 * two child views. setAdapter links the adapter back to this view and rebuilds the children. With
 * more than one item, two holders are bound to items 0 and 1. With one item, a single holder is
 * bound, and with none no child is added. Each time the in-animation ends, position advances and
 * wraps, and the child not being shown is rebound to that item. start records the flipping state,
 * so a later data change can resume flipping.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Better MarqueeView.
 */
public class BetterMarqueeView extends MarqueeView {

    /**
     * Number of recycled children; the modulo in the animation listener uses it to pick the child
     * that is not displayed.
     */
    private final int reuseViewSize = 2;
    private Adapter adapter;
    private boolean isFlipping = false;

    public BetterMarqueeView(Context context) {
        this(context, null);
    }

    public BetterMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The listener below is attached to the in-animation, so that animation must be set first.
        setInAndOutAnimation(inAnimResId, outAnimResId);
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After notifyDataSetChange, position is 1. For three items, the first flip shows
                // child 1, position becomes 2 and child 0 is rebound to item 2.
                position++;

                if (position >= adapter.getSize()) {
                    position = 0;
                }

                // Only this child is rebound, because the displayed child must keep its content
                // while it is visible.
                View child = getChildAt((getDisplayedChild() + 1) % reuseViewSize);
                if (child != null) {
                    adapter.onBindViewHolder((ViewHolder) child.getTag(), position);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void start() {
        if (adapter != null && adapter.getSize() > 1) {
            setAutoStart(true);
            startFlipping();
        }

        // This is set even when flipping did not start, so notifyDataSetChange can start flipping
        // once more than one item exists.
        isFlipping = true;
    }

    public void stop() {
        stopFlipping();
        isFlipping = false;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Gives the adapter the back reference that notifyDateSetChange needs.
        adapter.setBetterMarqueeView(this);
        notifyDataSetChange();
    }

    private void notifyDataSetChange() {
        // Old children are removed so the child count never exceeds reuseViewSize.
        removeAllViews();
        clearAnimation();

        if (adapter.getSize() > 1) {
            if (isFlipping) {
                startFlipping();
            } else {
                stopFlipping();
            }
            for (int i = 0; i < reuseViewSize; i++) {
                ViewHolder viewHolder = adapter.onCreateView(this);

                viewHolder.itemView.setTag(viewHolder);
                addView(viewHolder.itemView);

                adapter.onBindViewHolder(viewHolder, i);
                // Ends at the last bound item, so the next animation end continues from there.
                position = i;
            }
        } else if (adapter.getSize() > 0) {
            stopFlipping();
            ViewHolder viewHolder = adapter.onCreateView(this);

            viewHolder.itemView.setTag(viewHolder);
            addView(viewHolder.itemView);
            adapter.onBindViewHolder(viewHolder, 0);
            position = 0;
        } else {
            stopFlipping();
        }
    }

    /**
     * The holder is stored as the item view's tag so the animation listener can recover it from
     * the child.
     */
    public abstract static class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private BetterMarqueeView betterMarqueeView;

        private void setBetterMarqueeView(BetterMarqueeView betterMarqueeView) {
            this.betterMarqueeView = betterMarqueeView;
        }

        public abstract VH onCreateView(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getSize();

        /**
         * Works only after setAdapter has set the back reference.
         */
        public final void notifyDateSetChange() {
            betterMarqueeView.notifyDataSetChange();
        }
    }
}
