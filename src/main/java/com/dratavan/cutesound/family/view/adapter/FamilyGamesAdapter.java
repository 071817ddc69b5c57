/*
 * Binds each FamilyGameInfo into an item_family_games row showing a cover image and the game name.
 * convert hands off to bindGame, which loads through Glide with the constructor's context.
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

public class FamilyGamesAdapter extends BaseQuickAdapter<FamilyGameInfo, BaseViewHolder> {

    private Context context;

    public FamilyGamesAdapter(Context context, @Nullable List<FamilyGameInfo> data) {
        super(R.layout.item_family_games, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyGameInfo item) {
        bindGame(helper, item);
    }

    protected void bindGame(BaseViewHolder holder, FamilyGameInfo familyGameInfo) {

        RoundedImageView ivCover = holder.getView(R.id.riv_cover);
        TextView tvName = holder.getView(R.id.tv_name);

        // An empty or null icon makes Glide load the default cover resource itself. A URL loads
        // with that same drawable while pending and on failure, so the cover falls back to the
        // default in each of these cases.
        GlideApp.with(context).load_10(TextUtils.isEmpty(familyGameInfo.getIcon()) ? R.drawable.default_cover : familyGameInfo.getIcon()).placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover).into(ivCover);
        // Set on every bind, replacing the previous game's name in a recycled row.
        tvName.setText(familyGameInfo.getName());
    }
}
