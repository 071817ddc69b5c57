package com.dratavan.xchat_android_core.bills;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bills.bean.NobleBillListInfo;
import com.dratavan.xchat_android_core.bills.result.ChargeResult;
import com.dratavan.xchat_android_core.bills.result.ExpendResult;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_core.bills.result.RedBagResult;

import io.reactivex.y;

/**
 * 收入明细
 */

public interface IBillModel extends IModel {

    /**
     * Takes no uid; the records are for the current user.
     */
    y<NobleBillListInfo> loadNobleBillRecords(long date, int pageNo);

    /**
     * timestamp is sent as the date parameter; pageNumber and pageSize select the page within that
     * query.
     */
    y<IncomedResult> getGiftIncomeBills(int pageNumber, int pageSize, long timestamp);

    y<ExpendResult> getGiftExpendBills(int pageNumber, int pageSize, long timestamp);

    y<IncomedResult> getWithdrawBills(int pageNumber, int pageSize, long timestamp);

    y<RedBagResult> getWithdrawRedBills(int pageNumber, int pageSize, long timestamp);

    y<IncomedResult> getChatBills(int pageNumber, int pageSize, long timestamp);

    y<ChargeResult> getChargeBills(int pageNumber, int pageSize, long timestamp);

    y<RedBagResult> getRedBagBills(int pageNumber, int pageSize, long timestamp);
}
