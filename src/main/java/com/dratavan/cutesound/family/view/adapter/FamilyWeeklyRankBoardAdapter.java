/*
 * Binds weekly family ranking rows: cover, name, family ID, a rank badge, and either a No.1 marker
 * or the charm gap to the family ranked just above. The rank is not passed in. convert finds it by
 * searching getData() for the item's id, so the adapter's list order is taken as the ranking
 * order.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.SquareImageView;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;
import com.dratavan.xchat_android_library.utils.AmountFormatter;

import java.util.List;

public class FamilyWeeklyRankBoardAdapter extends BaseQuickAdapter<RankingFamilyInfo, BaseViewHolder> {
    private Context context;
    /**
     * Pixel radius for Glide's RoundedCorners; CenterCrop runs first so the rounding applies to
     * the cropped image.
     */
    private int cornerRadius = 10;

    public FamilyWeeklyRankBoardAdapter(Context context, @Nullable List<RankingFamilyInfo> data) {
        super(R.layout.item_family_weekly_rank_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingFamilyInfo item) {
        SquareImageView ivCover = helper.getView(R.id.iv_cover);
        GlideApp.with(context).load(item.getIcon())
                .placeholder(R.drawable.default_cover)
                .transforms(new CenterCrop(), new RoundedCorners(cornerRadius))
                .into(ivCover);
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        TextView tvCharm = helper.getView(R.id.tv_charm);
        TextView tvCharmLabel = helper.getView(R.id.tv_charm_label);

        TextView tvFamilyName = helper.getView(R.id.tv_family_name);
        TextView tvFamilyId = helper.getView(R.id.tv_family_id);
        tvFamilyName.setText(item.getName());
        tvFamilyId.setText(String.format(context.getResources().getString(R.string.family_id), item.getId()));

        // The item must be in getData() with a non-null id; otherwise rank is -1 and get(rank - 1)
        // throws. Example: if the family above has charm 5000 and this one has 3200, the gap 1800
        // is passed through AmountFormatter.
        int rank = findRankIndex(getData(), item);
        if (rank == 0) {
            tvCharmLabel.setVisibility(View.GONE);
            tvCharm.setVisibility(View.VISIBLE);
            tvCharm.setText("No.1");
        } else {
            tvCharmLabel.setVisibility(View.VISIBLE);
            tvCharm.setVisibility(View.VISIBLE);
            tvCharm.setText(AmountFormatter.format(getData().get(rank - 1).getFamilyCharm() - item.getFamilyCharm()));
        }
        // Ranks 0 to 2 show medal images with the text cleared so a recycled row drops an old
        // number. From rank 3 on, the text shows rank + 1, so index 3 displays 4.
        if (rank == 0) {
            tvRanking.setBackgroundResource(R.mipmap.ic_family_weekly_ranking_1);
            tvRanking.setText("");

        } else if (rank == 1) {
            tvRanking.setBackgroundResource(R.mipmap.ic_family_weekly_ranking_2);
            tvRanking.setText("");
        } else if (rank == 2) {
            tvRanking.setBackgroundResource(R.mipmap.ic_family_weekly_ranking_3);
            tvRanking.setText("");
        } else {
            tvRanking.setText(String.valueOf(rank + 1));
            tvRanking.setBackgroundResource(R.drawable.shape_circle_gray_small);
        }
    }

    /**
     * Linear search that returns the first index whose id equals the item's, or -1. Duplicate ids
     * map to the first match, and each row bind costs one pass over the list.
     */
    private int findRankIndex(List<RankingFamilyInfo> rankList, RankingFamilyInfo item) {
        int rankIndex = -1;
        for (int i = 0; i < rankList.size(); i++) {
            if (item.getId().equals(rankList.get(i).getId())) {
                rankIndex = i;
                break;
            }
        }
        return rankIndex;
    }
}
