/*
 * Builds the tab strip for a CommonNavigator. getCount and getTitleView turn each title into a
 * scaling text view that is bold only at selectedIndex, and getIndicator supplies one rounded line
 * in a fixed colour. Tab taps go to OnTabClickListener with the tab's index. The caller sets the
 * selection through setSelectedPosition, which title views read only when they are next built.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<String> titles;
    private int selectedIndex = 0;
    private boolean lastSelected = false;

    private OnTabClickListener listener;

    public TabNavigatorAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        // The normal colour is the selected colour with alpha 0xCC, so unselected titles show the
        // same hue, slightly transparent.
        simplePagerTitleView.setNormalColor(Color.parseColor("#CC141445"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#141445"));
        int padding = UIUtil.dip2px(context, 3);
        simplePagerTitleView.setPadding(padding, 0, padding, 0);
        simplePagerTitleView.setTextSize(20);

        // Boldness is fixed when the view is built; setSelectedPosition alone does not change
        // views already returned.
        if (index == selectedIndex) {
            simplePagerTitleView.getPaint().setFakeBoldText(true);
        } else {
            simplePagerTitleView.getPaint().setFakeBoldText(false);
        }

        simplePagerTitleView.setMinScale(0.8f);
        // Width and height are zero until layout, so the pivot is set in a posted task; bottom
        // centre lets titles shrink to 0.8 toward their bottom edge.
        simplePagerTitleView.post(() -> {
                simplePagerTitleView.setPivotX(simplePagerTitleView.getWidth() / 2.0f);
                simplePagerTitleView.setPivotY(simplePagerTitleView.getHeight());
        });
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (null != listener) {
                listener.onTabClick(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        int color = Color.parseColor("#ff5ba8");

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY with line width 30 gives a fixed-length line rather than one sized to the
        // title; the bottom margin below is in raw pixels.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(10.0f);
        indicator.setRoundRadius(8.0f);
        indicator.setLineWidth(30.0f);
        indicator.setColors(color);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = 5;
        indicator.setLayoutParams(params);
        return indicator;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Records whether position is the last tab: with three titles, position 2 sets it true and
        // 0 or 1 set it false.
        lastSelected = position == getCount() - 1;
        this.selectedIndex = position;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
