/*
 * Lists room background themes through the binding-based BaseAdapter and turns the last row into a
 * fixed 更多 entry.
 */
package com.dratavan.cutesound.avroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.ItemBgInfoBinding;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

public class RoomThemeAdapter extends BaseAdapter<BgInfo> {

    public RoomThemeAdapter(int layoutResId, int brId) {
        super(layoutResId, brId);
    }

    @Override
    protected void convert(BindingViewHolder holder, BgInfo item) {
        super.convert(holder, item);
        ItemBgInfoBinding binding = (ItemBgInfoBinding) holder.getBinding();
        // super.convert binds the last item's own data first and this step then overwrites it, so
        // that row always shows the more icon and label instead of its background info.
        if (holder.getAdapterPosition() == mData.size() - 1) {
            binding.ivAvatar.setImageResource(R.drawable.ic_theme_more);
            binding.tvName.setText("更多");
        }

    }
}
