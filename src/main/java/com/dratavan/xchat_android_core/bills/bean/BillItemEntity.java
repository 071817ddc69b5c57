package com.dratavan.xchat_android_core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a bill list: the day it belongs to (time, a millisecond string) and the one record of
 * the list's kind that it shows.
 */
public class BillItemEntity implements MultiItemEntity {
    public String time;
    public ExpendInfo mGiftExpendInfo;
    public IncomeInfo mGiftInComeInfo;
    public IncomeInfo mChatInComeInfo;
    public IncomeInfo mWithdrawInfo;
    public ExpendInfo mChargeExpendInfo;
    public RedBagInfo mRedBagInfo;

    private final int itemType;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
