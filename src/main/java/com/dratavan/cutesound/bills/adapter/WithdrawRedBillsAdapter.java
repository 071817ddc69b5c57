/*
 * Binds red-packet withdrawal rows from mRedBagInfo, showing the packet amount as gold and the
 * creation time.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

/**
 * 提现列表
 */
public class WithdrawRedBillsAdapter extends BillBaseAdapter {

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo mRedBagInfo = item.mRedBagInfo;
        if (mRedBagInfo == null) return;
        // For example, a packetNum of 20 shows as 提现20金币.
        helper.setText(R.id.tv_diamondNum, "提现" + mRedBagInfo.getPacketNum() + "金币")
                .setText(R.id.tv_date, DateUtil.formatDateTime(mRedBagInfo.getCreateTime()));
    }

    /**
     * The constructor is protected, so instances come from subclasses. It registers no
     * TYPE_LEVEL_1 layout, so a subclass has to add one for the record rows.
     */
    protected WithdrawRedBillsAdapter() {
        super(null);
    }


}
