/*
 * Binds ranking entries into rows that show the ranked user's avatar beside a badge. The badge's
 * background, one-character label and color value depend on the entry's ranking type.
 */
package com.dratavan.cutesound.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;

import java.util.List;

public class PersonalHomepageRankListAdapter extends BaseQuickAdapter<UserRankInfo, BaseViewHolder> {

    public PersonalHomepageRankListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankInfo item) {
        bindRank(helper, item);
    }

    protected void bindRank(BaseViewHolder viewHolder, UserRankInfo item) {
        View bgRank = viewHolder.getView(R.id.bg_rank);
        SuperTextView tvRank = viewHolder.getView(R.id.tv_rank);

        // Only "total", "day" and "week" set the badge. Each case pairs a background drawable and
        // a label with a color value passed to a on the label view. Any other type leaves all
        // three as last set on the holder, which for a reused row are the earlier entry's values.
        switch (item.getRankingType()) {
            case "total":
                bgRank.setBackgroundResource(R.drawable.bg_head_three);
                tvRank.setText("总");
                tvRank.a(0xFFB78FF0);
                break;
            case "day":
                bgRank.setBackgroundResource(R.drawable.bg_head_one);
                tvRank.setText("日");
                tvRank.a(0xFF65D6B3);
                break;
            case "week":
                bgRank.setBackgroundResource(R.drawable.bg_head_two);
                tvRank.setText("周");
                tvRank.a(0xFFF9B5B7);
                break;
        }
        // The avatar loads for every entry, whatever its ranking type.
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), (ImageView) viewHolder.getView(R.id.iv_rank));
    }
}
