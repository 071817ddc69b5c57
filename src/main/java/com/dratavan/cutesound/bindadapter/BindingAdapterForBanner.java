/*
 * Binds a Banner's adapter, autoplay delay and animation duration from layout attributes.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.BindingAdapter;
import android.databinding.ObservableList;

import com.dratavan.cutesound.home.adapter.ObservableListPagerAdapter;
import com.dratavan.cutesound.ui.widget.Banner;

/**
 * 常用banner的bindingadapter定义
 */

public class BindingAdapterForBanner {
    @BindingAdapter(requireAll = false, value = {"bannerAdapter","bannerItemList","bannerPlayDelay","animInterval"})
    public static <T> void setBannerAdapter(Banner banner, ObservableListPagerAdapter.Factory<T> factory, ObservableList<T> list, int delay, int animInterval){
        if (factory != null) {
            banner.setAdapter(factory.create(banner.getContext(), list));
        }
        // With requireAll false, unset attributes arrive as null or 0, so each value is applied
        // only when given. A delay of 0 leaves the banner's own setting.
        if (delay > 0) {
            banner.setPlayDelay(delay);
        }
        if(animInterval > 0) {
            banner.setAnimationDurtion(animInterval);
        }
    }
}
