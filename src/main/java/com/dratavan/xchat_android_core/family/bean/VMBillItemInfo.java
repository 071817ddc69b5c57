/*
 * Wraps one row of the daily bill list for a multi-type adapter. getItemType returns the viewType
 * fixed at construction, which selects the row layout; data holds the payload, set separately, and
 * stays null until then.
 */
package com.dratavan.xchat_android_core.family.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VMBillItemInfo<T> implements MultiItemEntity {

    /**
     * 日账单明细中的日期分隔
     */
    public static final int TYPE_DATE_DIV = 1;
    /**
     * 日账单明细中的交易记录项
     */
    public static final int TYPE_TRANSACTION_RECORD = 2;
    public static final int TYPE_EMPTY_TIP = 3;

    private T data;

    private int viewType;

    public VMBillItemInfo(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
