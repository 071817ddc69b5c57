/*
 * Builds the tab strip of a navigator. getCount sizes the strip from the tab list, getTitleView
 * makes one title view per tab with the tab's name, and getIndicator makes one line indicator. A
 * click on a title goes to the listener set through setListener, by index, and the adapter changes
 * no page itself. The context given at construction supplies colours and pixel sizes, while the
 * context passed to each build method creates the views.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.List;

/**
 * <p> tab 标题与指示器 </p>
 *
 */
public class HomeTabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Held by reference as given. getCount treats null as zero tabs, but getTitleView indexes the
     * list directly, so it must be non-null and cover every index it is asked for.
     */
    private List<TabInfo> tabs;
    // 字体大小
    private int textSize = 16;
    private OnTabClickListener listener;
    private Context context;
    private int bottomMargin;

    public HomeTabNavigatorAdapter(Context context, List<TabInfo> tabs, int bottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Each title grays out when unselected and takes the app colour when selected. A minimum
        // scale of 1 keeps it from shrinking below its normal size.
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_666666));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.appColor));
        simplePagerTitleView.setMinScale(1f);
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setText(tabs.get(index).getName());
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be unset, and a click that comes before setListener is dropped
                // without error.
                if(listener != null) {
                    // The final index captured at build time is reported, so a listener gets the
                    // same position the title was created for.
                    listener.onTabClick(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Sizes are given in dp and turned into pixels with the constructor's context, so for
        // example 27 becomes the width in pixels of the current screen.
        indicator.setLineHeight(UIUtil.dip2px(this.context, 0));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 1.25));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 27));
        indicator.setColors(Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottomMargin from the constructor is a LayoutParams margin and so is taken in
        // pixels. It offsets the full-size indicator up from the bottom edge.
        params.bottomMargin = bottomMargin;
        indicator.setLayoutParams(params);
        return indicator;
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

}
