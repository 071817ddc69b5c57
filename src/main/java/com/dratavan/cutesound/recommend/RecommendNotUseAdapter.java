/*
 * Binds each RecommendCard row in the not-used list to its layout: name, count, the validity range
 * as yyyy.MM.dd start and end joined by a dash, and the days value with a fixed suffix.
 */
package com.dratavan.cutesound.recommend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.recommend.RecommendCard;

import java.text.SimpleDateFormat;

public class RecommendNotUseAdapter extends BaseQuickAdapter<RecommendCard, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    protected void convert(BaseViewHolder helper, RecommendCard item) {
        bindCard(helper, item);
    }

    public RecommendNotUseAdapter() {
        super(R.layout.item_recommend_car_not_use, null);
    }

    protected void bindCard(BaseViewHolder helper, RecommendCard item) {
        String startTime = dateFormat.format(item.getValidStartTime());
        String endTime = dateFormat.format(item.getValidEndTime());
        // Concatenating with an empty string turns count and days into text before they reach
        // setText; both validity times share the adapter's single formatter.
        helper.setText(R.id.tv_name, item.getCardName())
                .setText(R.id.tv_count, item.getCount() + "")
                .setText(R.id.tv_time, startTime + " - " + endTime)
                .setText(R.id.stv_residue_day, item.getDays() + "天");
    }


}
