/*
 * Fills week-star ranking rows from a BaseQuickAdapter list. Each row shows the rank number, the
 * formatted total, the nickname and the avatar, and the two numeric fields use a font bundled in
 * assets.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.fragment.NumberFormatUtil;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarRankInfo;

public class RoomRankWeekStarListAdapter extends BaseQuickAdapter<RoomRankWeekStarRankInfo, BaseViewHolder> {

    /**
     * Loaded once from assets in the constructor and reused for every row.
     */
    private final Typeface typeface;

    public RoomRankWeekStarListAdapter(Context context, int layoutId) {
        super(layoutId);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RoomRankWeekStarRankInfo item) {
        bindRankInfo(helper, item);
    }

    /**
     * 绑定榜单信息
     *
     * @param rankInfo 榜单信息
     */
    protected void bindRankInfo(BaseViewHolder helper, RoomRankWeekStarRankInfo rankInfo) {
        // A null entry leaves the row showing whatever its recycled views last held.
        if (rankInfo == null) return;
        TextView mTvRank = helper.getView(R.id.tv_room_rank_value);
        mTvRank.setTypeface(typeface);
        mTvRank.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
        TextView textRankNumView = helper.getView(R.id.tv_room_rank_num);
        textRankNumView.setTypeface(typeface);
        textRankNumView.setText(String.valueOf(rankInfo.getSeqNo()));
        helper.setText(R.id.tv_room_rank_title, rankInfo.getNick());
        CircleImageView mIvHead = helper.getView(R.id.iv_room_rank_avatar);
        ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mIvHead, true);
    }
}
