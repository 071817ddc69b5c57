/*
 * Binds family members into item_family_member cells. Each cell is sized so that five fit across
 * the window minus a 110dp margin. Each avatar is loaded with Glide, and the patriarch tag is
 * shown only for patriarch members.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

import java.util.List;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder> {

    private Context context;

    public FamilyMemberAdapter(Context context, @Nullable List<FamilyMemberInfo> data) {
        super(R.layout.item_family_member, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMemberInfo item) {
        View rootView = helper.itemView;
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // The context must be an Activity or this cast throws. Example: in a 1080px window where
        // 110dp is 330px, (1080 - 330) / 5 gives 150px per cell, and integer division drops any
        // remainder.
        params.width = (Utils.getWindowWidth((Activity) context) - Utils.dip2px(context, 110)) / 5;
        rootView.setLayoutParams(params);

        CircleImageView imgAvatar = helper.getView(R.id.riv_cover);
        ImageView imgPatriarch = helper.getView(R.id.iv_patriarch_tag);
        TextView tvName = helper.getView(R.id.tv_name);

        // 无头像时加载默认头像资源
        Object avatar = TextUtils.isEmpty(item.getIcon()) ? Integer.valueOf(R.drawable.default_avatar) : item.getIcon();
        // avatar is either the icon string or the boxed default_avatar resource id, which Glide
        // loads as well, so an empty icon still shows the default image.
        GlideApp.with(context).load(avatar).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imgAvatar);

        tvName.setText(item.getName());
        // Visibility is set in both branches because recycled rows keep the tag state of the
        // member they showed before.
        if (item.getPosition() == FamilyMemberInfo.LEVEL_PATRIARCH) {
            imgPatriarch.setVisibility(View.VISIBLE);
        } else {
            imgPatriarch.setVisibility(View.GONE);
        }
    }


}
