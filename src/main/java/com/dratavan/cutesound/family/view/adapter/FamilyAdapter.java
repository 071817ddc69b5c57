/*
 * Binds each FamilyInfo into an item_family_list row showing a cover image, the family name, its
 * id and its member count. convert delegates to bindFamily. bindFamily uses the context given at
 * construction both for Glide loading and for reading the format strings.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.SquareImageView;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<FamilyInfo, BaseViewHolder> {

    private Context context;
    /**
     * Corner radius passed to Glide's RoundedCorners, which measures in pixels, so the cover is
     * rounded by 10 px at any screen density.
     */
    private int radius = 10;

    public FamilyAdapter(Context context, @Nullable List<FamilyInfo> data) {
        super(R.layout.item_family_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyInfo item) {
        bindFamily(helper, item);
    }

    protected void bindFamily(BaseViewHolder holder, FamilyInfo familyInfo) {
        SquareImageView squareImageView = holder.getView(R.id.iv_cover);
        // Transforms apply in order, so the image is cropped to the view's square first and then
        // rounded. The default cover shows while the icon loads.
        GlideApp.with(context).load_4(familyInfo.getFamilyIcon()).placeholder(R.drawable.default_cover)
                .transforms(new CenterCrop(), new RoundedCorners(radius)).into(squareImageView);


        TextView tvFamilyName = holder.getView(R.id.tv_family_name);
        TextView tvFamilyId = holder.getView(R.id.tv_family_id);
        TextView tvFamilyMemberCount = holder.getView(R.id.tv_family_member_count);

        tvFamilyName.setText(familyInfo.getFamilyName());
        // Both patterns are filled with String.format. The member count is converted to a String
        // first (12 becomes "12"), so the family_member_count pattern must take a string argument
        // such as %s.
        tvFamilyId.setText(String.format(context.getResources().getString(R.string.family_id), familyInfo.getFamilyId()));
        tvFamilyMemberCount.setText(String.format(context.getResources().getString(R.string.family_member_count), String.valueOf(familyInfo.getMemberCount())));

    }


}
