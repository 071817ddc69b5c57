/*
 * Binds each AttentionInfo into a family_attention_item row: nickname, fan count, an online
 * marker, the avatar, a gender icon, and charm and experience level badges. convert delegates to
 * bindAttention. Images load through ImageLoadUtils with the adapter's mContext.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.List;

public class FamilyAttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {

    public FamilyAttentionListAdapter(List data) {
        super(R.layout.family_attention_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        bindAttention(helper, item);
    }

    protected void bindAttention(BaseViewHolder holder, AttentionInfo info) {
        // A null entry returns before any view is touched, so the reused row keeps what it last
        // showed.
        if (info == null) {
            return;
        }
        // The divider is hidden only on the final row; with 5 items, position 4 hides view_line.
        // The online marker shows whenever getUserInRoom returns non-null.
        holder.setText(R.id.tv_userName, info.getNick())
                .setText(R.id.tv_fans_count, "粉丝:" + String.valueOf(info.getFansNum()))
                .setVisible(R.id.view_line, holder.getLayoutPosition() != getItemCount() - 1)
                .setVisible(R.id.online, info.getUserInRoom() != null);

        ImageView mAvatar = holder.getView(R.id.avatar_view);
        ImageLoadUtils.loadAvatar(mContext, info.getAvatar(), mAvatar);

        ImageView mGanderView = holder.getView(R.id.iv_user_gander);
        // Gender 1 shows the man icon and any other non-zero value shows the woman icon. A gender
        // of 0 hides the icon.
        if (info.getGender() != 0) {
            mGanderView.setVisibility(View.VISIBLE);
            mGanderView.setImageResource((info.getGender() == 1) ? R.drawable.icon_man : R.drawable.icon_women);
        } else {
            mGanderView.setVisibility(View.GONE);
        }

        UserLevelVo userLevelVo = info.getUserLevelVo();
        ImageView mLevelView = holder.getView(R.id.iv_user_charm_level);
        // Each badge needs a non-null level object and a non-empty URL; otherwise it is set GONE
        // so a recycled row does not show another user's badge. A null level object hides both
        // badges.
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
            ImageLoadUtils.loadImage(mContext, userLevelVo.getCharmUrl(), mLevelView);
            mLevelView.setVisibility(View.VISIBLE);
        } else {
            mLevelView.setVisibility(View.GONE);
        }


        ImageView levelView = holder.getView(R.id.iv_user_level);
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getExperUrl())) {
            levelView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, userLevelVo.getExperUrl(), levelView);
        } else {
            levelView.setVisibility(View.GONE);
        }

    }


}
