/*
 * Binds each FamilyGameInfo into an item_family_game_list row with a cover and a name. convert
 * delegates to bindGame, which loads the cover through Glide using the context given at
 * construction.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;

import java.util.List;

public class FamilyGameListAdapter extends BaseQuickAdapter<FamilyGameInfo, BaseViewHolder> {

    private Context context;

    public FamilyGameListAdapter(Context context, @Nullable List<FamilyGameInfo> data) {
        super(R.layout.item_family_game_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyGameInfo item) {
        bindGame(helper, item);
    }

    protected void bindGame(BaseViewHolder holder, FamilyGameInfo familyGameInfo) {

        RoundedImageView ivCover = holder.getView(R.id.riv_cover);
        TextView tvName = holder.getView(R.id.tv_name);

        // With an empty icon URL, the default cover resource is loaded directly. Otherwise the URL
        // is loaded with the default cover as placeholder and as error image, so a missing or
        // failing icon still shows the default.
        GlideApp.with(context).load_10(TextUtils.isEmpty(familyGameInfo.getIcon()) ? R.drawable.default_cover : familyGameInfo.getIcon()).placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover).into(ivCover);
        // The name is set on every bind, which overwrites any text left from the row's previous
        // game.
        tvName.setText(familyGameInfo.getName());
    }
}
