/*
 * Binds magic items into rows that show each item's icon, name and owned amount.
 */
package com.dratavan.cutesound.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

import java.util.List;
import java.util.Locale;

/**
 * 个人首页魔法表情
 */

public class PersonalHomepageMagicListAdapter extends BaseQuickAdapter<MagicInfo, BaseViewHolder> {

    public PersonalHomepageMagicListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MagicInfo item) {
        bindMagic(helper, item);
    }

    protected void bindMagic(BaseViewHolder viewHolder, MagicInfo item) {
        ImageLoadUtils.loadImage(mContext, item.getIcon(), (ImageView) viewHolder.getView(R.id.magic_img));
        // The amount is turned into a string before formatting, so the row reads "X" plus the
        // number; an amount of 3 shows "X3".
        viewHolder.setText(R.id.magic_name, item.getName())
                .setText(R.id.magic_num, String.format(Locale.CHINA, "X%s", String.valueOf(item.getAmount())));

    }

}
