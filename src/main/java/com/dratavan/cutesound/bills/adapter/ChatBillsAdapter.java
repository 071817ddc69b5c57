/*
 * Binds chat-companion order records from mChatInComeInfo. Each row shows both users' nicknames
 * and avatars, the record time, and an amount whose kind and label both follow from whether the
 * gold count is zero.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

/**
 * 陪聊记录列表
 */
public class ChatBillsAdapter extends BillBaseAdapter {

    public ChatBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.list_order_bills_item);
    }

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo mIncomeInfo = item.mChatInComeInfo;
        if (mIncomeInfo == null) return;
        // rly_gold is made visible on every bound row, and the nicknames are joined as
        // target&user.
        helper.setVisible(R.id.rly_gold, true)
                .setText(R.id.tv_user_pro, mIncomeInfo.getTargetNick() + '&' + mIncomeInfo.getUserNick())
                .setText(R.id.tv_date, DateUtil.formatDateTime(mIncomeInfo.getRecordTime()))
                .setText(R.id.tv_gold, mIncomeInfo.getGoldNum() != 0 ?
                        String.valueOf(mIncomeInfo.getGoldNum()) : "+" + mIncomeInfo.getDiamondNum());

        // Uses the same goldNum != 0 test as the amount, so the expend or income label always
        // matches the amount shown.
        helper.setText(R.id.tv_bill_type, mIncomeInfo.getGoldNum() != 0 ?
                mContext.getString(R.string.gift_expend_gold) :
                mContext.getString(R.string.gift_income_gold));

        CircleImageView ivUser = helper.getView(R.id.user_avatar);
        CircleImageView ivPro = helper.getView(R.id.pro_avatar);

        // The user's avatar goes into user_avatar and the target's into pro_avatar.
        ImageLoadUtils.loadAvatar(mContext, mIncomeInfo.getUserAvatar(), ivUser);
        ImageLoadUtils.loadAvatar(mContext, mIncomeInfo.getTargetAvatar(), ivPro);
    }


}
