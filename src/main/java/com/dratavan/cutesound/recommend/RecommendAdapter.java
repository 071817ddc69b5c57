/*
 * Renders RecommendCard items into item_recommend_car rows: the card name, a count shown only when
 * it is above 1, and a time range with status images chosen by the card's status. Statuses 2 and 3
 * show the use window and status 4 shows the validity window. Other statuses leave the time and
 * status views as they are.
 */
package com.dratavan.cutesound.recommend;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.recommend.RecommendCard;

import java.text.SimpleDateFormat;

public class RecommendAdapter extends BaseQuickAdapter<RecommendCard, BaseViewHolder> {

    /**
     * Validity dates use date only. The use window shows its start with date and time but its end
     * as time only, giving "yyyy.MM.dd HH:mm - HH:mm".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @SuppressLint("SimpleDateFormat")
    public RecommendAdapter() {
        // Starts with a null list, so there are no rows until data is set on the adapter.
        super(R.layout.item_recommend_car, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendCard item) {
        bindCard(holder, item);
    }

    protected void bindCard(BaseViewHolder holder, RecommendCard item) {
        String validStartTime = dateFormat.format(item.getValidStartTime());
        String validEndTime = dateFormat.format(item.getValidEndTime());
        // In this adapter library, setGone(id, true) makes the view visible. A count of 3 shows
        // the "x" and "3", while a count of 1 hides both.
        holder.setText(R.id.tv_name, item.getCardName())
                .setGone(R.id.tv_count, item.getCount() > 1)
                .setGone(R.id.tv_x, item.getCount() > 1)
                .setText(R.id.tv_count, item.getCount() + "");

        String useStartTime = dateTimeFormat.format(item.getUseStartTime());
        String useEndTime = timeFormat.format(item.getUseEndTime());

        ImageView ivStatusText = holder.getView(R.id.iv_status_text);
        ImageView ivStatus = holder.getView(R.id.iv_status);
        // Status 2 hides the corner image and shows only the in-use label. Statuses 3 and 4 show
        // both a corner image and a label.
        switch (item.getStatus()) {
            case 2:// 使用中
                holder.setText(R.id.tv_time, useStartTime + " - " + useEndTime).setText(R.id.tv_valid_time, "使用日期:");
                ivStatus.setVisibility(View.GONE);
                ivStatusText.setImageResource(R.drawable.ic_recommend_using_text);
                break;
            case 3:// 已使用
                holder.setText(R.id.tv_time, useStartTime + " - " + useEndTime).setText(R.id.tv_valid_time, "使用日期:");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_recommend_used);
                ivStatusText.setImageResource(R.drawable.ic_recommend_used_text);
                break;
            case 4:// 已过期
                holder.setText(R.id.tv_time, validStartTime + " - " + validEndTime).setText(R.id.tv_valid_time, "有效期:");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_recommend_expired);
                ivStatusText.setImageResource(R.drawable.ic_recommend_expired_text);
                break;
        }
    }
}
