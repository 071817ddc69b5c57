/*
 * Binds each FCAttentionUserInfo row to its avatar, its nickname and a selection mark. The mark
 * shows when unchecked() returns false and is removed from layout when it returns true. No clicks
 * are registered here.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.friendscircle.bean.FCAttentionUserInfo;

public class FCAttentionEmptyAdapter extends BaseQuickAdapter<FCAttentionUserInfo, BaseViewHolder> {

    public FCAttentionEmptyAdapter() {
        super(R.layout.item_fc_attention_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, FCAttentionUserInfo item) {
        bindUser(helper, item);
    }

    protected void bindUser(BaseViewHolder holder, FCAttentionUserInfo user) {
        ImageLoadUtils.loadImage(mContext, user.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname, user.getNick())
                .setGone(R.id.iv_select, !user.unchecked());
    }
}
