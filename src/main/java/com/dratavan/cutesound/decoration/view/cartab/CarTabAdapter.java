/*
 * Supplies a magic-indicator navigator with one CarTabTitleView per TabInfo and a rounded line
 * indicator. The constructor sets the look (indicator color, line size, text size and text colors)
 * through setters that store values used later, when titles and the indicator are created. The
 * line setters convert dp to pixels with the stored context, so the context must be assigned
 * before they run, as the constructor does. Taps on a title report its index to an optional
 * OnTabClickListener.
 */
package com.dratavan.cutesound.decoration.view.cartab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.List;

public class CarTabAdapter extends CommonNavigatorAdapter {

    private int indicatorColor = 0;
    private float lineHeight = 0;
    private float roundRadius = 0;
    private float lineWidth = 0;
    private float textSize = 0;
    private int selectedColor = 0;
    private int normalColor = 0;
    private Context context;
    private List<TabInfo> tabs;
    /**
     * Pixels left between the indicator and the bottom of its container.
     */
    private int bottomMargin;
    private OnTabClickListener listener;

    public CarTabAdapter(Context context, List<TabInfo> tabs, int bottomMargin) {
        super();
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
        setIndicatorColor(Color.parseColor("#ff5b8a"));
        setLineHeight(3);
        setRoundRadius(1.5f);
        setLineWidth(23);
        setTextSize(16);
        setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CarTabTitleView tabTitleView = new CarTabTitleView(context);
        tabTitleView.setNormalColor(normalColor);
        tabTitleView.setSelectedColor(selectedColor);
        tabTitleView.setMinScale(1.0f);
        tabTitleView.setTextSize(textSize);
        tabTitleView.setText(tabs.get(index).getName());
        // Every title view's badge starts with the id car_badge. Giving the garage tab's badge its
        // own id lets it be found apart from the others. The match is on the exact displayed name.
        if (tabs.get(index).getName().equals("车库")) {//动态设置ID
            tabTitleView.findViewById(R.id.car_badge).setId(R.id.car_badge_garage);
        }
        // index is captured for each view, so each title reports its own position; with no
        // listener, taps do nothing.
        tabTitleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(index);
            }
        });
        return tabTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at lineWidth instead of stretching it to the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(lineHeight);
        indicator.setRoundRadius(roundRadius);
        indicator.setLineWidth(lineWidth);
        indicator.setColors(indicatorColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = bottomMargin;
        indicator.setLayoutParams(params);
        return indicator;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setLineHeight(float lineHeight) {
        // The argument is in dp and is stored in pixels; for example, the constructor's
        // setLineHeight(3) keeps 3 dp converted for the context's density.
        this.lineHeight = UIUtil.dip2px(context, lineHeight);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = UIUtil.dip2px(context, roundRadius);
    }

    public void setTextSize(float textSize) {
        // Unlike the line setters, the text size is kept as given and passed straight to each
        // title view.
        this.textSize = textSize;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = UIUtil.dip2px(context, lineWidth);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onSelect(int pos);
    }
}
