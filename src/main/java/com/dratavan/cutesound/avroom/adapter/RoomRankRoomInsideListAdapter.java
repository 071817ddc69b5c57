/*
 * Binds in-room user ranking rows: server rank, nick, formatted gold amount with a charm or
 * contribution suffix, and avatar, with the numbers in a bundled font.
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
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;

public class RoomRankRoomInsideListAdapter extends BaseQuickAdapter<RoomContributeUserInfo, BaseViewHolder> {

    private final Typeface numberTypeface;
    /**
     * Chosen once in the constructor, so an adapter instance cannot switch between charm and
     * contribution.
     */
    private String valueSuffix;

    public RoomRankRoomInsideListAdapter(Context context, boolean charmMode) {
        super(R.layout.item_room_rank_layout);
        numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
        if (charmMode) {
            valueSuffix = "魅力值";
        } else {
            valueSuffix = "贡献值";
        }
    }

    /**
     * Counts only data rows, unlike the base count, which also includes header, footer and
     * empty-view rows.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomContributeUserInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RoomContributeUserInfo info) {
        if (info == null) return;
        TextView tvRoomRankNum = helper.getView(R.id.tv_room_rank_num);
        tvRoomRankNum.setTypeface(numberTypeface);
        // The rank comes from getRanking, not from the row position.
        tvRoomRankNum.setText(String.valueOf(info.getRanking()));
        helper.setText(R.id.tv_room_rank_title, info.getNick());
        TextView tvRoomRankValue = helper.getView(R.id.tv_room_rank_value);
        tvRoomRankValue.setTypeface(numberTypeface);
        // The suffix follows the formatted amount, so a charm list shows the formatted count
        // followed by "魅力值".
        tvRoomRankValue.setText(NumberFormatUtil.formatCount(info.getGoldAmount()) + valueSuffix);
        CircleImageView imageView = helper.getView(R.id.iv_room_rank_avatar);
        ImageLoadUtils.loadAvatar(mContext, info.getAvatar(), imageView, true);
    }

}
