/*
 * Tab title for the car navigator: a RelativeLayout that centers a ScaleTransitionPagerTitleView
 * and adds a small hidden badge beside it. Pager callbacks and the text, color and scale setters
 * are forwarded unchanged to the inner title view, so the selection animation belongs to that
 * view.
 */
package com.dratavan.cutesound.decoration.view.cartab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CarTabTitleView extends RelativeLayout implements IPagerTitleView {

    private ScaleTransitionPagerTitleView titleView;
    private View badge;
    private Context context;

    public CarTabTitleView(Context context) {
        this(context, null);
    }

    public CarTabTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarTabTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        titleView = new ScaleTransitionPagerTitleView(context);
        badge = new View(context);
        badge.setBackground(context.getResources().getDrawable(R.drawable.bg_car_tab_badge));
        // LayoutParams take pixels, so the badge is 20 by 20 pixels and its 10-pixel margin does
        // not scale with density.
        RelativeLayout.LayoutParams badgeParams = new LayoutParams(20, 20);
        // This rule refers to car_indicator before the title view gets that id; RelativeLayout
        // resolves rules at layout time, so the order does not matter.
        badgeParams.addRule(ALIGN_RIGHT, R.id.car_indicator);
        badgeParams.leftMargin = 10;
        badgeParams.addRule(CENTER_VERTICAL, 1);
        badge.setLayoutParams(badgeParams);
        // CarTabAdapter looks up this id and replaces it for the garage tab.
        badge.setId(R.id.car_badge);
        // Starts hidden; nothing in this class makes it visible.
        badge.setVisibility(GONE);
        addView(badge);

        LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(layoutParams);
        titleView.setId(R.id.car_indicator);
        addView(titleView);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        titleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        titleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.onDeselected(index, totalCount);
    }

    public void setMinScale(float min) {
        titleView.setMinScale(min);
    }

    public void setNormalColor(int color) {
        titleView.setNormalColor(color);
    }

    public void setSelectedColor(int color) {
        titleView.setSelectedColor(color);
    }

    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
