/*
 * Binds withdrawal records from mWithdrawInfo: the record time, the diamonds withdrawn and the
 * cash received.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

/**
 * 提现列表
 */
public class WithdrawBillsAdapter extends BillBaseAdapter {

    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo mWithdrawInfo = item.mWithdrawInfo;
        // Rows whose item carries no withdraw info are left unbound.
        if (mWithdrawInfo == null) return;
        helper.setText(R.id.tv_date, DateUtil.formatDateTime(mWithdrawInfo.getRecordTime()))
                .setText(R.id.tv_diamondNum, "提现" + mWithdrawInfo.getDiamondNum() + "钻石")
                .setText(R.id.tv_money, "+" + mWithdrawInfo.getMoney() + "元");
    }


}
