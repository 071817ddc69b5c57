/*
 * Binds sent-gift rows from mGiftExpendInfo: the gold spent, the recipient's nickname, the gift
 * name, the time of day and the gift picture, with a gold-coin icon beside the amount.
 */
package com.dratavan.cutesound.bills.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

/**
 * 礼物列表  支出列表
 */
public class GiftExpendAdapter extends BillBaseAdapter {

    public GiftExpendAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo mGiftExpendInfo = item.mGiftExpendInfo;
        if (mGiftExpendInfo == null) return;
        // Gold is shown without a sign, so 100 stays 100; the + "" only turns the number into
        // text.
        helper.setText(R.id.tv_gift_income, mGiftExpendInfo.getGoldNum() + "")
                .setText(R.id.tv_send_name, "收礼人 " + mGiftExpendInfo.getTargetNick())
                .setText(R.id.tv_user_name, mGiftExpendInfo.getGiftName())
                .setText(R.id.gift_date, DateUtil.formatDate(mGiftExpendInfo.getRecordTime(), "HH:mm:ss"))
                .setImageResource(R.id.image, R.drawable.ic_gold_coin_small);
        ImageView ivAvatar = helper.getView(R.id.img_avatar);
        // img_avatar receives the gift picture through loadImage, not a user avatar.
        ImageLoadUtils.loadImage(mContext, mGiftExpendInfo.getGiftPic(), ivAvatar);
    }


}
