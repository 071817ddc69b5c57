/*
 * Binds each FamilyGroupInfo into an item_family_group row showing a cover, a name and a member
 * count, and routes taps to a FamilyGroupItemListener. isExists picks between two modes. Existing
 * groups show an arrow, and the whole row reports through onItemClick. Other groups show a join
 * button that reports through onJoinClick. The listener is set with setListener and read at tap
 * time.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.SquareImageView;
import com.dratavan.xchat_android_core.family.bean.FamilyGroupInfo;

import java.util.List;

public class FamilyGroupAdapter extends BaseQuickAdapter<FamilyGroupInfo, BaseViewHolder> {

    private Context context;
    /**
     * Optional; taps are ignored while it is null. It is read when a tap happens, so setting it
     * after the rows are bound is enough.
     */
    private FamilyGroupItemListener listener;

    public FamilyGroupAdapter(Context context, @Nullable List<FamilyGroupInfo> data) {
        super(R.layout.item_family_group, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyGroupInfo item) {
        bindGroup(helper, item);
    }

    protected void bindGroup(BaseViewHolder holder, FamilyGroupInfo familyGroupInfo) {

        SquareImageView squareImageView = holder.getView(R.id.iv_cover);
        TextView tvName = holder.getView(R.id.tv_family_group_name);
        TextView tvDesc = holder.getView(R.id.tv_family_group_desc);
        TextView tvJoin = holder.getView(R.id.tv_join_group);
        ImageView ivArrow = holder.getView(R.id.iv_arrow_right);

        // An empty icon loads the default cover directly; a URL falls back to it while loading and
        // on error. The image is cropped to the square view, then rounded by 10 px.
        GlideApp.with(this.context).load_10(TextUtils.isEmpty(familyGroupInfo.getIcon()) ? R.drawable.default_cover : familyGroupInfo.getIcon())
                .placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .into(squareImageView);
        tvName.setText(familyGroupInfo.getName());
        // The count is turned into a String before formatting, so family_member_count must take a
        // string argument; for example, 8 members gives "8".
        tvDesc.setText(String.format(this.context.getResources().getString(R.string.family_member_count), String.valueOf(familyGroupInfo.getMemberCount())));

        if (familyGroupInfo.isExists()) {
            tvJoin.setVisibility(View.GONE);
            // Rows are recycled, so each mode clears the other mode's handler. For example, a row
            // first bound to a joinable group and then to an existing one would otherwise keep a
            // join handler on its hidden button.
            tvJoin.setOnClickListener(null);
            ivArrow.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(familyGroupInfo);
                    }
                }
            });
        } else {
            tvJoin.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onJoinClick(familyGroupInfo);
                    }
                }
            });
            // In join mode the row itself has no handler, so only the join button reports taps.
            holder.itemView.setOnClickListener(null);
        }
    }

    public void setListener(FamilyGroupItemListener listener) {
        this.listener = listener;
    }

    public interface FamilyGroupItemListener {
        void onJoinClick(FamilyGroupInfo groupInfo);

        void onItemClick(FamilyGroupInfo groupInfo);
    }
}
