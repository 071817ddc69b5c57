/*
 * Binds family management menu entries into item_family_manage_rv rows, showing each entry's image
 * in a SquareImageView and its name in a TextView.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.SquareImageView;
import com.dratavan.xchat_android_core.family.bean.FamilyManageItemInfo;

import java.util.List;

public class FamilyManageAdapter extends BaseQuickAdapter<FamilyManageItemInfo, BaseViewHolder> {

    private Context context;

    public FamilyManageAdapter(Context context, @Nullable List<FamilyManageItemInfo> data) {
        super(R.layout.item_family_manage_rv, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyManageItemInfo item) {

        SquareImageView imageView = helper.getView(R.id.iv_img);
        TextView textView = helper.getView(R.id.tv_name);

        // getImg must return a drawable resource id, because setImageResource takes an int and
        // loads it directly without any Glide placeholder or error image.
        imageView.setImageResource(item.getImg());
        textView.setText(item.getName());

    }
}
