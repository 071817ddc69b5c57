/*
 * Binds half-hour room ranking rows: a server-supplied rank number, a formatted total, the room
 * title and an avatar, with the numbers drawn in a bundled font.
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
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;

public class RoomRankHalfHourListAdapter extends BaseQuickAdapter<RoomRankHalfHourRankInfo, BaseViewHolder> {

    private final Typeface numberTypeface;

    public RoomRankHalfHourListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        // Loaded once per adapter; createFromAsset throws if the font file is missing from assets.
        numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
    }

    /**
     * Counts only the data rows, leaving out the header, footer and empty-view rows that the base
     * adapter's own count would include.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRankHalfHourRankInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RoomRankHalfHourRankInfo info) {
        if (info == null) return;
        TextView tvRoomRankValue = helper.getView(R.id.tv_room_rank_value);
        tvRoomRankValue.setTypeface(numberTypeface);
        tvRoomRankValue.setText(NumberFormatUtil.formatCount(info.getTotalNum()));
        TextView tvRoomRankNum = helper.getView(R.id.tv_room_rank_num);
        tvRoomRankNum.setTypeface(numberTypeface);
        // The number shown is the item's seqNo, not the row position, so the displayed rank
        // follows the server data.
        tvRoomRankNum.setText(String.valueOf(info.getSeqNo()));
        helper.setText(R.id.tv_room_rank_title, info.getRoomTitle());
        CircleImageView imageView = helper.getView(R.id.iv_room_rank_avatar);
        ImageLoadUtils.loadAvatar(mContext, info.getAvatar(), imageView, true);
    }

}
