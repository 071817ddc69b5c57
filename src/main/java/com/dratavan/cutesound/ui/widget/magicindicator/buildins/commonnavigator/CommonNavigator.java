/*
 * Builds a row of title views from a CommonNavigatorAdapter inside a horizontal scroll view, with
 * an optional indicator view stacked over the row in the same frame so both share coordinates.
 * setAdapter builds the row and then selects a page. onPageScrolled drives the leave and enter
 * progress of two neighbouring titles and moves the indicator. onPageSelected switches selection
 * styles and, after the next layout pass, centres the chosen title and replays the last scroll
 * state. setAdjustMode and setTitleAlignBottom only take effect at the next setAdapter call.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排可横向滚动的标题加一个指示器。adjustMode 时标题平分宽度、不滚动
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private final List<View> mTitleViews = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private boolean mTitleAlignBottom;
    /**
     * -1 means nothing is selected yet, and onPageSelected then resets every other title.
     * setAdapter sets it back to -1 so a rebuilt row is fully restyled.
     */
    private int mSelected = -1;
    /**
     * Last scroll position and offset, kept so the deferred step in onPageSelected can place the
     * indicator where the pager really is.
     */
    private int mLastPosition;
    private float mLastOffset;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Fill viewport makes the content at least as wide as the scroll view, which is what lets
        // adjust mode split the full width among titles.
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mContent.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setLeftPadding(int padding) {
        mTitleContainer.setPadding(padding, 0, mTitleContainer.getPaddingRight(), 0);
    }

    public void setRightPadding(int padding) {
        mTitleContainer.setPadding(mTitleContainer.getPaddingLeft(), 0, padding, 0);
    }

    /**
     * 滑动时只有相邻的两个标题变化，跨页切换本就跳过中间的标题
     */
    public void setSkimOver(boolean skimOver) {
    }

    public void setTitleAlignBottom(boolean alignBottom) {
        mTitleAlignBottom = alignBottom;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mTitleContainer.removeAllViews();
        mTitleViews.clear();
        if (mIndicator != null) {
            mContent.removeView((View) mIndicator);
        }
        // Adjust mode stretches the content and the title row to the available width; otherwise
        // both wrap the titles and the row may scroll.
        mContent.getLayoutParams().width = mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        mTitleContainer.getLayoutParams().width = mContent.getLayoutParams().width;
        mTitleContainer.setGravity(mTitleAlignBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // In adjust mode each title gets width 0 and weight 1, so four titles share the row in
            // equal quarters.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
            mTitleViews.add(title);
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            View indicatorView = (View) mIndicator;
            // An indicator without its own layout params covers the whole content frame, so the
            // titles' getLeft values can be used directly in its coordinates.
            if (indicatorView.getLayoutParams() == null) {
                indicatorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mContent.addView(indicatorView);
        }
        mSelected = -1;
        // Keeps the previous page when the new adapter still has it, and otherwise clamps to the
        // last title: last position 4 with 3 titles selects 2.
        onPageSelected(count > 0 ? Math.min(mLastPosition, count - 1) : 0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (mAdapter == null || mTitleViews.isEmpty()) {
            return;
        }
        mLastPosition = position;
        mLastOffset = positionOffset;
        int count = mTitleViews.size();
        // Only the current title and the next one change, and only while moving towards the next
        // page. At position 1 with offset 0.3, title 1 leaves by 0.3 and title 2 enters by 0.3. On
        // the last page there is no next title, so no title changes.
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitleViews.get(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleViews.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mTitleViews, position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        int count = mTitleViews.size();
        // Out-of-range positions and re-selecting the current page are ignored, so the call does
        // nothing before any titles exist.
        if (position < 0 || position >= count || position == mSelected) {
            return;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else if (i == mSelected) {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            } else if (mSelected < 0) {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
        mSelected = position;
        // Posted so it runs after layout, when the titles' positions and widths are set; before
        // that they may not be.
        post(() -> {
            View title = mTitleViews.isEmpty() ? null : mTitleViews.get(Math.min(mSelected, mTitleViews.size() - 1));
            if (title != null && !mAdjustMode) {
                // Centres the selected title: left 300, width 100 and scroll width 400 give 300 +
                // 50 - 200 = 150. Adjust mode never scrolls because every title already fits.
                mScrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
            }
            // With the pager at rest the indicator snaps to the selected title; mid-swipe the
            // recorded position is kept so the indicator stays under the finger.
            if (mLastOffset == 0) {
                mLastPosition = mSelected;
            }
            onPageScrolled(mLastPosition, mLastOffset);
        });
    }
}
