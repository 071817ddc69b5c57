/*
 * Binds message-list view models into rows of a quick adapter, choosing the row layout once from
 * the message type passed to the constructor. convert then fills each row with avatar, nickname,
 * optional content, hint, time and cover, and registers the avatar as a clickable child.
 */
package com.dratavan.cutesound.ui.im.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.Constants;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MsgListInfoVM, BaseViewHolder> {
    /**
     * Shared colour table; rows take avatar border colours from it in turn by position.
     */
    private int[] bgColors = Constants.BG_COLORS;
    private int type;

    public MsgListAdapter(@Nullable List<MsgListInfoVM> data, int type) {
        // type 1 uses the layout without the content line
        super(type == MsgListInfoVM.MSG_TYPE_LIKE ? R.layout.item_msg_list_without_content : R.layout.item_msg_list, data);
        // Kept so convert can skip the content text for likes, matching the layout picked above.
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListInfoVM item) {
        //user avatar
        CircleImageView civUserAvatar = helper.getView(R.id.iv_user_avatar);
        // Position modulo table length cycles the colours; with a 5-entry table, position 7 gets
        // index 2.
        civUserAvatar.setBorderColor(bgColors[helper.getLayoutPosition() % bgColors.length]);
        ImageLoadUtils.loadAvatar(mContext, item.getUserAvatar(), civUserAvatar);
        //user nick
        helper.setText(R.id.tv_user_nick, item.getUserNick());
        //msg content
        if (type != MsgListInfoVM.MSG_TYPE_LIKE)
            helper.setText(R.id.tv_msg_content, item.getContent());
        //msg hint 含义
        helper.setText(R.id.tv_msg_hint, item.getMsgHint());
        //msg time
        helper.setText(R.id.tv_msg_time, item.getMsgTime());
        //works cover
        ImageLoadUtils.loadRectImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.default_avatar, 26);
        // Avatar taps go to the adapter's child-click listener rather than the row's item-click
        // listener.
        helper.addOnClickListener(R.id.iv_user_avatar);
    }
}
